/*
 * Fills its bounds with the background colour, then turns the canvas about the centre and tiles
 * the labels in rows four text sizes apart. Alpha and colour filter apply only to the labels'
 * paint.
 */
package com.ralvelio.modlue_photo_id.wz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Watermark drawable: the labels drawn again and again, turned -30 degrees, in grey over bgColor.
 */
public class WaterMarkBg extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> labels;
    private final int bgColor;
    private final float textSize;

    public WaterMarkBg(Context context, List<String> labels, int bgColor, int fontSizeSp) {
        this.labels = labels;
        this.bgColor = bgColor;
        this.textSize = fontSizeSp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    public void draw(Canvas canvas) {
        int width = getBounds().right;
        int height = getBounds().bottom;
        canvas.drawColor(bgColor);
        paint.setColor(Color.parseColor("#66999999"));
        paint.setTextSize(textSize);
        canvas.save();
        canvas.rotate(-30, width / 2f, height / 2f);
        float step = textSize * 4;
        // Rows and columns run half a diagonal beyond each edge so the turned grid still covers
        // the corners; a 300x400 area gives 500, so rows run from -250 to 650.
        int diagonal = (int) Math.sqrt(width * width + height * height);
        for (int y = -diagonal / 2, row = 0; y < height + diagonal / 2; y += step, row++) {
            // Odd rows start one step further right, so the labels stagger from row to row.
            for (float x = -diagonal / 2f + (row % 2) * step; x < width + diagonal / 2f; ) {
                for (String label : labels) {
                    canvas.drawText(label, x, y, paint);
                    // Each label moves x on by its own width plus one step, so the labels follow
                    // one another along the row.
                    x += paint.measureText(label) + step;
                }
            }
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
