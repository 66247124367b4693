/*
 * Checks that the map screen inflates a SupportMapFragment under R.id.map_fragment whose map is
 * available once pending main-looper work has run.
 */
package com.CYLANIX.bbbien.activity;

import static org.junit.Assert.assertNotNull;

import com.CYLANIX.bbbien.AppTestBase;
import com.CYLANIX.bbbien.R;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TestActivityTest extends AppTestBase {

    @Test
    public void showsTheMapLayoutWithItsMap() {
        TestActivity_ activity = Robolectric.buildActivity(TestActivity_.class).setup().get();
        idle();
        SupportMapFragment map = (SupportMapFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.map_fragment);
        assertNotNull(map.getMap());
    }
}
