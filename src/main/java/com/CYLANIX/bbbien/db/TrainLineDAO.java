/*
 * Lists a city's train lines by running a resource SQL template with the escaped city name and
 * building a TrainLine from each row's Line column.
 */
package com.CYLANIX.bbbien.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.model.City;
import com.CYLANIX.bbbien.model.TrainLine;

import java.util.ArrayList;
import java.util.List;

public class TrainLineDAO extends BasicDAO {

    public TrainLineDAO(Context ctx, SQLiteDatabase db) {
        super(ctx, db);
    }

    public List<TrainLine> findByCity(City city) {
        String sql = ctx.getString(R.string.sql_train_lines_find_by_city,
                                   DatabaseUtils.sqlEscapeString(city.getName()));
        Cursor c = db.rawQuery(sql, null);
        List<TrainLine> lines = new ArrayList<TrainLine>();
        try {
            while (c.moveToNext()) {
                TrainLine line = new TrainLine();
                // The city is taken from the argument, so all returned lines share that name.
                line.setCity(city.getName());
                line.setLine(c.getString(c.getColumnIndex("Line")));
                lines.add(line);
            }
            return lines;
        } finally {
            // Closed in finally so the cursor is freed even on failure; an empty result returns an
            // empty list.
            c.close();
        }
    }
}
