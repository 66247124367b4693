/*
 * Base for the data access classes, holding the context used to read SQL text from resources and
 * the open database.
 */
package com.CYLANIX.bbbien.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class BasicDAO {

    protected Context ctx;
    protected SQLiteDatabase db;

    public BasicDAO(Context ctx, SQLiteDatabase db) {
        this.ctx = ctx;
        this.db = db;
    }

    protected boolean getBooleanValue(Cursor c, String fieldName) {
        // Only a stored 1 counts as true; 0 or any other integer reads as false.
        return c.getInt(c.getColumnIndex(fieldName)) == 1;
    }
}
