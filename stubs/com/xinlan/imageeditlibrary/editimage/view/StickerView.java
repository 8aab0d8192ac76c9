/*
 * Stand-in for the EditImage library's StickerView (not served): draws the added stickers and
 * lets a finger drag one (one finger) or scale it (two fingers).
 */
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedHashMap;

public class StickerView extends View {
    private final LinkedHashMap<Integer, StickerItem> bank = new LinkedHashMap<>();
    private int nextId;
    private StickerItem current;
    private float lastX, lastY, lastSpan;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addBitImage(Bitmap bitmap) {
        StickerItem item = new StickerItem(bitmap, getWidth(), getHeight());
        bank.put(++nextId, item);
        current = item;
        invalidate();
    }

    public LinkedHashMap<Integer, StickerItem> getBank() {
        return bank;
    }

    public void clear() {
        bank.clear();
        current = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerItem item : bank.values()) {
            canvas.drawBitmap(item.bitmap, item.matrix, null);
        }
    }

    /**
     * Only dragging and two-finger scaling are handled here; unlike the library's StickerView, no
     * delete or rotate handle is drawn or hit-tested, so a touch can neither remove a sticker nor
     * turn it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = null;
                for (StickerItem item : bank.values()) {
                    if (item.contains(event.getX(), event.getY())) {
                        current = item;
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                return current != null;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current == null) return false;
                if (event.getPointerCount() > 1 && lastSpan > 0) {
                    float s = span(event);
                    float f = s / lastSpan;
                    current.matrix.postScale(f, f, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    lastSpan = s;
                } else {
                    current.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                return current != null;
        }
    }

    private static float span(MotionEvent e) {
        float dx = e.getX(0) - e.getX(1);
        float dy = e.getY(0) - e.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
