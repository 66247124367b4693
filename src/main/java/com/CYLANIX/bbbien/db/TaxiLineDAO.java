/*
 * Lists a city's taxi services from a resource SQL template, mapping each row's Line and Phone
 * columns into a TaxiLine tagged with the city name.
 */
package com.CYLANIX.bbbien.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.model.City;
import com.CYLANIX.bbbien.model.TaxiLine;

import java.util.ArrayList;
import java.util.List;

public class TaxiLineDAO extends BasicDAO {

    public TaxiLineDAO(Context ctx, SQLiteDatabase db) {
        super(ctx, db);
    }

    public List<TaxiLine> findByCity(City city) {
        String sql = ctx.getString(R.string.sql_taxi_lines_find_by_city,
                                   DatabaseUtils.sqlEscapeString(city.getName()));
        Cursor c = db.rawQuery(sql, null);
        List<TaxiLine> lines = new ArrayList<TaxiLine>();
        try {
            while (c.moveToNext()) {
                TaxiLine line = new TaxiLine();
                line.setCity(city.getName());
                line.setLine(c.getString(c.getColumnIndex("Line")));
                // The phone is copied as stored; a null column value gives a null phone.
                line.setPhone(c.getString(c.getColumnIndex("Phone")));
                lines.add(line);
            }
            return lines;
        } finally {
            // The cursor is closed in finally whether the loop ends normally or throws.
            c.close();
        }
    }
}
