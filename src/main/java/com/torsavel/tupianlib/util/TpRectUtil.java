/*
 * Static geometry helpers that change Android rectangles and points in place. They scale a
 * rectangle about its own centre, move a rectangle so its centre rotates about a pivot, and rotate
 * a point about a pivot.
 */
package com.torsavel.tupianlib.util;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Rect 工具类
 */
public class TpRectUtil {

    public static void scaleRect(RectF r, float scale) {
        float width = r.width();
        float height = r.height();
        // `w` and `h` are half of the size change, applied to each side so the centre stays put.
        // Example: width 100, scale 1.5 gives w = 25, left −25, right +25, new width 150.
        float w = (scale * width - width) / 2;
        float h = (scale * height - height) / 2;
        r.left -= w;
        r.top -= h;
        r.right += w;
        r.bottom += h;
    }


    public static void scaleRect(Rect r, float scale) {
        RectF rectF = new RectF();
        rectF.set(r);
        scaleRect(rectF, scale);
        // Casting to int truncates toward zero, so fractional edges are dropped and the result can
        // be up to a pixel smaller than the float rectangle.
        r.set((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
    }

    /**
     * 将矩形的中心绕 (px, py) 旋转，矩形大小不变，只做平移
     *
     * @param rect   待移动的矩形
     * @param px     旋转中心
     * @param py     旋转中心
     * @param degree 旋转角度（度）
     */
    public static void rotateRect(RectF rect, float px, float py , float degree){
        float x = rect.centerX();
        float y = rect.centerY();
        float sin = (float)Math.sin(Math.toRadians(degree));
        float cos = (float)Math.cos(Math.toRadians(degree));
        // Standard 2D rotation of the centre about (px, py). With y pointing down on screen, a
        // positive angle turns clockwise. Example: centre (10,0) about (0,0) by 90° lands at
        // (0,10).
        float newx = px + (x - px)*cos - (y - py)*sin;
        float newy = py + (y - py)*cos + (x - px)*sin;

        float dx = newx - x;
        float dy = newy - y;

        // Only the offset between the old and new centre is applied, so width and height are
        // unchanged.
        rect.offset(dx,dy);
    }

    /**
     * 旋转一个点
     *
     * @param p      待旋转的点
     * @param px     旋转中心
     * @param py     旋转中心
     * @param degree 旋转角度（度）
     */
    public static void rotatePoint(PointF p, float px, float py, float degree) {
        float sin = (float) Math.sin(Math.toRadians(degree));
        float cos = (float) Math.cos(Math.toRadians(degree));

        // Same rotation formula as `rotateRect`, written back into `p`. Example: (0,10) about
        // (0,0) by 90° becomes (−10,0).
        float newPx = (p.x - px) * cos + px - (p.y - py) * sin;
        float newPy = py + (p.y - py) * cos + (p.x - px) * sin;

        p.set(newPx, newPy);
    }
}
