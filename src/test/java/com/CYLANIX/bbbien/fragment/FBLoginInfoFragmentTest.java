/*
 * Checks the login box shown inside the home screen. With no session only the login button is
 * visible, and clicking it opens no session. With an open session the greeting and logout button
 * show, and logout closes the session. A session must also come back when HomeActivity_ is
 * recreated from its saved state. assertLoggedOut holds the three visibility checks for the
 * logged-out state.
 */
package com.CYLANIX.bbbien.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.CYLANIX.bbbien.AppTestBase;
import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.activity.HomeActivity_;
import com.facebook.Session;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FBLoginInfoFragmentTest extends AppTestBase {

    @Test
    public void withoutSessionOnlyLoginShowsAndLoginCannotSignInHere() throws Exception {
        HomeActivity_ activity = home();
        assertLoggedOut(activity);
        click(activity, R.id.fb_login);
        assertLoggedOut(activity);
        assertFalse(Session.getActiveSession().isOpened());
    }

    @Test
    public void anOpenSessionShowsTheGreetingAndLogoutClosesIt() throws Exception {
        Session.openForUser("Ana");
        HomeActivity_ activity = home();
        // The box is a child fragment of the home content, found in that content's child manager
        // under fb_content_frame.
        final FBLoginInfoFragment box = (FBLoginInfoFragment) content(activity)
                .getChildFragmentManager().findFragmentById(R.id.fb_content_frame);
        // The callback refreshes the box once the user name is set; idle runs pending main-looper
        // work before the views are read.
        activity.setActiveFBUserName(new Runnable() {
            @Override
            public void run() {
                box.updateView();
            }
        });
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.fb_login).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fb_logout).getVisibility());
        assertEquals("Hola Ana", ((TextView) activity.findViewById(R.id.fb_username)).getText().toString());

        click(activity, R.id.fb_logout);
        assertLoggedOut(activity);
        assertFalse(Session.getActiveSession().isOpened());
    }

    @Test
    public void theSessionIsRestoredWithTheSavedInstanceState() throws Exception {
        Session.openForUser("Ana");
        ActivityController<HomeActivity_> controller = Robolectric.buildActivity(HomeActivity_.class).setup();
        idle();
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // With the active session cleared, the recreated activity can only get an open session
        // from the saved bundle.
        Session.setActiveSession(null);

        HomeActivity_ recreated = Robolectric.buildActivity(HomeActivity_.class).setup(saved).get();
        idle();
        assertTrue(recreated.isFBSessionOpen());
    }

    private static void assertLoggedOut(HomeActivity_ activity) {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fb_login).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fb_logout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fb_username).getVisibility());
    }
}
