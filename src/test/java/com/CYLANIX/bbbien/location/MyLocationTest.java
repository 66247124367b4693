/*
 * Tests MyLocation.getLocation against Robolectric's shadow LocationManager and advances the main
 * looper's clock instead of waiting. Answers are collected in got through the LocationResult
 * callback, so each test can count them. With both providers off, the call returns false and
 * nothing arrives. With both on and no fix, the newer of the two last known locations arrives
 * once, after 20 seconds, and a later fix adds nothing.
 */
package com.CYLANIX.bbbien.location;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.CYLANIX.bbbien.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class MyLocationTest extends AppTestBase {

    /**
     * JUnit creates a new instance for each test method, so got starts empty every time.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowLocationManager lm =
            shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    private final List<Location> got = new ArrayList<Location>();
    private final MyLocation.LocationResult result = new MyLocation.LocationResult() {
        @Override
        public void gotLocation(Location location) {
            got.add(location);
        }
    };

    @Test
    public void withNoProviderEnabledItReturnsFalseAndNeverAnswers() {
        providers(false);
        assertFalse(new MyLocation().getLocation(context, result));
        pass(30);
        assertTrue(got.isEmpty());
    }

    @Test
    public void withNoFixTheNewestLastKnownLocationComesOnceAfterTheTimeout() {
        providers(true);
        lm.setLastKnownLocation(GPS_PROVIDER, at(GPS_PROVIDER, 1000));
        lm.setLastKnownLocation(NETWORK_PROVIDER, at(NETWORK_PROVIDER, 2000));
        assertTrue(new MyLocation().getLocation(context, result));
        // Nothing after 19 seconds and an answer after 20 places the timeout in (19, 20] seconds.
        pass(19);
        assertTrue(got.isEmpty());
        pass(1);
        // The GPS fix has time 1000 and the network fix 2000, so the network one is the newer and
        // is the one delivered.
        assertEquals(NETWORK_PROVIDER, got.get(0).getProvider());
        lm.simulateLocation(at(GPS_PROVIDER, 3000));
        // pass(0) runs what the simulated fix queued without moving the clock. Size stays 1, so
        // nothing is delivered after the timeout answer.
        pass(0);
        assertEquals(1, got.size());
    }

    private void providers(boolean enabled) {
        lm.setProviderEnabled(GPS_PROVIDER, enabled);
        lm.setProviderEnabled(NETWORK_PROVIDER, enabled);
    }

    /**
     * idleFor moves the main looper's clock forward and runs every task due by then, so delayed
     * timeouts fire with no real waiting.
     */
    private static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Location at(String provider, long time) {
        Location location = new Location(provider);
        location.setTime(time);
        return location;
    }
}
