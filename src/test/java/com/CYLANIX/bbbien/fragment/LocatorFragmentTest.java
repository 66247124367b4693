/*
 * Drives the locator. With GPS enabled, a progress dialog waits for a fix and the map then opens
 * at the fix's coordinates. With no provider, the map opens at fixed fallback coordinates and an
 * error dialog shows. A third case delivers the fix while the activity is stopped and checks that
 * resuming still leaves a fragment on screen. providers() sets which location providers the shadow
 * manager reports.
 */
package com.CYLANIX.bbbien.fragment;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.CYLANIX.bbbien.AppTestBase;
import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.activity.HomeActivity_;
import com.CYLANIX.bbbien.db.DatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

public class LocatorFragmentTest extends AppTestBase {

    @Test
    public void aGpsFixOpensTheMapThere() throws Exception {
        HomeActivity_ activity = home();
        ShadowLocationManager lm = providers(activity, true);
        click(activity, R.id.btn_locator);
        click(activity, R.id.locate);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Localizando...", shadowOf(progress).getMessage().toString());

        Location fix = new Location(GPS_PROVIDER);
        fix.setLatitude(43.263);
        fix.setLongitude(-2.935);
        // The simulated fix goes to the registered listeners, and idle runs the resulting
        // main-looper work.
        lm.simulateLocation(fix);
        idle();
        assertFalse(progress.isShowing());
        GoogleMapsFragment map = (GoogleMapsFragment) content(activity);
        // The coordinates are compared with no tolerance, so they must pass through unchanged.
        assertEquals(43.263, map.latitude, 0);
        assertEquals(-2.935, map.longitude, 0);
    }

    @Test
    public void withNoProviderTheMapOpensAtTheFallbackAndTheErrorShows() throws Exception {
        HomeActivity_ activity = home();
        providers(activity, false);
        click(activity, R.id.btn_locator);
        click(activity, R.id.locate);
        // No fix is awaited here: with both providers off, the map is already showing right after
        // the locate click.
        GoogleMapsFragment map = (GoogleMapsFragment) content(activity);
        // These are the same coordinates that GoogleMapsFragmentTest opens the map at.
        assertEquals(40.4451782, map.latitude, 0);
        assertEquals(-3.6824511, map.longitude, 0);
        assertEquals("No se ha podido obtener su localización", dialogText());
    }

    /** The user leaves the app while it locates; the fix (or the 20 s timeout) comes meanwhile. */
    @Test
    public void aFixArrivingWhileTheAppIsInTheBackgroundDoesNotCrashIt() throws Exception {
        // The activity is built through a controller so its lifecycle can be driven step by step,
        // and the database is created before that.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).createDataBase();
        ActivityController<HomeActivity_> controller = Robolectric.buildActivity(HomeActivity_.class).setup();
        HomeActivity_ activity = controller.get();
        idle();
        ShadowLocationManager lm = providers(activity, true);
        click(activity, R.id.btn_locator);
        click(activity, R.id.locate);
        // State is saved between pause and stop, the order used when an app goes to the
        // background; the fix then arrives while the activity is stopped.
        controller.pause().saveInstanceState(new Bundle()).stop();
        // The fix has no coordinates set, so it reports 0,0; only its timing matters here.
        lm.simulateLocation(new Location(GPS_PROVIDER));
        idle();
        controller.start().resume();
        idle();
        // Getting here without an exception, with a fragment still shown, is the pass condition.
        assertTrue(content(activity) != null);
    }

    /** GPS on or off, network off. */
    private static ShadowLocationManager providers(Context context, boolean gps) {
        ShadowLocationManager lm = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        lm.setProviderEnabled(GPS_PROVIDER, gps);
        // The network provider is always off, so only the gps flag decides which path the locator
        // takes.
        lm.setProviderEnabled(NETWORK_PROVIDER, false);
        return lm;
    }
}
