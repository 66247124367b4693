/*
 * Runs the stop and line DAOs against the database that DatabaseHelper copies, opened readable for
 * each test and closed afterward. The area query returns stops keyed by id, each with origin,
 * transport type and line labels. The line DAOs return a city's lines, or an empty list.
 */
package com.CYLANIX.bbbien.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.CYLANIX.bbbien.AppTestBase;
import com.CYLANIX.bbbien.model.City;
import com.CYLANIX.bbbien.model.GPSPoi;
import com.CYLANIX.bbbien.model.TaxiLine;
import com.CYLANIX.bbbien.model.TransportType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GPSPoiDAOTest extends AppTestBase {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Locale locale = Locale.getDefault();
    private SQLiteDatabase db;

    @Before
    public void open() throws Exception {
        DatabaseHelper helper = new DatabaseHelper(context);
        helper.createDataBase();
        db = helper.getReadableDatabase();
    }

    @After
    public void close() {
        db.close();
        // The default locale is restored here because the area test changes it, and a leftover
        // Spanish locale would carry into later tests.
        Locale.setDefault(locale);
    }

    @Test
    public void findByAreaGivesTheStopsInTheBoxWithTheirDetailsInOrder() {
        // A decimal comma locale must not break the numbers in the query.
        Locale.setDefault(new Locale("es", "ES"));
        // The box corners differ by 0.01 on each axis, and all eight stops inside it must come
        // back.
        Map<String, GPSPoi> pois = new GPSPoiDAO(context, db).findByArea(40.44, -3.69, 40.45, -3.68);
        assertEquals(8, pois.size());
        GPSPoi metro = pois.get("1");
        assertEquals("Metro A", metro.getOrigin());
        assertEquals(TransportType.METRO, metro.getTransportType());
        // The labels must keep their stored order, L6 before L10.
        assertEquals("[L6, L10]", metro.getDetailInfo1Labels().toString());
    }

    @Test
    public void lineDaosGiveTheCitysLinesOrNone() {
        // A city with no rows gives an empty list, not null.
        assertTrue(new TrainLineDAO(context, db).findByCity(city("Bilbao")).isEmpty());
        // The name is quoted for SQL.
        assertTrue(new TrainLineDAO(context, db).findByCity(city("L'Hospitalet")).isEmpty());
        List<TaxiLine> taxis = new TaxiLineDAO(context, db).findByCity(city("Madrid"));
        assertEquals(2, taxis.size());
        // The assertions depend on list order, with the ...001 number first.
        assertEquals("910000001", taxis.get(0).getPhone());
        assertEquals("910000002", taxis.get(1).getPhone());
    }

    /**
     * Only the name is set, so the lookups in this test can depend on nothing else.
     */
    private static City city(String name) {
        City city = new City();
        city.setName(name);
        return city;
    }
}
