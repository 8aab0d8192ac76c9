/*
 * Reads how far a photo file must turn from its EXIF orientation, and turns a decoded bitmap by an
 * angle. The angle read from the path is the one passed to the rotation.
 */
package com.ralvelio.modlue_photo_id.wz.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

/**
 * EXIF rotation of a photo file and the matching bitmap rotation.
 */
public class BitmapUtils {

    /** The clockwise angle (0, 90, 180, 270) the photo must turn to stand upright; 0 if unknown. */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag counts as normal, and mirrored or transposed orientations also give 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Builds a new, filtered bitmap; a 90 or 270 degree turn swaps the sides, so 400x300
        // becomes 300x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
