/*
 * Checks the spinning wheel of drivers and its swinging indicator by calling update() with fixed
 * time steps instead of waiting. The wheel test spins five fresh grids of twelve drivers. After
 * each reaches FINISH, it checks the time spent and that the winner's slot ends near the top. The
 * indicator test reads the angle out of the matrix WinnerIndicator passes to drawBitmap.
 */
package com.CYLANIX.bbbien.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.CYLANIX.bbbien.AppTestBase;
import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.activity.HomeActivity_;
import com.CYLANIX.bbbien.game.GameGrid.GameGridState;
import com.CYLANIX.bbbien.model.Driver;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class GameGridTest extends AppTestBase {

    @Test
    public void theWheelTurnsThreeTimesAndStopsWithTheWinnerAtTheTop() throws Exception {
        HomeActivity_ activity = home();
        List<Driver> drivers = new ArrayList<Driver>();
        for (int i = 0; i < 12; i++) {
            Driver driver = new Driver();
            driver.setId("d" + i);
            drivers.add(driver);
            // Every driver id gets the same cara picture in the DrawableManager the grid is
            // initialized with, so no driver lacks an image.
            activity.getDrawableManager().putDrawable(activity, driver.getId(),
                    activity.getResources().getDrawable(R.drawable.cara));
        }
        // The winner is random: a few rounds put it at different slots.
        for (int round = 0; round < 5; round++) {
            GameGrid grid = new GameGrid(activity, new GameComponentParameters(0, 0, 300, 300));
            grid.initialize(drivers, activity.getDrawableManager(), 1f);
            grid.startRotating();
            int ms = 0;
            // The 20000 ms cap ends the loop if the grid never leaves ROTATING. The FINISH check
            // then fails instead of the test hanging.
            while (grid.getState() == GameGridState.ROTATING && ms < 20000) {
                grid.update(10);
                ms += 10;
            }
            assertEquals(GameGridState.FINISH, grid.getState());
            // 180 degrees a second from 15: past three turns, then at most one more.
            double degrees = 15 + 0.18 * ms;
            // For example, finishing after ms = 6000 gives 15 + 1080 = 1095 degrees, inside (1080,
            // 1470].
            assertTrue(degrees > 1080 && degrees <= 1080 + 360 + 30);
            // Slot i is drawn i * 30 degrees clockwise from the top: the winner's is within half a
            // slot of the top.
            int slot = drivers.indexOf(grid.getWinner().getDriver());
            // Adding 180, taking the remainder and subtracting 180 brings the angle into [-180,
            // 180). All terms are non-negative, so % behaves. For example, slot 11 at 1095 degrees
            // gives (330 + 1095 + 180) % 360 - 180 = 165 - 180 = -15, which is just inside the
            // allowed range.
            double fromTop = (slot * 30 + degrees + 180) % 360 - 180;
            assertTrue("winner slot at " + fromTop, fromTop >= -15 && fromTop < 15);
            // When the wheel stops, the grid's center shows the winner's own bitmap object, not a
            // copy with equal pixels.
            assertSame(grid.getWinner().getCenterBitmap(), grid.getCenterBitmap());
        }
    }

    @Test
    public void theIndicatorSwingsBetweenMinusThirtyAndZeroDegrees() throws Exception {
        WinnerIndicator indicator = new WinnerIndicator(home(), new GameComponentParameters(0, 0, 300, 300));
        indicator.initialize(1f);
        // Before startRotating, an update leaves the indicator at 0 degrees.
        indicator.update(13);
        assertEquals(0, angle(indicator), 0.01);
        indicator.startRotating();
        double min = 0;
        boolean back = false;
        // Twenty steps of 13 ms, 260 ms in all, must be enough for one full swing out to -30
        // degrees and back.
        for (int i = 0; i < 20; i++) {
            indicator.update(13);
            double angle = angle(indicator);
            assertTrue("angle " + angle, angle >= -30.01 && angle <= 0.01);
            min = Math.min(min, angle);
            // back becomes true only when a reading near 0 comes after the minimum has already
            // reached -30, so both halves of the swing are proven.
            back |= min < -29.99 && angle > -0.01;
        }
        assertEquals(-30, min, 0.01);
        assertTrue(back);
    }

    /**
     * Captures the matrix passed to drawBitmap(Bitmap, Matrix, Paint) on a 1x1 throwaway canvas.
     * For a rotation by an angle with uniform scale s, MSCALE_X is s times cos and MSKEW_Y is s
     * times sin, so atan2 yields the angle whatever s is. If draw used another overload, values
     * would stay zero and atan2(0, 0) would give 0.
     */
    private static double angle(WinnerIndicator indicator) {
        float[] values = new float[9];
        indicator.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
                matrix.getValues(values);
            }
        });
        return Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }
}
