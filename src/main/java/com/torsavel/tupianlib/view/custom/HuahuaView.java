/*
 * Freehand drawing surface that paints finger strokes into an offscreen bitmap and copies that
 * bitmap to the screen in onDraw. Each move event draws a straight segment from the previous touch
 * point to the current one. It uses either the pen paint, whose colour and width callers may
 * change, or an eraser paint that clears pixels. The bitmap is made at the first measured size and
 * replaced only by reset.
 */
package com.torsavel.tupianlib.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class HuahuaView extends View {
    private Paint huahuaPaint, xiangpiPaint;
    private Bitmap bitmap;
    private Canvas canvas;
    private int width, height;
    private float lastX, lastY;
    private boolean enableEraser;

    public HuahuaView(Context context) {
        super(context);
        init();
    }

    public HuahuaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HuahuaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public HuahuaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        huahuaPaint = new Paint();
        huahuaPaint.setAntiAlias(true);
        huahuaPaint.setColor(Color.WHITE);
        huahuaPaint.setStrokeJoin(Paint.Join.ROUND);
        huahuaPaint.setStrokeCap(Paint.Cap.ROUND);
        huahuaPaint.setStrokeWidth(10);

        xiangpiPaint = new Paint();
        // With alpha 0 and DST_IN, each destination pixel is multiplied by the source alpha, so
        // everything under an eraser stroke becomes fully transparent.
        xiangpiPaint.setAlpha(0);
        xiangpiPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        xiangpiPaint.setAntiAlias(true);
        xiangpiPaint.setDither(true);
        xiangpiPaint.setStyle(Paint.Style.STROKE);
        xiangpiPaint.setStrokeJoin(Paint.Join.ROUND);
        xiangpiPaint.setStrokeCap(Paint.Cap.ROUND);
        xiangpiPaint.setStrokeWidth(40);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // Created only once. Later measures at another size keep the first bitmap, and only reset
        // builds one at the latest measured size.
        if(bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
    }
    public void setColor(int color) {
        huahuaPaint.setColor(color);
    }

    public int getColor() {
        return huahuaPaint.getColor();
    }

    public void setStrokeWidth(int w) {
        huahuaPaint.setStrokeWidth(w);
    }

    public int getStrokeWidth() {
        return (int)huahuaPaint.getStrokeWidth();
    }

    public void enableEraser(boolean enable) {
        this.enableEraser = enable;
    }

    /**
     * A bitmap fetched earlier through getBitmap is recycled here and can no longer be drawn, so
     * callers must fetch the new one.
     */
    public void reset() {
        if(bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        invalidate();
    }
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for ACTION_DOWN is what lets the later MOVE events of the same
                // gesture reach this view.
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each segment starts where the previous one ended. For example, moves through
                // (0,0), (5,0) and (5,5) draw two lines that touch, and the round caps hide the
                // seam.
                canvas.drawLine(lastX, lastY, x, y, enableEraser ? xiangpiPaint : huahuaPaint);
                lastX = x;
                lastY = y;
                postInvalidate();
                break;
            default:
                // UP, CANCEL and other actions draw nothing, so a tap with no movement leaves no
                // mark.
                return super.onTouchEvent(event);
        }
        return true;
    }
}
