/*
 * Tests the photo editor reached from the photo selector after a roulette win. A drag and a
 * two-finger turn must move the winner's picture over the chosen background, the upload must post
 * the edited image, and the surface's drawing must follow size changes and end without exceptions
 * when the view is removed. openEditor sets up the winner and waits for the first frame. The tests
 * then inspect the surface through its getters and its ShadowSurfaceView. The activity field lets
 * the @After method reach whichever activity a test built.
 */
package com.CYLANIX.bbbien.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.view.ViewGroup;

import com.CYLANIX.bbbien.AppTestBase;
import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.activity.HomeActivity_;
import com.CYLANIX.bbbien.game.GameComponentParameters;
import com.CYLANIX.bbbien.game.GameDriver;
import com.CYLANIX.bbbien.model.Driver;
import com.CYLANIX.bbbien.shadow.ShadowSurfaceView;
import com.facebook.Request;
import com.facebook.Session;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DriverPhotoEditorFragmentTest extends AppTestBase {

    private HomeActivity_ activity;

    @After
    public void stopDrawing() {
        // The null check covers a test that failed before home() returned.
        if (activity != null) activity.pauseSurfaceFragmentsIfNeeded();
    }

    /** The photo selector for a roulette won by Bea, then the editor of its third background. */
    private DriverPhotoEditorFragment_ openEditor() throws Exception {
        activity = home();
        Driver bea = new Driver();
        bea.setId("1");
        bea.setName("Bea");
        // Bea's picture is stored under her id "1" before the GameDriver is initialized with the
        // same manager.
        activity.getDrawableManager().putDrawable(activity, "1", activity.getResources().getDrawable(R.drawable.cara));
        GameDriver winner = new GameDriver(activity, new GameComponentParameters(0, 0, 100, 100), bea);
        winner.initialize(activity.getDrawableManager());
        activity.getBasicApplication().setWinner(winner);
        activity.replaceHomeFragment(DriverPhotoSelectorFragment_.builder().build(), true);
        idle();
        // The third thumbnail picks the third background, which the first test checks as foto_03.
        click(activity, R.id.photo_mini_03);
        DriverPhotoEditorFragment_ editor = (DriverPhotoEditorFragment_) content(activity);
        ShadowSurfaceView surface = Shadow.extract(editor.surface);
        // The tests start only after the surface has produced a frame.
        settle(() -> surface.getLastFrame() != null);
        return editor;
    }

    @Test
    public void dragAndRotateMoveTheWinnersPictureOverTheChosenBackground() throws Exception {
        DriverPhotoEditorFragment_ editor = openEditor();
        assertEquals(R.drawable.foto_03, shadowOf(editor.surface.getBackgroundBitmap()).getCreatedFromResId());

        touch(editor, MotionEvent.ACTION_DOWN, 100, 100);
        touch(editor, MotionEvent.ACTION_MOVE, 115, 110);
        touch(editor, MotionEvent.ACTION_MOVE, 130, 120);
        // Net drag: (100,100) to (130,120), so the picture's centre should end 30 right and 20
        // down.
        touch(editor, MotionEvent.ACTION_UP, 130, 120);
        // Two fingers turn a quarter clockwise about their midpoint.
        touch(editor, MotionEvent.ACTION_DOWN, 100, 150);
        // The second finger's index 1 is packed into the action's pointer-index bits. Fingers at
        // (100,150) and (200,150) form a horizontal pair with midpoint (150,150). Moving them to
        // (150,100) and (150,200) keeps that midpoint and turns the pair vertical, which with y
        // pointing down is +90 degrees.
        touch(editor, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 150, 200, 150);
        touch(editor, MotionEvent.ACTION_MOVE, 150, 100, 150, 200);

        // With the editor paused, the test draws the surface once itself, into a 1×1 canvas that
        // only records what is passed to drawBitmap with a matrix.
        editor.pauseEditor();
        Bitmap picture = editor.surface.getDriverBitmap();
        float[] values = new float[9];
        // Integer halves are used on both sides of the comparisons below, so an odd width or
        // height still lines up.
        float[] centre = {picture.getWidth() / 2, picture.getHeight() / 2};
        editor.surface.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
                // values receives the matrix entries and centre is mapped in place, so after draw
                // it holds where the picture's centre lands.
                matrix.getValues(values);
                matrix.mapPoints(centre);
            }
        });
        assertEquals(picture.getWidth() / 2 + 30, centre[0], 0.01);
        assertEquals(picture.getHeight() / 2 + 20, centre[1], 0.01);
        // For a rotation the matrix holds cos in MSCALE_X and sin in MSKEW_Y, so atan2 of the two
        // gives the angle: 90 here, from the quarter turn.
        assertEquals(90, Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X])), 0.01);
    }

    @Test
    public void uploadPostsTheEditedPhotoWithItsMessage() throws Exception {
        DriverPhotoEditorFragment_ editor = openEditor();
        // The session is opened after the editor is shown, just before the upload click.
        Session.openForUser("Ana");
        click(activity, R.id.upload);
        Bundle post = Request.getUploadedPhotos().get(0);
        assertEquals(activity.getString(R.string.roulette_facebook_post), post.getString("message"));
        Bitmap photo = post.getParcelable("picture");
        // The posted bitmap must be exactly as wide as the surface.
        assertEquals(editor.surface.getWidth(), photo.getWidth());
        assertEquals(activity.getString(R.string.roulette_faccebook_done_post), dialogText());
    }

    @Test
    public void theDrawingRestartsWhenTheSurfaceChangesAndStopsWhenItGoes() throws Exception {
        DriverPhotoEditorFragment_ editor = openEditor();
        ShadowSurfaceView surface = Shadow.extract(editor.surface);
        int height = editor.surface.getHeight();
        // Hiding the upload button gives the surface more height. The wait ends once the surface
        // is taller and the latest frame has the new height, which shows drawing resumed at the
        // new size.
        activity.findViewById(R.id.upload).setVisibility(View.GONE);
        settle(() -> editor.surface.getHeight() > height && surface.getLastFrame().getHeight() == editor.surface.getHeight());

        List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // An exception on a drawing thread would not reach the test thread, so a default handler
        // collects any throwable raised while the surface goes away.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            ((ViewGroup) editor.surface.getParent()).removeView(editor.surface);
            // Real time, not looper time, gives a drawing thread the chance to run into the
            // removal.
            Thread.sleep(200);
        } finally {
            // The previous handler is restored in finally, so later tests keep it even if the
            // removal throws.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    private static void touch(DriverPhotoEditorFragment_ editor, int action, float... xy) {
        // xy holds x,y pairs, one per pointer; pointer i gets id i and pair i.
        int n = xy.length / 2;
        PointerProperties[] props = new PointerProperties[n];
        PointerCoords[] coords = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new PointerProperties();
            props[i].id = i;
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Every field besides action and pointers is zero, except both precisions at 1, and the
        // event goes straight to the surface view.
        editor.surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
