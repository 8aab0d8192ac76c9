/*
 * Stand-in for the EditImage library's StickerItem (not served): one sticker bitmap and the
 * matrix that places it in its StickerView.
 */
package com.xinlan.imageeditlibrary.editimage.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

public class StickerItem {
    public Bitmap bitmap;
    public Matrix matrix = new Matrix();

    public StickerItem(Bitmap bitmap, int viewWidth, int viewHeight) {
        this.bitmap = bitmap;
        float scale = Math.min(1f, Math.min(viewWidth / 2f / bitmap.getWidth(), viewHeight / 2f / bitmap.getHeight()));
        if (viewWidth <= 0 || viewHeight <= 0) {
            scale = 1f;
        }
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - bitmap.getWidth() * scale) / 2f, (viewHeight - bitmap.getHeight() * scale) / 2f);
    }

    boolean contains(float x, float y) {
        RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(r);
        return r.contains(x, y);
    }
}
