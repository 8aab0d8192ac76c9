/*
 * Writes bitmaps to files as JPEG and copies files byte for byte; both pass stream failures on to
 * the caller.
 */
package com.ralvelio.modlue_photo_id.wz.util;

import android.graphics.Bitmap;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /** Writes the bitmap as a JPEG (quality 100) to path. */
    public static void saveBitmapToFile(Bitmap bitmap, String path) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            // The stream closes when the block ends, even on failure, and an existing file at path
            // is replaced.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    public static void copyFile(String src, String dst) throws IOException {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            // Copies in 8 KiB chunks until read reports the end of the source.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }
}
