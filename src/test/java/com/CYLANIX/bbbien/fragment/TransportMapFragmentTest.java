/*
 * Exercises the maps tab. The city spinner lists Bilbao and Madrid, and choosing a city refills
 * the transport spinner with that city's kinds. For Madrid's taxi, the detail screen's info button
 * starts a phone call intent. After going back, a Madrid metro line's info opens
 * TransportMapFileFragment_, whose WebView loads HTML that points at the line's PNG under the
 * transportmaps asset folder.
 */
package com.CYLANIX.bbbien.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Adapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.CYLANIX.bbbien.AppTestBase;
import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.activity.HomeActivity_;
import com.CYLANIX.bbbien.model.City;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class TransportMapFragmentTest extends AppTestBase {

    @Test
    public void detailListsTheCitysLinesAndShowsTheMapOrCallsTheTaxi() throws Exception {
        HomeActivity_ activity = home();
        click(activity, R.id.tab_maps);
        Spinner city = (Spinner) activity.findViewById(R.id.sp_city);
        Spinner transport = (Spinner) activity.findViewById(R.id.sp_transport);
        assertEquals("[Bilbao, Madrid]", items(city).toString());
        select(city, 1);
        assertEquals("[METRO, TRAIN, TAXI, BUS]", items(transport).toString());
        // Switching back to Bilbao refills the transport list rather than keeping Madrid's, so
        // TRAIN disappears.
        select(city, 0);
        assertEquals("[METRO, TAXI, BUS]", items(transport).toString());

        select(city, 1);
        // With Madrid chosen, index 2 of [METRO, TRAIN, TAXI, BUS] is TAXI.
        select(transport, 2);
        click(activity, R.id.show_transport_map_detail);
        Spinner lines = (Spinner) activity.findViewById(R.id.sp_selected_transport);
        assertEquals("Tele Taxi Madrid", label(lines, 1));
        click(activity, R.id.btn_show_info);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call intent carries the taxi's number as a tel: URI and uses ACTION_CALL, not
        // ACTION_DIAL.
        assertEquals("tel:910000001", call.getDataString());

        activity.onBackPressed();
        idle();
        select((Spinner) activity.findViewById(R.id.sp_city), 1);
        select((Spinner) activity.findViewById(R.id.sp_transport), 0);
        click(activity, R.id.show_transport_map_detail);
        lines = (Spinner) activity.findViewById(R.id.sp_selected_transport);
        // The adapter gives L 10 before L 6, so position 1 is L 6, and its map file is
        // Madrid_L_6.png.
        assertEquals("Línea L 10", label(lines, 0));
        assertEquals("Línea L 6", label(lines, 1));
        select(lines, 1);
        click(activity, R.id.btn_show_info);
        TransportMapFileFragment_ file = (TransportMapFileFragment_) content(activity);
        assertEquals("file:///android_asset/transportmaps/",
                shadowOf(file.webview).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadowOf(file.webview).getLastLoadDataWithBaseURL().data
                .contains("src=\"Madrid_L_6.png\""));
    }

    /**
     * idle() runs after each selection so that work the selection queued on the main looper, such
     * as refilling the dependent spinner, has run before the next check.
     */
    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        idle();
    }

    /**
     * City items are mapped to their names so that the city list prints as [Bilbao, Madrid]. Other
     * items are kept as they are and print through their own toString, for example METRO.
     */
    private static List<Object> items(Spinner spinner) {
        Adapter adapter = spinner.getAdapter();
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            items.add(item instanceof City ? ((City) item).getName() : item);
        }
        return items;
    }

    /**
     * Builds the row view the adapter would show at that position, with no recycled view, and
     * reads its transport_line text. The label is therefore checked without opening the dropdown.
     */
    private static String label(Spinner spinner, int position) {
        return ((TextView) spinner.getAdapter().getView(position, null, spinner)
                .findViewById(R.id.transport_line)).getText().toString();
    }
}
