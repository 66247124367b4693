/*
 * Makes sure the bundled database file exists before SQLiteOpenHelper opens it. createDataBase
 * must run before the first getReadableDatabase or getWritableDatabase: opening first creates an
 * empty file at the same path, and createDataBase then keeps that file. The copy streams the asset
 * in 8 KB chunks, and a failed copy leaves no file behind.
 */
package com.CYLANIX.bbbien.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the app's database. Its tables and data are not created here: they come from the
 * database bundled in the assets, which createDataBase() copies on the first start.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Bytes per read; it only affects the speed of the copy.
     */
    private static final int BUFFER_SIZE = 8192;

    private final Context ctx;

    public DatabaseHelper(Context ctx) {
        // Name and version come from DatabaseConfiguration; no cursor factory is used.
        super(ctx, DatabaseConfiguration.DB_NAME, null, DatabaseConfiguration.DB_VERSION);
        this.ctx = ctx;
    }

    /**
     * Copies the asset named DB_NAME to the database path when no database file exists yet. An
     * existing file is kept as it is, so calling this on every start is cheap.
     */
    public void createDataBase() throws IOException {
        File dbFile = ctx.getDatabasePath(DatabaseConfiguration.DB_NAME);
        if (dbFile.exists()) {
            return;
        }
        // Creates the databases directory, which may not exist before any database has been
        // opened.
        dbFile.getParentFile().mkdirs();
        try {
            copyDataBase(dbFile);
        } catch (IOException e) {
            // A partial copy would pass for the database on the next start.
            dbFile.delete();
            throw e;
        }
    }

    private void copyDataBase(File dbFile) throws IOException {
        // The asset has the same name as the database file.
        InputStream in = ctx.getAssets().open(DatabaseConfiguration.DB_NAME);
        try {
            OutputStream out = new FileOutputStream(dbFile);
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                int length;
                // Copies until read returns -1 at the end of the asset.
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
            } finally {
                // The nested finally blocks close both streams even when the copy throws; the
                // output stream is closed first.
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Nothing to create: the schema and data come from the copied file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Nothing to migrate: the data is replaced with the file, not upgraded in place.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
