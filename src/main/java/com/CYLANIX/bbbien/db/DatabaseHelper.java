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

    private static final int BUFFER_SIZE = 8192;

    private final Context ctx;

    public DatabaseHelper(Context ctx) {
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
        File dbDir = dbFile.getParentFile();
        if (dbDir != null && !dbDir.isDirectory() && !dbDir.mkdirs()) {
            throw new IOException("Could not create database folder " + dbDir);
        }
        copyDataBase(dbFile);
    }

    /**
     * Writes to a temporary file first and renames it at the end, so a failed copy never leaves
     * a half-written database that the next start would take as already copied.
     */
    private void copyDataBase(File dbFile) throws IOException {
        File tmpFile = new File(dbFile.getPath() + ".tmp");
        InputStream in = ctx.getAssets().open(DatabaseConfiguration.DB_NAME);
        try {
            OutputStream out = new FileOutputStream(tmpFile);
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
                out.flush();
            } finally {
                out.close();
            }
            if (!tmpFile.renameTo(dbFile)) {
                throw new IOException("Could not move the database copy to " + dbFile);
            }
        } finally {
            in.close();
            // Only left behind when the copy failed.
            tmpFile.delete();
        }
    }

    /**
     * Nothing to create: the schema and data come from the copied file. This still runs once on
     * a copied file whose version is 0, and then leaves it at DB_VERSION.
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
