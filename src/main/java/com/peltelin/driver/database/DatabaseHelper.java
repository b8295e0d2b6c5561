/*
 * SQLiteOpenHelper creates driver.db on first open and calls onCreate once, which builds every
 * listed table in the same shape.
 */
package com.peltelin.driver.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind DataProvider: its five tables, each an "_id" key and a text column "data".
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "driver.db";
    /**
     * The helper compares this with the version stored in the file; raising it makes the platform
     * call onUpgrade on existing databases.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * The names are joined straight into SQL, so each must stay a valid identifier; onCreate runs
     * only for a new file, so a name added here reaches existing installs only through onUpgrade.
     */
    private static final String[] TABLES = {
            "tbl_announce", "tbl_order_track", "tbl_poi_history", "tbl_order_track_n", "hot_map_poi_history"};

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * AUTOINCREMENT keeps an _id from being reused after its row is deleted.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
