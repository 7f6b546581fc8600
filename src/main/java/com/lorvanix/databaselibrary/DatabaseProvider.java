package com.lorvanix.databaselibrary;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;

/**
 * Gives the app's code access to the downloaded database (DataBaseHelper). A query runs the SQL
 * passed as sortOrder, with selectionArgs as its parameters, and ignores the URI; insert, update
 * and delete act on the table named by the URI's last path segment.
 *
 * The database file is downloaded at login and replaced at each login, so the database is opened
 * on first use and opened again when the file has changed since this provider last used it.
 */
public class DatabaseProvider extends ContentProvider {

    public static final String AUTHORITY = "com.lorvanix.databaselibrary.DatabaseProvider";

    /** Table of the next query; DataBaseHelper sets it before reading CONTENT_URI. */
    public static String TABLE = "";
    /** URI of the queries. Queries carry their whole SQL, so it names no table. */
    public static Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    private DataBaseHelper helper;
    private File databaseFile;
    private long lastModified;
    private long length;

    @Override
    public boolean onCreate() {
        return true;
    }

    private synchronized SQLiteDatabase getDatabase() {
        if (helper != null && (databaseFile.lastModified() != lastModified || databaseFile.length() != length)) {
            helper.close();
            helper = null;
        }
        if (helper == null) {
            helper = new DataBaseHelper(getContext());
        }
        SQLiteDatabase database = helper.getWritableDatabase();
        databaseFile = new File(database.getPath());
        return database;
    }

    /** Notes the file's state after this provider used it, so only outside changes reopen it. */
    private synchronized void rememberFile() {
        lastModified = databaseFile.lastModified();
        length = databaseFile.length();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = getDatabase().rawQuery(sortOrder, selectionArgs);
        // Runs the statement now, as ContentResolver.query does; some callers pass an UPDATE.
        cursor.getCount();
        rememberFile();
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = getDatabase().insert(uri.getLastPathSegment(), null, values);
        rememberFile();
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = getDatabase().delete(uri.getLastPathSegment(), selection, selectionArgs);
        rememberFile();
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = getDatabase().update(uri.getLastPathSegment(), values, selection, selectionArgs);
        rememberFile();
        return count;
    }
}
