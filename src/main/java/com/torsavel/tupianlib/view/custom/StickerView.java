/*
 * Holds a stack of bitmap stickers, draws them in list order so later ones sit on top, and lets
 * touch gestures select, delete, drag, or rotate and scale one sticker at a time. addBitmap
 * appends a new StickerItem and selects it. onTouchEvent picks an item on ACTION_DOWN, stores the
 * gesture kind in state and the touch point in lastX/lastY, then passes each ACTION_MOVE delta to
 * the selected item until ACTION_UP or ACTION_CANCEL returns state to idle. Each change of
 * selection first switches off the previous item's frame, so at most the selected item shows one.
 */
package com.torsavel.tupianlib.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {

    /**
     * Draw order and hit-test order both come from this list: index 0 is painted first and tested
     * last.
     */
    private List<StickerItem> items = new ArrayList<>();
    /**
     * The selected sticker, or null. It is the only one whose delete button counts, and it
     * receives the drag deltas.
     */
    private StickerItem currentItem;
    private static final int STATE_IDLE = 0;
    private static final int STATE_MOVE = 1;
    private static final int STATE_ROTATE = 2;
    /**
     * Holds one of the STATE_ constants. It is set on ACTION_DOWN when an item is hit, reset to
     * STATE_IDLE on ACTION_UP or ACTION_CANCEL, and decides what ACTION_MOVE does.
     */
    private int state;

    /**
     * The last touch point seen, so each ACTION_MOVE passes only the step since the previous
     * event.
     */
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void addBitmap(Bitmap bitmap) {
        StickerItem item = new StickerItem(getContext(), bitmap, this);
        items.add(item);
        // The old selection's frame is turned off so that only the new sticker keeps the
        // selection.
        if (currentItem != null) {
            currentItem.setEnableFrame(false);
        }
        currentItem = item;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerItem item : items) {
            item.onDraw(canvas);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling drops the selection and hides its frame, so nothing stays highlighted while
        // touches are ignored.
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
        // While disabled, touches go to the View default without selecting or moving anything.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each item is tested for delete, then rotate, then move, top-most first. The first
                // hit wins, so where stickers overlap the one drawn on top is picked. Only the
                // selected item shows its buttons, so only its delete button counts.
                for (int i = items.size() - 1; i >= 0; i--) {
                    StickerItem item = items.get(i);
                    if (item == currentItem && item.isDelete(x, y)) {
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
                // A tap that hits no sticker clears the selection. The state check skips this if
                // the previous gesture never reached ACTION_UP or ACTION_CANCEL.
                if (state == STATE_IDLE && currentItem != null) {
                    currentItem.setEnableFrame(false);
                    currentItem = null;
                    invalidate();
                }
                // A miss falls through to super.onTouchEvent. For a view that isn't clickable this
                // returns false, so the rest of the gesture is not delivered here.
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are relative to the previous event. For example, DOWN at (10,10) then
                // MOVE at (15,12) gives (5,2), and a next MOVE at (20,12) gives (5,0).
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
                // Returning to idle lets the next ACTION_DOWN on empty space clear the selection.
                state = STATE_IDLE;
                break;
            case MotionEvent.ACTION_CANCEL:
                state = STATE_IDLE;
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns the live list, not a copy, so changes to it show on the next redraw.
     */
    public List<StickerItem> getItems() {
        return items;
    }
}
