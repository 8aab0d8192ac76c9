/*
 * Acts as the media store for tests, holding Word files in memory. add() appends a row for each
 * file, and query() returns every row. update() renames a row by its uri id, and delete() removes
 * it. ROWS is static, so every provider instance and the test code see the same rows, and rows
 * stay until something removes them.
 */
package com.zaltabex.module_host.wendang;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The device's media store for a test: the Word files it was given, with update and delete. */
public class FakeMediaStore extends ContentProvider {
    /**
     * Each array holds values in the column order query() declares: id, absolute path, size in
     * bytes, modified seconds, added seconds, MIME type, file name.
     */
    static final List<Object[]> ROWS = new ArrayList<>();

    static void add(File file) {
        // The id is the list size plus one when the file is added, so the third file added to an
        // empty list gets 3. The file's modified time in seconds fills both date columns.
        ROWS.add(new Object[]{(long) ROWS.size() + 1, file.getAbsolutePath(), file.length(), file.lastModified() / 1000,
                file.lastModified() / 1000, "application/vnd.openxmlformats-officedocument.wordprocessingml.document", file.getName()});
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Projection, selection, arguments and sort order are ignored: all seven columns and every
        // row come back in the order they were added.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.MediaColumns.DISPLAY_NAME});
        for (Object[] row : ROWS) cursor.addRow(row);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        for (Object[] row : ROWS) {
            // The match is on the numeric id at the end of the uri; ContentUris.parseId throws if
            // that last segment is not a number.
            if ((long) row[0] == ContentUris.parseId(uri)) {
                // The rename stays inside the old folder and changes only the row's path and name;
                // nothing on disk is moved.
                File renamed = new File(new File((String) row[1]).getParentFile(), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
                row[1] = renamed.getAbsolutePath();
                row[6] = renamed.getName();
                return 1;
            }
        }
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Gives 1 if any row had the id, not a count of removed rows.
        return ROWS.removeIf(row -> (long) row[0] == ContentUris.parseId(uri)) ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }
}
