/*
 * Plays a full round. Two contacts are picked through the driver screen and the game starts. A
 * touch on the roulette surface then spins it, and the photo selector appears two seconds after
 * the wheel schedules it, naming a winner who was among the selected drivers. The @After method
 * pauses the surface fragments of whatever activity the test built.
 */
package com.CYLANIX.bbbien.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.CYLANIX.bbbien.AppTestBase;
import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.activity.HomeActivity_;
import com.CYLANIX.bbbien.model.Driver;
import com.CYLANIX.bbbien.shadow.ShadowSurfaceView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.List;

public class GameFragmentTest extends AppTestBase {

    private HomeActivity_ activity;

    @After
    public void stopDrawing() {
        if (activity != null) activity.pauseSurfaceFragmentsIfNeeded();
    }

    @Test
    public void aTouchSpinsTheWheelToTheWinnerWhoseNameThePhotoSelectorShows() throws Exception {
        // Reuses the contacts provider from DriverFragmentTest, so its rows decide which drivers
        // exist.
        Robolectric.setupContentProvider(DriverFragmentTest.Contacts.class, ContactsContract.AUTHORITY);
        activity = home();
        click(activity, R.id.btn_driver);
        click(activity, R.id.select_from_contacts);
        ListView list = (ListView) activity.findViewById(R.id.lv_contacts);
        // Both contacts' normal drawables must be loaded before they are picked.
        settle(() -> activity.getDrawableManager().getNormalDrawable("1") != null
                && activity.getDrawableManager().getNormalDrawable("2") != null);
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(1), 1, 0);
        click(activity, R.id.finish_selection);
        // The selection is captured before the game starts, for comparison with the winner.
        List<Driver> drivers = activity.getBasicApplication().getSelectedDrivers();
        click(activity, R.id.start_game);

        GameFragment_ game = (GameFragment_) content(activity);
        ShadowSurfaceView surface = Shadow.extract(game.roulette);
        settle(() -> surface.getLastFrame() != null);
        // A lift at (10,10) with no prior down is enough to spin the wheel; it is sent only after
        // the first frame is drawn.
        game.roulette.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // Once stopped on the winner, the wheel posts the photo selector for 2 s later.
        settle(() -> !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
        // The delayed task is now queued. 1900 ms keeps the game showing, and 100 more reaches
        // 2000 ms, when the selector replaces it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(content(activity) instanceof GameFragment_);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(content(activity) instanceof DriverPhotoSelectorFragment_);
        Driver winner = activity.getBasicApplication().getWinner().getDriver();
        assertTrue(drivers.contains(winner));
        assertEquals(winner.getName(), ((TextView) activity.findViewById(R.id.tv_winner_name)).getText().toString());
    }
}
