/*
 * Stand-in for NewbieGuide's GuideLayout (not served): dims the screen, leaves the highlighted
 * views clear, shows the page layout and each relative guide next to its view.
 */
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;

class GuideLayout extends FrameLayout {
    private final GuidePage page;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GuideLayout(Context context, GuidePage page) {
        super(context);
        this.page = page;
        setWillNotDraw(false);
        paint.setColor(page.getBackgroundColor());
        if (page.getLayoutResId() != 0) {
            LayoutInflater.from(context).inflate(page.getLayoutResId(), this, true);
        }
    }

    RectF rectOf(View view) {
        int[] loc = new int[2];
        int[] mine = new int[2];
        view.getLocationInWindow(loc);
        getLocationInWindow(mine);
        float l = loc[0] - mine[0];
        float t = loc[1] - mine[1];
        return new RectF(l, t, l + view.getWidth(), t + view.getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!changed) return;
        for (HighLight h : page.getHighLights()) {
            RelativeGuide guide = h.getOptions() == null ? null : h.getOptions().relativeGuide;
            if (guide == null || h.getView() == null) continue;
            View v = guide.getGuideView(this);
            RectF r = rectOf(h.getView());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            switch (guide.gravity) {
                case Gravity.TOP: lp.leftMargin = (int) r.left; lp.bottomMargin = (int) (getHeight() - r.top + guide.padding); lp.gravity = Gravity.BOTTOM | Gravity.LEFT; break;
                case Gravity.LEFT: lp.rightMargin = (int) (getWidth() - r.left + guide.padding); lp.topMargin = (int) r.top; lp.gravity = Gravity.TOP | Gravity.RIGHT; break;
                case Gravity.RIGHT: lp.leftMargin = (int) (r.right + guide.padding); lp.topMargin = (int) r.top; break;
                default: lp.leftMargin = (int) r.left; lp.topMargin = (int) (r.bottom + guide.padding); break;
            }
            post(() -> addView(v, lp));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        for (HighLight h : page.getHighLights()) {
            if (h.getView() != null) {
                path.addRect(rectOf(h.getView()), Path.Direction.CW);
            }
        }
        canvas.drawPath(path, paint);
    }
}
