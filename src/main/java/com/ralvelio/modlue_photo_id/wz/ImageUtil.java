package com.ralvelio.modlue_photo_id.wz;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtil {

    /** Writes the bitmap as a JPEG into file; returns the file, or null if it could not be written. */
    public static File saveBitmapFile(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
