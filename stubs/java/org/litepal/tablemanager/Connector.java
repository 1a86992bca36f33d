/*
 * Stand-in for LitePal, which no registry serves here, written from the app's calls.
 */
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

/**
 * Opens the one database of the stand-in. Tables are not made here but by DataSupport, on the
 * first use of each model class.
 */
public class Connector {

    private static final String DATABASE_NAME = "litepal.db";

    private static SQLiteDatabase database;

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = LitePal.getContext().openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        }
        return database;
    }

    /** Closes the open database, if any; LitePal.initialize calls it when the context changes. */
    public static synchronized void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = null;
    }
}
