/*
 * Every call works on the single share table and ignores the Uri; projection, selection and sort
 * order go to SQLite unchanged. onCreate only builds the DBOpenHelper, and the database is opened
 * by the first query or write. insert returns the given Uri with the new row id appended, which is
 * -1 when SQLiteDatabase.insert fails.
 */
package com.ixdalix.dianzhuan.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The share table of DBOpenHelper for the share helper app: the app inserts the chosen helper
 * (column shareappid) before it opens it, and the helper reads it back.
 */
public class ContentProviderShare extends ContentProvider {
    public static final String AUTHORITY = "com.ixdalix.dianzhuan.share";
    public static final String shareUri = "content://" + AUTHORITY + "/share";
    private static final String TABLE = "share";

    private DBOpenHelper dbOpenHelper;

    @Override
    public boolean onCreate() {
        dbOpenHelper = new DBOpenHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        return db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // The same directory MIME type is returned for any Uri, since there are no single-row
        // Uris.
        return "vnd.android.cursor.dir/" + AUTHORITY + "." + TABLE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        long rowId = db.insert(TABLE, null, values);
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection deletes every row, as SQLiteDatabase.delete does.
        return dbOpenHelper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return dbOpenHelper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
    }
}
