/*
 * Models one text sticker. It holds the string and its paint, an axis-aligned box mainRect centred
 * in the container, a delete button off the box's top-left corner and a rotate button on its
 * bottom-right corner, plus a rotation angle and a scale. onDraw paints the text rotated and
 * scaled about the box centre and, while the frame is on, draws a baseline rule and the two
 * buttons in the same rotated frame. The hit tests turn the touch point back by the angle before
 * checking the unrotated rectangles. translate and rotateAndScale update the box, buttons, angle
 * and scale from drag deltas.
 */
package com.torsavel.tupianlib.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.torsavel.tupianlib.R;
import com.torsavel.tupianlib.util.TpRectUtil;

public class TextStickerItem {
    /**
     * Half the side of each button square in pixels, so both buttons are 60 by 60.
     */
    private static final int BTN_WIDTH = 30;
    private static final float MIN_SCALE = 0.2f;

    private Paint textPaint = new Paint();

    private String text;
    private Rect textRect;
    private Paint framePaint = new Paint();

    private RectF mainRect = new RectF();
    private RectF rotateRect;
    private RectF deleteRect;

    private Bitmap deleteBitmap;
    private Bitmap rotateBitmap;

    private boolean enableFrame = true;
    /**
     * Degrees clockwise about mainRect's centre. The box and buttons are stored unrotated, and
     * this angle is applied only when drawing and hit-testing.
     */
    private float rotateAngle;
    private float scale = 1;

