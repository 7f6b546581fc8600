/*
 * These tests check that DataBaseHelper.storeData changes rows of the local eodb.db when given a
 * JSON record, a table name and an action. Before each test the database file is created with
 * three tables and a few seed rows, and then closed. Each test then calls storeData and reads back
 * counts and values with one query sent through the content provider, rather than opening the
 * file.
 */
package com.lorvanix;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvanix.databaselibrary.DataBaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;

/** DataBaseHelper.storeData applies synced records through DatabaseProvider to the downloaded database. */
@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {
    /**
     * The Robolectric application, used both to find the database file and to reach the content
     * resolver.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void layDatabase() {
        File file = context.getDatabasePath("eodb.db");
        // openOrCreateDatabase cannot create the file if its folder is missing, and a fresh test
        // application may have no databases folder yet.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE tie_post_status (post_id INTEGER, post_text TEXT, status TEXT)");
        db.execSQL("CREATE TABLE tie_post_comments (id INTEGER, post_id INTEGER, offline_id TEXT, comment_text TEXT)");
        db.execSQL("CREATE TABLE tie_offsite_bookings (id INTEGER, email TEXT, site_id TEXT, is_spouse TEXT)");
        // This is a comment queued offline. Its offline_id of '7' equals the post_id of the synced
        // comment in the second test, which expects this row to be replaced.
        db.execSQL("INSERT INTO tie_post_comments (id, post_id, offline_id, comment_text) VALUES (0, 0, '7', 'typed offline')");
        // The two bookings share email and site and differ only in id and is_spouse, so the delete
        // test shows which one the record picks out.
        db.execSQL("INSERT INTO tie_offsite_bookings VALUES (1, 'a@example.com', '3', '0'), (2, 'a@example.com', '3', '1')");
        // The database is closed so that storeData and the provider open the file themselves.
        db.close();
    }

    /**
     * The whole SQL statement is passed in the sortOrder argument. The helper reads column 0 of
     * the first row, so it assumes the query returns at least one row.
     */
    private String one(String sql) {
        Cursor cursor = context.getContentResolver().query(com.lorvanix.databaselibrary.DatabaseProvider.CONTENT_URI, null, null, null, sql);
        cursor.moveToFirst();
        return cursor.getString(0);
    }

    @Test
    public void insertsARecordThenUpdatesItByItsKey() {
        DataBaseHelper.storeData(context, "{\"post_id\":\"7\",\"post_text\":\"first\",\"status\":\"1\"}", "tie_post_status", "Insert");
        // This second Insert has the same post_id 7 as the first, and the test expects it to
        // change that row rather than add one.
        DataBaseHelper.storeData(context, "{\"post_id\":\"7\",\"post_text\":\"edited\",\"status\":\"1\"}", "tie_post_status", "Insert");
        // There is no row for post 8, and the count check below expects this Update to add
        // nothing.
        DataBaseHelper.storeData(context, "{\"post_id\":\"8\",\"post_text\":\"other\",\"status\":\"1\"}", "tie_post_status", "Update");
        assertEquals("1", one("SELECT count(*) FROM tie_post_status"));
        assertEquals("edited", one("SELECT post_text FROM tie_post_status WHERE post_id = 7"));
    }

    @Test
    public void aSyncedCommentReplacesTheCopyQueuedOfflineForItsPost() {
        // The synced comment has id 30. A count of 1 means the seeded offline row is gone and only
        // this one remains.
        DataBaseHelper.storeData(context, "{\"id\":\"30\",\"post_id\":\"7\",\"offline_id\":\"\",\"comment_text\":\"sent\"}", "tie_post_comments", "Insert");
        assertEquals("1", one("SELECT count(*) FROM tie_post_comments"));
        assertEquals("sent", one("SELECT comment_text FROM tie_post_comments WHERE id = 30"));
    }

    @Test
    public void anOffsiteBookingRecordRemovesThatBooking() {
        // This Delete carries is_spouse 1 and must remove only booking 2, leaving the row whose
        // is_spouse is 0.
        DataBaseHelper.storeData(context, "{\"id\":\"2\",\"email\":\"a@example.com\",\"site_id\":\"3\",\"is_spouse\":\"1\"}", "tie_offsite_bookings", "Delete");
        assertEquals("1", one("SELECT count(*) FROM tie_offsite_bookings"));
        assertEquals("0", one("SELECT is_spouse FROM tie_offsite_bookings"));
    }

    @Test
    public void aNewOffsiteBookingIsStored() {
        DataBaseHelper.storeData(context, "{\"id\":\"3\",\"email\":\"b@example.com\",\"site_id\":\"3\",\"is_spouse\":\"0\"}", "tie_offsite_bookings", "Insert");
        assertEquals("1", one("SELECT count(*) FROM tie_offsite_bookings WHERE email = 'b@example.com'"));
    }
}
