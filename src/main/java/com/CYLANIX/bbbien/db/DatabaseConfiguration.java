/*
 * Name and schema version constants for the app's SQLite database.
 */
package com.CYLANIX.bbbien.db;

public interface DatabaseConfiguration {
    public final static String DB_NAME = "bbbien";
    public final static int DB_VERSION = 1;
}