    public TextStickerItem(Context context, String text, View container) {
        this.text = text;
        textRect = new Rect();
        deleteBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.tp_shuiyin_delete);
        rotateBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.tp_shuiyin_rotate);
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(80f);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        framePaint.setColor(Color.GRAY);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setAntiAlias(true);
        framePaint.setStrokeWidth(4.0f);
        // textRect receives the glyph bounds measured from a baseline at y 0, so its top is
        // negative for glyphs that rise above the baseline.
        textPaint.getTextBounds(text, 0, text.length(), textRect);
        // If the container has not been laid out yet, its width and height are 0 and the box is
        // centred on (0,0).
        mainRect.set(
                container.getWidth() / 2f - textRect.width() / 2f,
                container.getHeight() / 2f - textRect.height() / 2f,
                container.getWidth() / 2f + textRect.width() / 2f,
                container.getHeight() / 2f + textRect.height() / 2f);
        // The delete square has its right edge on the box's left edge and is centred on the top
        // edge. The rotate square is centred on the bottom-right corner.
        deleteRect = new RectF(mainRect.left - BTN_WIDTH * 2, mainRect.top - BTN_WIDTH, mainRect.left, mainRect.top + BTN_WIDTH);
        rotateRect = new RectF(mainRect.right - BTN_WIDTH, mainRect.bottom - BTN_WIDTH, mainRect.right + BTN_WIDTH, mainRect.bottom + BTN_WIDTH);
    }

    public void setText(String text,View container){
        this.text = text;

        // New text resets the size and recentres the box, but rotateAngle is kept.
        scale =1f;
        textPaint.getTextBounds(text, 0, text.length(), textRect);
        mainRect.set(
                container.getWidth() / 2f - textRect.width() / 2f,
                container.getHeight() / 2f - textRect.height() / 2f,
                container.getWidth() / 2f + textRect.width() / 2f,
                container.getHeight() / 2f + textRect.height() / 2f);
        deleteRect = new RectF(mainRect.left - BTN_WIDTH * 2, mainRect.top - BTN_WIDTH, mainRect.left, mainRect.top + BTN_WIDTH);
        rotateRect = new RectF(mainRect.right - BTN_WIDTH, mainRect.bottom - BTN_WIDTH, mainRect.right + BTN_WIDTH, mainRect.bottom + BTN_WIDTH);
    }

    public void setTextColor(int color){
        textPaint.setColor(color);
    }

    public void setEnableFrame(boolean enableFrame) {
        this.enableFrame = enableFrame;
    }

    public void onDraw(Canvas canvas) {
        onDrawText(canvas);
        if (enableFrame) {
            canvas.save();
            canvas.rotate(rotateAngle, mainRect.centerX(), mainRect.centerY());
            // The rule sits at the text's baseline. For unscaled text the baseline is
            // |textRect.top| below the box top, and the ratio of box height to text height scales
            // that distance. With text bounds 60 tall, a top of -45 and a box 120 tall, the line
            // is 90 below the box top.
            canvas.drawLine(mainRect.left, mainRect.top + (mainRect.height() / textRect.height()) * Math.abs(textRect.top), mainRect.right, mainRect.top + (mainRect.height() / textRect.height()) * Math.abs(textRect.top), framePaint);
            canvas.drawBitmap(deleteBitmap, null, deleteRect, null);
            canvas.drawBitmap(rotateBitmap, null, rotateRect, null);
            canvas.restore();
        }
    }



    public void onDrawText(Canvas canvas) {
        canvas.save();
        canvas.rotate(rotateAngle, mainRect.centerX(), mainRect.centerY());
        canvas.scale(scale, scale, mainRect.centerX(), mainRect.centerY());
        // The baseline goes below the centre by half the glyphs' height, so they fill the box.
        canvas.drawText(text, mainRect.centerX(), mainRect.centerY() - textRect.exactCenterY(), textPaint);
        canvas.restore();
    }

    /**
     * Each hit test passes a copy of the touch point to rotatePoint with -rotateAngle about the
     * box centre, then checks it against the stored unrotated rectangle, the reverse of the
     * +rotateAngle used in onDraw.
     */
    public boolean isDelete(float x, float y) {
        PointF point = new PointF(x, y);
        TpRectUtil.rotatePoint(point, mainRect.centerX(), mainRect.centerY(), -rotateAngle);
        return deleteRect.contains(point.x, point.y);
    }

    public boolean isRotate(float x, float y) {
        PointF point = new PointF(x, y);
        TpRectUtil.rotatePoint(point, mainRect.centerX(), mainRect.centerY(), -rotateAngle);
        return rotateRect.contains(point.x, point.y);
    }

    public boolean isMove(float x, float y) {
        PointF point = new PointF(x, y);
        TpRectUtil.rotatePoint(point, mainRect.centerX(), mainRect.centerY(), -rotateAngle);
        return mainRect.contains(point.x, point.y);
    }

    public void translate(float dx, float dy) {
        // The box and both buttons shift by the same amount, so their layout is kept.
        mainRect.offset(dx, dy);
        deleteRect.offset(dx, dy);
        rotateRect.offset(dx, dy);
    }

    public void rotateAndScale(float dx, float dy) {

        float baseX = mainRect.centerX();
        float baseY = mainRect.centerY();
        // rotateRect is stored unrotated, so its centre is turned by rotateAngle to find where the
        // handle sits on screen.
        PointF rotatePoint = new PointF(rotateRect.centerX(), rotateRect.centerY());

        TpRectUtil.rotatePoint(rotatePoint, mainRect.centerX(), mainRect.centerY(), rotateAngle);

        // Rotate handle position before and after the drag
        float x0 = rotatePoint.x;
        float y0 = rotatePoint.y;

        float x1 = x0 + dx;
        float y1 = y0 + dy;

        // (a,b) is the handle's offset from the box centre before the drag, and (c,d) is its
        // offset after the drag.
        float a = x0 - baseX;
        float b = y0 - baseY;
        float c = x1 - baseX;
        float d = y1 - baseY;

        float originDistance = (float) Math.sqrt(a * a + b * b);
        float distance = (float) Math.sqrt(c * c + d * d);

        // Example: a handle at (100,0) from the centre is dragged by (0,100), so (c,d) is
        // (100,100). The distances are 100 and about 141.4, so currentScale is about 1.414.
        float currentScale = distance / originDistance;

        scale *= currentScale;
        if (scale < MIN_SCALE) {
            // Dividing back undoes this step, so the sticker stops shrinking at MIN_SCALE and its
            // angle is left unchanged too.
            scale /= currentScale;
            return;
        }
        double cosTheta = (a * c + b * d) / (originDistance * distance);

        // Float rounding can push cos just past ±1, where acos is NaN. In that case the step is
        // undone like one below MIN_SCALE.
        if (cosTheta > 1 || cosTheta < -1) {
            scale /= currentScale;
            return;
        }
        float cross = a * d - b * c;
        // Continuing the example, cos is 10000/(100·141.4), about 0.707, so acos gives 45°. The
        // cross product 100·100 − 0·100 is positive, which makes the angle +45, a clockwise turn
        // on screen.
        float angle = (float) Math.toDegrees(Math.acos(cosTheta)) * (cross > 0 ? 1 : -1);

        rotateAngle += angle;
        TpRectUtil.scaleRect(mainRect, currentScale);
        // The buttons keep their size and are moved back to the same corners of the resized box.
        deleteRect.offsetTo(mainRect.left - BTN_WIDTH * 2, mainRect.top - BTN_WIDTH);
        rotateRect.offsetTo(mainRect.right - BTN_WIDTH, mainRect.bottom - BTN_WIDTH);
    }

}
