package com.dradara.excel_lib_rary;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked document into a file path.
 */
public class TestActivity {
    /**
     * A file path for the document at uri: a file uri gives its own path; a content uri is copied
     * under its display name to the app's files folder, and that copy's path is given ("" when it
     * cannot be read).
     */
    public static String getFilePathForN(Uri uri, Context context) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = uri.getLastPathSegment();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index != -1 && cursor.getString(index) != null) {
                    name = cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // no name from the provider: keep the uri's last segment
        }
        File file = new File(context.getFilesDir(), new File(name == null ? "document" : name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            return "";
        }
        return file.getAbsolutePath();
    }
}
