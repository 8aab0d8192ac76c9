package com.ralvelio.modlue_photo_id.wz.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Light effects on a bitmap through colour matrices.
 */
public class BitmapUtils {

    /**
     * Returns a new bitmap: hue turned by hue degrees, contrast scaled by contrast around the
     * middle grey, brightness scaled by brightness (1 = unchanged for both).
     */
    public static Bitmap ImageEffect(Bitmap bm, float hue, float contrast, float brightness, Context context) {
        ColorMatrix matrix = new ColorMatrix();
        ColorMatrix hueMatrix = new ColorMatrix();
        hueMatrix.setRotate(0, hue);
        hueMatrix.setRotate(1, hue);
        hueMatrix.setRotate(2, hue);
        matrix.postConcat(hueMatrix);
        float t = 128 * (1 - contrast);
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, t,
                0, contrast, 0, 0, t,
                0, 0, contrast, 0, t,
                0, 0, 0, 1, 0}));
        ColorMatrix light = new ColorMatrix();
        light.setScale(brightness, brightness, brightness, 1);
        matrix.postConcat(light);

        Bitmap out = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(bm, 0, 0, paint);
        return out;
    }
}
