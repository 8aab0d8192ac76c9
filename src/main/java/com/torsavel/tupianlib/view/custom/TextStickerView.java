/*
 * Holds text stickers over the view, draws them in list order, and lets touch gestures select,
 * delete, drag, or rotate and scale them one at a time. setText edits the selected sticker's text
 * or, when nothing is selected, adds a new centred sticker and selects it. setTextColor recolours
 * only the selected sticker. onTouchEvent picks a sticker on ACTION_DOWN, stores the gesture kind
 * in state and the touch point in lastX/lastY, and turns each ACTION_MOVE into a translate or
 * rotateAndScale call until ACTION_UP or ACTION_CANCEL.
 */
package com.torsavel.tupianlib.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TextStickerView extends View {
    private static final String TAG = "TextStickerView";

    /**
     * Later entries are drawn over earlier ones and are tested first on touch.
     */
    private List<TextStickerItem> items = new ArrayList<>();
    /**
     * The selected sticker, or null. It is the target of setText, setTextColor and drag deltas.
     */
    private TextStickerItem currentItem;
    private static final int STATE_IDLE = 0;
    private static final int STATE_MOVE = 1;
    private static final int STATE_ROTATE = 2;
    private int state;

    private float lastX;
    private float lastY;

    public TextStickerView(Context context) {
        super(context);
    }

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextStickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setText(String text) {
        if (currentItem != null) {
            // Replaces the text and recentres the sticker in this view at scale 1.
            currentItem.setText(text,this);
        } else {

            // This view is passed in so the new box is centred on its current width and height,
            // both of which are 0 before layout.
            TextStickerItem item = new TextStickerItem(getContext(), text, this);
            items.add(item);
            currentItem = item;
            currentItem.setEnableFrame(true);
        }
        invalidate();

    }

    public void setTextColor(int color) {
        if (currentItem != null) {
            // With no selection the colour is dropped, and a sticker added later starts with its
            // default white.
            currentItem.setTextColor(color);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (TextStickerItem item : items) {
            item.onDraw(canvas);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling hides the frame and clears the selection, so a later setText adds a new
        // sticker instead of editing the old one.
        if (!enabled) {
            if (currentItem != null) {
                currentItem.setEnableFrame(false);
                currentItem = null;
                invalidate();
            }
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

                // The first item hit from the top-most down wins. Delete is tested before rotate and
                // move, and only the selected item shows its delete button.
                for (int i = items.size() - 1; i >= 0; i--) {
                    TextStickerItem item = items.get(i);
                    if (item == currentItem && item.isDelete(x, y)) {
                        // The return right after the removal ends the loop over the shortened
                        // list.
                        items.remove(item);
                        if (currentItem == item) {
                            currentItem = null;
                        }
                        invalidate();
                        return true;
                    }
                    if (item.isRotate(x, y)) {
                        if (currentItem != null) {
                            currentItem.setEnableFrame(false);
                        }
                        currentItem = item;
                        item.setEnableFrame(true);
                        state = STATE_ROTATE;
                        lastX = x;
                        lastY = y;
                        invalidate();
                        return true;
                    }
                    if (item.isMove(x, y)) {
                        if (currentItem != null) {
                            currentItem.setEnableFrame(false);
                        }
                        currentItem = item;
                        item.setEnableFrame(true);
                        state = STATE_MOVE;
                        lastX = x;
                        lastY = y;
                        invalidate();
                        return true;
                    }
                }
                // A tap on empty space deselects, so the next setText creates a new sticker.
                if (state == STATE_IDLE && currentItem != null) {
                    currentItem.setEnableFrame(false);
                    currentItem = null;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // lastX and lastY are updated after every step, so each call gets only the
                // movement since the previous event.
                float dx = x - lastX;
                float dy = y - lastY;
                if (state == STATE_MOVE) {
                    if (currentItem != null) {
                        currentItem.translate(dx, dy);
                        invalidate();
                    }
                    lastX = x;
                    lastY = y;
                    return true;
                } else if (state == STATE_ROTATE) {
                    if (currentItem != null) {
                        currentItem.rotateAndScale(dx, dy);
                        invalidate();
                    }
                    lastX = x;
                    lastY = y;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Returning to idle lets the next tap on empty space clear the selection.
                state = STATE_IDLE;
                break;
            case MotionEvent.ACTION_CANCEL:
                state = STATE_IDLE;
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<TextStickerItem> getItems() {
        return items;
    }
}
