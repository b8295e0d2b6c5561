/*
 * Drives the app's content provider through a ContentResolver. Each known table must accept
 * insert, update, query and delete and notify observers of each change. An unknown table must
 * refuse every call with null or zero.
 */
package com.peltelin.driver.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {
    @Test
    public void everyTableTakesInsertQueryUpdateAndDeleteWithNotification() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        List<Uri> changes = new ArrayList<>();
        // Registered on the authority root with descendants included, so it hears changes on every
        // table URI and row URI.
        resolver.registerContentObserver(Uri.parse("content://com.tonggangfw.driver"), true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                changes.add(uri);
            }
        });
        for (String table : new String[]{"tbl_announce", "tbl_order_track", "tbl_poi_history", "tbl_order_track_n", "hot_map_poi_history"}) {
            Uri uri = Uri.parse("content://com.tonggangfw.driver/" + table);
            ContentValues values = new ContentValues();
            values.put("data", "a");
            Uri row = resolver.insert(uri, values);
            // Every table gives its first row id 1, so ids are counted per table and each table
            // starts empty.
            assertEquals(uri + "/1", String.valueOf(row));
            values.put("data", "b");
            assertEquals(1, resolver.update(uri, values, "_id = ?", new String[]{"1"}));
            try (Cursor cursor = resolver.query(uri, new String[]{"data"}, null, null, null)) {
                cursor.moveToFirst();
                assertEquals("b", cursor.getString(0));
            }
            // The row is found again by its new value, which proves the update stored "b".
            assertEquals(1, resolver.delete(uri, "data = ?", new String[]{"b"}));
            // Insert notifies the new row's URI, then update and delete notify the table URI, in
            // that order.
            assertEquals(List.of(row, uri, uri), changes);
            // Cleared for each table so every check sees only that table's three changes.
            changes.clear();
        }
        Uri unknown = Uri.parse("content://com.tonggangfw.driver/tbl_unknown");
        // Unknown paths give null for insert and query and zero affected rows for update and
        // delete.
        assertNull(resolver.insert(unknown, new ContentValues()));
        assertNull(resolver.query(unknown, null, null, null, null));
        assertEquals(0, resolver.update(unknown, new ContentValues(), null, null));
        assertEquals(0, resolver.delete(unknown, null, null));
    }
}
