/*
 * Exposes five SQLite tables through a content provider under one authority, using a static
 * UriMatcher to map each URI path to its table. Query, insert, update and delete each look up the
 * table from the URI. Each then works on the DatabaseHelper's database while holding one shared
 * lock and notifies content observers of the change. Unknown URIs give null from query and insert
 * and 0 from update and delete. onCreate must run before any other call, since it creates the
 * helper.
 */
package com.peltelin.driver.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.peltelin.driver.sdk.log.AppLogger;

public class DataProvider extends ContentProvider {
    /**
     * Match codes returned by uriMatcher, each naming one table. Adding a table needs its path in
     * the static block and a case in all four switches.
     */
    private static final int announceCode = 1;
    /**
     * Only URIs under this authority can match; a URI with any other authority falls to the
     * default branches.
     */
    public static final String authority = "com.tonggangfw.driver";
    private static final int hotMapPoiHistoryCode = 6;
    private static final int orderTrackCode = 3;
    private static final int orderTrackNCode = 5;
    private static final int poiHistoryCode = 4;
    /**
     * Unknown URIs match NO_MATCH and fall to the default branches.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Created in onCreate; every database access in this class goes through it.
     */
    private DatabaseHelper dbHelper;
    /**
     * Shared by query, insert, delete and update, so their database work in this provider runs one
     * call at a time.
     */
    private final Object lock = new Object();

    @Override
    public String getType(Uri uri) {
        return null;
    }

    static {
        // Paths match exactly and there is no '#' pattern, so a URI with a row id appended, such
        // as tbl_announce/5, matches nothing.
        uriMatcher.addURI(authority, "tbl_announce", announceCode);
        uriMatcher.addURI(authority, "tbl_order_track", orderTrackCode);
        uriMatcher.addURI(authority, "tbl_poi_history", poiHistoryCode);
        uriMatcher.addURI(authority, "tbl_order_track_n", orderTrackNCode);
        uriMatcher.addURI(authority, "hot_map_poi_history", hotMapPoiHistoryCode);
    }

    @Override
    public boolean onCreate() {
        this.dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] contentValues) {
        return 0;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        // Strict mode makes the builder check the selection so it cannot break out of the
        // generated WHERE clause.
        queryBuilder.setStrict(true);
        switch (uriMatcher.match(uri)) {
            case announceCode:
                queryBuilder.setTables("tbl_announce");
                break;
            case orderTrackCode:
                queryBuilder.setTables("tbl_order_track");
                break;
            case poiHistoryCode:
                queryBuilder.setTables("tbl_poi_history");
                break;
            case orderTrackNCode:
                queryBuilder.setTables("tbl_order_track_n");
                break;
            case hotMapPoiHistoryCode:
                queryBuilder.setTables("hot_map_poi_history");
                break;
            default:
                // An unknown URI returns before the database is opened.
                return null;
        }
        synchronized (this.lock) {
            // Group-by and having are not exposed, so both are passed as null.
            Cursor cursor = queryBuilder.query(this.dbHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
            if (cursor != null) {
                // Ties the cursor to the queried URI, so the notifyChange calls in insert, update
                // and delete make observers of this cursor aware of changes at this URI or below
                // it.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
            }
            return cursor;
        }
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues contentValues) {
        synchronized (this.lock) {
            // The writable database is opened before the URI is checked, so an unknown URI still
            // opens it.
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            switch (uriMatcher.match(uri)) {
                case announceCode:
                    return insertRow(db, uri, "tbl_announce", contentValues);
                case orderTrackCode:
                    return insertRow(db, uri, "tbl_order_track", contentValues);
                case poiHistoryCode:
                    return insertRow(db, uri, "tbl_poi_history", contentValues);
                case orderTrackNCode:
                    return insertRow(db, uri, "tbl_order_track_n", contentValues);
                case hotMapPoiHistoryCode:
                    return insertRow(db, uri, "hot_map_poi_history", contentValues);
                default:
                    return null;
            }
        }
    }

    private Uri insertRow(SQLiteDatabase sqLiteDatabase, Uri uri, String table, ContentValues contentValues) {
        // SQLiteDatabase.insert returns the new row id, or -1 on failure. Only a positive id
        // produces a URI: id 12 on .../tbl_announce yields .../tbl_announce/12.
        long id = sqLiteDatabase.insert(table, null, contentValues);
        if (id > 0) {
            Uri insertUri = ContentUris.withAppendedId(uri, id);
            try {
                // A failed notification is only logged, and the row URI is still returned.
                getContext().getContentResolver().notifyChange(insertUri, null);
            } catch (Exception e) {
                AppLogger.getInstance().logError(Log.getStackTraceString(e));
            }
            return insertUri;
        }
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        int result;
        // The finally block notifies observers after the lock is released. It does this whether
        // rows were deleted, none matched or the delete threw.
        try {
            synchronized (this.lock) {
                SQLiteDatabase db = this.dbHelper.getWritableDatabase();
                switch (uriMatcher.match(uri)) {
                    case announceCode:
                        // With a null selection, SQLiteDatabase.delete removes every row of the
                        // table.
                        result = db.delete("tbl_announce", selection, selectionArgs);
                        break;
                    case orderTrackCode:
                        result = db.delete("tbl_order_track", selection, selectionArgs);
                        break;
                    case poiHistoryCode:
                        result = db.delete("tbl_poi_history", selection, selectionArgs);
                        break;
                    case orderTrackNCode:
                        result = db.delete("tbl_order_track_n", selection, selectionArgs);
                        break;
                    case hotMapPoiHistoryCode:
                        result = db.delete("hot_map_poi_history", selection, selectionArgs);
                        break;
                    default:
                        // An unknown URI deletes nothing, yet the finally block still notifies
                        // observers of it.
                        result = 0;
                        break;
                }
            }
            return result;
        } finally {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        int result;
        // As in delete, observers are notified in finally after the lock is released, even when
        // zero rows change.
        try {
            synchronized (this.lock) {
                SQLiteDatabase db = this.dbHelper.getWritableDatabase();
                switch (uriMatcher.match(uri)) {
                    case announceCode:
                        result = db.update("tbl_announce", contentValues, selection, selectionArgs);
                        break;
                    case orderTrackCode:
                        result = db.update("tbl_order_track", contentValues, selection, selectionArgs);
                        break;
                    case poiHistoryCode:
                        result = db.update("tbl_poi_history", contentValues, selection, selectionArgs);
                        break;
                    case orderTrackNCode:
                        result = db.update("tbl_order_track_n", contentValues, selection, selectionArgs);
                        break;
                    case hotMapPoiHistoryCode:
                        result = db.update("hot_map_poi_history", contentValues, selection, selectionArgs);
                        break;
                    default:
                        // An unknown URI updates nothing but still triggers a notification.
                        result = 0;
                        break;
                }
            }
            return result;
        } finally {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }
}
