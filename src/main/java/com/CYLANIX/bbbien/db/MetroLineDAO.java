/*
 * Lists a city's metro lines by filling a resource SQL template with the escaped city name and
 * turning each row's Line column into a MetroLine.
 */
package com.CYLANIX.bbbien.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.model.City;
import com.CYLANIX.bbbien.model.MetroLine;

import java.util.ArrayList;
import java.util.List;

public class MetroLineDAO extends BasicDAO {

    public MetroLineDAO(Context ctx, SQLiteDatabase db) {
        super(ctx, db);
    }

    public List<MetroLine> findByCity(City city) {
        String sql = ctx.getString(R.string.sql_metro_lines_find_by_city,
                                   DatabaseUtils.sqlEscapeString(city.getName()));
        Cursor c = db.rawQuery(sql, null);
        List<MetroLine> lines = new ArrayList<MetroLine>();
        try {
            while (c.moveToNext()) {
                MetroLine line = new MetroLine();
                // Every line gets the argument's city name rather than a value read from the row.
                line.setCity(city.getName());
                line.setLine(c.getString(c.getColumnIndex("Line")));
                lines.add(line);
            }
            return lines;
        } finally {
            // Released in finally even when mapping throws; no matching rows give an empty list.
            c.close();
        }
    }
}
