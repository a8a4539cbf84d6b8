package com.peltelin.gdx.skelapp;

import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.FileProvider;

/**
 * Standard FileProvider whose query results are wrapped in a compatibility cursor.
 */
public class LegacyFileProvider extends FileProvider {
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Every cursor from FileProvider.query is passed through com.a.a.a.a before the caller
        // sees it.
        Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
        return new com.a.a.a.a(cursor);
    }
}
