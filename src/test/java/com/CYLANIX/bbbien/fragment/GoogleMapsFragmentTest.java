/*
 * Opens the map fragment at fixed coordinates and checks its markers: one per stop in view, an
 * info window listing the clicked stop's lines, and no markers once zoomed out to 14. Info-window
 * clicks either act at once or, when a stop has several phones or lines, offer a two-item chooser.
 * open() waits until the map exists and has markers, and the helpers find markers by title and
 * read views of the shown window and chooser.
 */
package com.CYLANIX.bbbien.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.CYLANIX.bbbien.AppTestBase;
import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.activity.HomeActivity_;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class GoogleMapsFragmentTest extends AppTestBase {

    private HomeActivity_ activity;
    private GoogleMap map;

    @Test
    public void theStopsInViewGetMarkersWhoseInfoWindowShowsTheirLines() throws Exception {
        open();
        // Titles are sorted first, so the map's marker order does not matter.
        assertEquals("[Bus A, Bus B, Metro A, Metro B, Taxi A, Taxi B, Tren A, Tren B]", titles());
        assertTrue(map.clickMarker(marker("Metro A")));
        View window = map.getShownInfoWindow();
        assertEquals("Metro A", text(window, R.id.marker_origin));
        assertEquals("Metro", text(window, R.id.marker_transport_type));
        ViewGroup lines = (ViewGroup) window.findViewById(R.id.marker_line_container);
        assertEquals(2, lines.getChildCount());
        // Each line box is coloured by its line: L6 with negro, L10 with rosa.
        assertLineBox(lines.getChildAt(0), "L6", R.color.negro);
        assertLineBox(lines.getChildAt(1), "L10", R.color.rosa);

        map.clickMarker(marker("Taxi A"));
        lines = (ViewGroup) map.getShownInfoWindow().findViewById(R.id.marker_line_container);
        assertEquals(1, lines.getChildCount());
        // A taxi stop shows a single phone button image instead of line boxes.
        assertEquals(R.drawable.boton_tfno,
                shadowOf(((ImageView) lines.getChildAt(0)).getDrawable()).getCreatedFromResId());

        map.moveCamera(CameraUpdateFactory.zoomTo(14));
        // At zoom 14 the markers are gone, whereas open() found them at 17.
        assertTrue(map.getMarkers().isEmpty());
    }

    @Test
    public void infoWindowClicksCallTaxisAndOpenLineMapsThroughAChooserWhenSeveral() throws Exception {
        open();
        map.clickInfoWindow(marker("Taxi B"));
        // Taxi B has one number, so its click dials it straight away.
        assertEquals("tel:910000001", shadowOf(activity).getNextStartedActivity().getDataString());

        map.clickInfoWindow(marker("Taxi A"));
        ListView items = chooser("Tele Taxi Madrid");
        // The chooser's second row calls the second number; a null view is enough for the click.
        items.performItemClick(null, 1, 0);
        assertEquals("tel:910000002", shadowOf(activity).getNextStartedActivity().getDataString());

        map.clickInfoWindow(marker("Metro A"));
        chooser("L10");
        // The metro chooser is closed without a choice before the next marker is clicked.
        ShadowDialog.getLatestDialog().dismiss();
        map.clickInfoWindow(marker("Metro B"));
        idle();
        // Metro B has a single line, so its line map file opens directly and the page loads the L6
        // image.
        TransportMapFileFragment_ file = (TransportMapFileFragment_) content(activity);
        assertTrue(shadowOf(file.webview).getLastLoadDataWithBaseURL().data
                .contains("src=\"Madrid_metro_L6.png\""));
    }

    private void open() throws Exception {
        activity = home();
        final GoogleMapsFragment fragment = GoogleMapsFragment_.builder()
                .latitude(40.4451782).longitude(-3.6824511).build();
        activity.replaceHomeFragment(fragment, true);
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // mapFragment can be null until the fragment's view exists, so each poll reads it
                // again and stores the map for the tests.
                map = fragment.mapFragment == null ? null : fragment.mapFragment.getMap();
                return map != null && !map.getMarkers().isEmpty();
            }
        });
        assertEquals(17, map.getCameraPosition().zoom, 0);
    }

    private String titles() {
        List<String> titles = new ArrayList<String>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        Collections.sort(titles);
        return titles.toString();
    }

    private Marker marker(String title) {
        for (Marker marker : map.getMarkers()) {
            if (marker.getTitle().equals(title)) {
                return marker;
            }
        }
        // A missing title fails the test with that title, instead of returning null.
        throw new AssertionError("no marker " + title);
    }

    /** The shown chooser, with two items. */
    private static ListView chooser(String second) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView items = (ListView) dialog.findViewById(R.id.lv_dialog_items);
        assertEquals(2, items.getCount());
        // Only item 1 is compared with the given text; item 0 is not checked.
        assertEquals(second, items.getItemAtPosition(1));
        return items;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void assertLineBox(View box, String line, int color) {
        // The box background must be a ColorDrawable with the resource's colour, and its first
        // child must show the line's label.
        assertEquals(box.getResources().getColor(color), ((ColorDrawable) box.getBackground()).getColor());
        assertEquals(line, ((TextView) ((ViewGroup) box).getChildAt(0)).getText().toString());
    }
}
