/*
 * Checks the splash screen. Building it must leave a non-empty database file at the configured
 * path. The home screen must start only once two seconds of main-looper time have passed, and the
 * splash must then be finishing. A second case opens a session before the splash is built, so the
 * greeting is already set when setup returns.
 */
package com.CYLANIX.bbbien.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.CYLANIX.bbbien.AppTestBase;
import com.CYLANIX.bbbien.db.DatabaseConfiguration;
import com.facebook.Session;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void copiesTheDatabaseAndOpensHomeAfterTwoSeconds() {
        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        assertTrue(splash.getDatabasePath(DatabaseConfiguration.DB_NAME).length() > 0);

        // 1900 ms is just short of the delay, and 200 more puts the clock at 2100 ms, so the two
        // checks bracket the two-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withAnOpenSessionRefreshesTheUserNameFirst() {
        Session.openForUser("Ana");
        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        assertEquals("Hola Ana", splash.getBasicApplication().getFbUsername());

        // A single idle of 2100 ms passes the delay in one step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(HomeActivity_.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
