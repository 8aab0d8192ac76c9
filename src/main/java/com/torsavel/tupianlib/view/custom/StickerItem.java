/*
 * A movable sticker: a bitmap placed by a Matrix, with a frame, a delete button on its top-left
 * corner and a rotate-and-scale button on its bottom-right corner. The three RectFs stay unrotated
 * and the total rotation is held in rotateAngle. Hit tests turn the touch point by -rotateAngle
 * about the frame centre, and onDraw rotates the canvas by rotateAngle to draw the frame.
 * translate and rotateAndScale change the matrix and the rects together so the bitmap and the
 * frame stay aligned.
 */
package com.torsavel.tupianlib.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.torsavel.tupianlib.R;
import com.torsavel.tupianlib.util.TpRectUtil;

public class StickerItem {
    private static final int BTN_WIDTH = 30;
    private static final float MIN_SCALE = 0.2f;
    private Bitmap bitmap, deleteBitmap, rotateBitmap;
    private RectF mainRect, deleteRect, rotateRect;
    private Paint paint;
    private Matrix matrix;
    private float rotateAngle;
    private boolean enableFrame;
    /**
     * 缩放系数
     */
    private float scale;

    /**
     * parent must already be laid out, because its width and height set the starting size and
     * centre the sticker.
     */
    public StickerItem(Context context, Bitmap src, View parent) {
        paint = new Paint();
        enableFrame = true;
        scale = 1;
        bitmap = src;
        deleteBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.tp_shuiyin_delete);
        rotateBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.tp_shuiyin_rotate);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        //最大宽度为视图的一半
        int waterWidth = Math.min(src.getWidth(),parent.getWidth() >> 1);
        // Height keeps the source aspect ratio, using integer division. For example, a 400x200
        // source in a 600x800 parent gets width min(400, 300) = 300, height 150, left 150 and top
        // 325.
        int waterHeight = waterWidth * src.getHeight() / src.getWidth();
        int left = parent.getWidth() / 2 - waterWidth / 2;
        int top = parent.getHeight() / 2 - waterHeight / 2;
        mainRect = new RectF(left, top, left + waterWidth, top + waterHeight);
        matrix = new Matrix();
        //平移到mainRect左上角后按目标宽高缩放bitmap
        matrix.postTranslate(mainRect.left, mainRect.top);
        matrix.postScale((float) waterWidth / src.getWidth(), (float) waterHeight / src.getHeight(), mainRect.left, mainRect.top);
        //删除按钮的矩形
        deleteRect = new RectF(mainRect.left - BTN_WIDTH, mainRect.top - BTN_WIDTH, mainRect.left + BTN_WIDTH, mainRect.top + BTN_WIDTH);
        //旋转按钮的矩形
        rotateRect = new RectF(mainRect.right - BTN_WIDTH, mainRect.bottom - BTN_WIDTH, mainRect.right + BTN_WIDTH, mainRect.bottom + BTN_WIDTH);
    }

    /**
     * 移动贴纸
     */
    public void translate(float x, float y) {
        matrix.postTranslate(x, y);
        mainRect.offset(x, y);
        deleteRect.offset(x, y);
        rotateRect.offset(x, y);
    }

    /**
     * 旋转缩放贴纸
     */
    public void rotateAndScale(float x, float y) {
        // x and y are the rotate button's drag delta since the last event.
        float centerX = mainRect.centerX();
        float centerY = mainRect.centerY();
        //旋转按钮中心按当前角度旋转后的位置
        PointF rotatedPoint = new PointF(rotateRect.centerX(), rotateRect.centerY());
        TpRectUtil.rotatePoint(rotatedPoint, mainRect.centerX(), mainRect.centerY(), rotateAngle);
        float touchX = rotatedPoint.x;
        float touchY = rotatedPoint.y;
        // Both vectors start at the frame centre and end at the button, before and after the drag.
        // The ratio of their lengths is the scale step, and the angle between them is the rotation
        // step. For example, with centre (0,0), button (100,0) and delta (0,100), the lengths are
        // 100 and about 141.4, so scaleK ≈ 1.414. cos ≈ 0.707 gives 45 degrees, and the cross
        // product 10000 is positive, so the angle is +45.
        float rotateXVector = touchX - centerX;
        float rotateYVector = touchY - centerY;
        float moveXVector = touchX + x - centerX;
        float moveYVector = touchY + y - centerY;
        //判断缩放界限
        float oldDiagonal = (float) Math.sqrt(rotateXVector * rotateXVector + rotateYVector * rotateYVector);
        float newDiagonal = (float) Math.sqrt(moveXVector * moveXVector + moveYVector * moveYVector);
        float scaleK = newDiagonal / oldDiagonal;
        scale *= scaleK;
        // A step that would take the total scale below 0.2 is undone, and the sticker is neither
        // scaled nor rotated.
        if(scale < MIN_SCALE) {
            scale /= scaleK;
        } else {
            double cos = (rotateXVector * moveXVector + rotateYVector * moveYVector) / (oldDiagonal * newDiagonal);
            // Rounding can push cos just outside -1 to 1, where acos returns NaN, so such a step
            // is dropped and its scale undone.
            if (cos > 1 || cos < -1) {
                scale /= scaleK;
                return;
            }
            int direction = rotateXVector * moveYVector - moveXVector * rotateYVector > 0 ? 1 : -1;
            float angle = direction * (float) Math.toDegrees(Math.acos(cos));
            rotateAngle += angle;
            //按贴纸中心缩放
            matrix.postScale(scaleK, scaleK, mainRect.centerX(), mainRect.centerY());
            TpRectUtil.scaleRect(mainRect, scaleK);
            rotateRect.offsetTo(mainRect.right - BTN_WIDTH, mainRect.bottom - BTN_WIDTH);
            deleteRect.offsetTo(mainRect.left - BTN_WIDTH, mainRect.top - BTN_WIDTH);
            matrix.postRotate(angle, mainRect.centerX(), mainRect.centerY());
        }
    }

    /**
     * 判断是否按到删除
     */
    public boolean isDelete(float x, float y) {
        // Uses the same inverse rotation as isRotate and isMove, so a touch on the drawn, rotated
        // button is tested against its unrotated rect.
        PointF rotatePoint = new PointF(x, y);
        TpRectUtil.rotatePoint(rotatePoint, mainRect.centerX(), mainRect.centerY(), -rotateAngle);
        return deleteRect.contains(rotatePoint.x, rotatePoint.y);
    }

    /**
     * 判断是否按到旋转
     */
    public boolean isRotate(float x, float y) {
        PointF rotatePoint = new PointF(x, y);
        TpRectUtil.rotatePoint(rotatePoint, mainRect.centerX(), mainRect.centerY(), -rotateAngle);
        return rotateRect.contains(rotatePoint.x, rotatePoint.y);
    }

    /**
     * 判断是否按到移动
     */
    public boolean isMove(float x, float y) {
        PointF rotatePoint = new PointF(x, y);
        TpRectUtil.rotatePoint(rotatePoint, mainRect.centerX(), mainRect.centerY(), -rotateAngle);
        return mainRect.contains(rotatePoint.x, rotatePoint.y);
    }

    /**
     * 设置边框
     */
    public void setEnableFrame(boolean enableFrame) {
        this.enableFrame = enableFrame;
    }
    public void onDraw(Canvas canvas) {
        // The matrix already holds the rotation for the bitmap, while the frame is drawn under a
        // canvas rotation that save and restore keep from affecting later drawing.
        canvas.drawBitmap(bitmap, matrix, null);
        if(enableFrame) {
            canvas.save();
            canvas.rotate(rotateAngle, mainRect.centerX(), mainRect.centerY());
            canvas.drawRect(mainRect, paint);
            canvas.drawBitmap(deleteBitmap, null, deleteRect, null);
            canvas.drawBitmap(rotateBitmap, null, rotateRect, null);
            canvas.restore();
        }
    }

    public Matrix getMatrix() {
        // Returns the live matrix, not a copy, so changing it moves the bitmap without moving the
        // frame rects.
        return matrix;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

}
