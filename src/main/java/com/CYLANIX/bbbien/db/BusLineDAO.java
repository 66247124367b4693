/*
 * Lists a city's bus lines by running an SQL template from string resources and mapping each row's
 * Line column into a BusLine.
 */
package com.CYLANIX.bbbien.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.model.BusLine;
import com.CYLANIX.bbbien.model.City;

import java.util.ArrayList;
import java.util.List;

public class BusLineDAO extends BasicDAO {

    public BusLineDAO(Context ctx, SQLiteDatabase db) {
        super(ctx, db);
    }

    public List<BusLine> findByCity(City city) {
        String sql = ctx.getString(R.string.sql_bus_lines_find_by_city,
                                   DatabaseUtils.sqlEscapeString(city.getName()));
        Cursor c = db.rawQuery(sql, null);
        List<BusLine> lines = new ArrayList<BusLine>();
        try {
            while (c.moveToNext()) {
                BusLine line = new BusLine();
                // The city name comes from the argument, not from the row.
                line.setCity(city.getName());
                line.setLine(c.getString(c.getColumnIndex("Line")));
                lines.add(line);
            }
            return lines;
        } finally {
            // Closed in finally so the cursor is released even if a column lookup throws; no rows
            // yield an empty list.
            c.close();
        }
    }
}
