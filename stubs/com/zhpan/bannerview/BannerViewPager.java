/*
 * Stand-in for BannerViewPager 3.1 (not served): a ViewPager of adapter pages with a dot
 * indicator at the bottom, optional auto play (every 3 s) and looping.
 */
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T, VH extends BaseViewHolder<T>> extends RelativeLayout {
    private static final long INTERVAL = 3000;
    private final ViewPager viewPager;
    private final Indicator indicator;
    private BaseBannerAdapter<T, VH> adapter;
    private final List<T> data = new ArrayList<>();
    private boolean autoPlay = true;
    private boolean canLoop = true;
    /**
     * Looping here only wraps auto play from the last page back to the first; unlike the library,
     * whose looping pager has no ends, a swipe here still stops at the first and last page.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = data.size();
            if (count > 1) {
                int n = viewPager.getCurrentItem() + 1;
                if (n < count || canLoop) {
                    viewPager.setCurrentItem(n % count);
                }
            }
            postDelayed(this, INTERVAL);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new Indicator(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (12 * getResources().getDisplayMetrics().density));
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.current = position;
                indicator.invalidate();
            }
        });
    }

    public BannerViewPager<T, VH> setAdapter(BaseBannerAdapter<T, VH> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T, VH> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorMargin(int left, int top, int right, int bottom) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        indicator.setLayoutParams(lp);
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderColor(int normalColor, int checkedColor) {
        indicator.normal = normalColor;
        indicator.checked = checkedColor;
        indicator.invalidate();
        return this;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    /**
     * Auto play starts only here and keeps running while a finger is on the banner, unlike the
     * library, which stops its loop on touch and starts it again on release.
     */
    public void create(List<T> list) {
        data.clear();
        data.addAll(list);
        indicator.count = data.size();
        indicator.requestLayout();
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = adapter.createPage(container, data.get(position), position, data.size());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        removeCallbacks(next);
        if (autoPlay) {
            postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private static class Indicator extends View {
        int count;
        int current;
        int normal = Color.LTGRAY;
        int checked = Color.DKGRAY;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Indicator(Context context) {
            super(context);
        }

        private float dot() {
            return 8 * getResources().getDisplayMetrics().density;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension((int) (Math.max(count * 2 - 1, 0) * dot()), (int) dot());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float d = dot();
            for (int i = 0; i < count; i++) {
                paint.setColor(i == current ? checked : normal);
                canvas.drawCircle(i * 2 * d + d / 2, d / 2, d / 2, paint);
            }
        }
    }
}
