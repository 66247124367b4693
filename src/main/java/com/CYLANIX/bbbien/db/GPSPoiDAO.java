/*
 * Finds points of interest inside a latitude/longitude box. The query returns one row per detail,
 * and these rows are grouped into GPSPoi objects keyed by their id as a string.
 */
package com.CYLANIX.bbbien.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.model.GPSPoi;
import com.CYLANIX.bbbien.model.GPSPoiDetail;
import com.CYLANIX.bbbien.model.TransportType;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GPSPoiDAO extends BasicDAO {

    private static final String TAG = "bbbien:GPSPoiDAO";

	public GPSPoiDAO(Context ctx, SQLiteDatabase db) {
		super(ctx, db);
	}

    public Map<String, GPSPoi> findByArea(Double sLat, Double sLon, Double eLat, Double eLon) {
        // Locale.US keeps a dot as the decimal mark whatever the device locale, so 40.5 is never
        // written 40,5. The template takes start and end latitude before start and end longitude.
        String sql = String.format(Locale.US, ctx.getString(R.string.sql_gps_poi_find_by_area),
                                   sLat, eLat, sLon, eLon);
        Log.d(TAG, "SQL Query: " + sql);
        Cursor c = db.rawQuery(sql, null);
        Map<String, GPSPoi> result = new HashMap<String, GPSPoi>();

        // Starts at 0, so point ids must be non-zero for the first row to build a point.
        int lastPoiId = 0;
        GPSPoi poi = null;
        try {
            while (c.moveToNext()) {
                int poiId = c.getInt(c.getColumnIndex("_id"));

                // Grouping relies on each point's rows being adjacent. Rows (7,A), (7,B), (9,C)
                // give "7" with details A and B and "9" with C. A later repeat of 7 would build a
                // fresh point that replaces the first one in the map.
                if (poiId != lastPoiId) {
                    poi = buildGPSPoi(c, poiId);
                    result.put(String.valueOf(poiId), poi);
                    lastPoiId = poiId;
                }

                GPSPoiDetail detail = buildGPSPoiDetail(c);
                poi.addDetail(detail);
            }
            return result;
        } finally {
            c.close();
        }
    }

    private GPSPoi buildGPSPoi(Cursor c, int poiId) {
        // Point-level columns are read only from the first row of each group.
        GPSPoi poi = new GPSPoi(poiId);
        poi.setLatitude(c.getDouble(c.getColumnIndex("Latitude")));
        poi.setLongitude(c.getDouble(c.getColumnIndex("Longitude")));
        poi.setOrigin(c.getString(c.getColumnIndex("Origin")));
        poi.setDestination(c.getString(c.getColumnIndex("Destination")));
        poi.setTransportType(TransportType.fromName(c.getString(c.getColumnIndex("TransType"))));
        return poi;
    }

    private GPSPoiDetail buildGPSPoiDetail(Cursor c) {
        GPSPoiDetail detail = new GPSPoiDetail();
        detail.setInfo1(c.getString(c.getColumnIndex("Info1")));
        detail.setInfo2(c.getString(c.getColumnIndex("Info2")));
        return detail;
    }
}
