/*
 * Reads every city row with an SQL query taken from string resources. It maps each row's name and
 * its metro, train, bus and taxi flags into a City object.
 */
package com.CYLANIX.bbbien.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.model.City;

import java.util.ArrayList;
import java.util.List;

public class CityDAO extends BasicDAO {

    private static final String TAG = "bbbien:CityDAO";

    public CityDAO(Context ctx, SQLiteDatabase db) {
        super(ctx, db);
    }

    public List<City> findAll() {
        String sql = ctx.getString(R.string.sql_city_find_all);
        Log.d(TAG, "SQL Query: " + sql);
        Cursor c = db.rawQuery(sql, null);
        List<City> cities = new ArrayList<City>();

        try {
            while (c.moveToNext()) {
                City city = new City();
                city.setName(c.getString(c.getColumnIndex("Name")));
                // Each flag is true only when its column holds exactly 1, as decided by
                // getBooleanValue.
                city.setMetro(getBooleanValue(c, "Metro"));
                city.setTrain(getBooleanValue(c, "Train"));
                city.setBus(getBooleanValue(c, "Bus"));
                city.setTaxi(getBooleanValue(c, "Taxi"));
                cities.add(city);
            }
            return cities;
        } finally {
            // Closing in finally frees the cursor whether mapping finishes or throws; an empty
            // table returns an empty list.
            c.close();
        }
    }

}
