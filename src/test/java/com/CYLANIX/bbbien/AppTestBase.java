/*
 * Tests extend this class to start from a fresh Facebook state, to get a home screen with the
 * database already copied, and to use helpers that click views and run the main looper until
 * posted work is done. settle covers work that finishes on other threads, and click fails the test
 * when the view has no click listener.
 */
package com.CYLANIX.bbbien;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.CYLANIX.bbbien.activity.HomeActivity_;
import com.CYLANIX.bbbien.db.DatabaseHelper;
import com.facebook.Request;
import com.facebook.Session;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Shared by the app's tests: each starts with no Facebook session and no uploads, and drives the
 * app through its views and the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void resetFacebook() {
        // The active session is static, so a session left by an earlier test would otherwise still
        // be there.
        Session.setActiveSession(null);
        // Clearing the list keeps uploads from earlier tests out of the counts.
        Request.getUploadedPhotos().clear();
    }

    /** The home screen, as the splash opens it: with the bundled database in place. */
    protected static HomeActivity_ home() throws IOException {
        // Copies first, because opening the helper before the copy would leave an empty database
        // in place.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).createDataBase();
        // setup runs create, start and resume and makes the activity visible.
        HomeActivity_ activity = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        // Runs work posted during start-up, such as the fragment transactions, which commit
        // asynchronously.
        idle();
        return activity;
    }

    protected static void idle() {
        // Runs every task that is due now on the main looper; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(FragmentActivity activity, int id) {
        assertTrue("view not clicked: " + activity.getResources().getResourceEntryName(id),
                activity.findViewById(id).performClick());
        idle();
    }

    /** Runs the main looper, letting background threads post to it, until done or 20 s pass. */
    protected static void settle(Callable<Boolean> done) throws Exception {
        // The deadline uses the wall clock because the awaited work runs on real threads.
        long end = System.currentTimeMillis() + 20000;
        idle();
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The short sleep gives other threads time before the looper runs again.
            Thread.sleep(20);
            idle();
        }
    }

    protected static Fragment content(FragmentActivity activity) {
        // The fragment now in the frame that replaceHomeFragment swaps.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The text of the last BbbienDialog shown. */
    protected static String dialogText() {
        // Throws NullPointerException when no dialog has been shown or the dialog has no tv_msg
        // view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString();
    }
}
