// Stand-in for JPTabBar (com.jpeng:JPTabBar, not served): a bottom bar of titled tabs with a normal
// and a selected icon each, kept in step with a ViewPager, with the select/interrupt listener.
package com.jpeng.jptabbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

public class JPTabBar extends LinearLayout {
    /**
     * JPTabBar takes its colours and sizes from its layout attributes; this stub ignores those
     * attributes and uses these two fixed text colours.
     */
    private static final int NORMAL_COLOR = Color.parseColor("#666666");
    private static final int SELECTED_COLOR = Color.parseColor("#FF5959");

    private String[] titles = new String[0];
    private int[] normalIcons = new int[0];
    private int[] selectedIcons = new int[0];
    private int selected = -1;
    private ViewPager pager;
    private OnTabSelectListener listener;

    public JPTabBar(Context context) {
        this(context, null);
    }

    public JPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    public JPTabBar setTitles(String... titles) {
        this.titles = titles;
        return this;
    }

    public JPTabBar setNormalIcons(int... icons) {
        this.normalIcons = icons;
        return this;
    }

    public JPTabBar setSelectedIcons(int... icons) {
        this.selectedIcons = icons;
        return this;
    }

    /** Builds one tab per title; the first one starts selected. */
    public void generate() {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < titles.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, (int) (4 * density), 0, (int) (4 * density));
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setTextSize(12);
            title.setGravity(Gravity.CENTER);
            tab.addView(title);
            final int index = i;
            tab.setOnClickListener(v -> onTabClick(index));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        show(0);
    }

    public void setContainer(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        show(pager.getCurrentItem());
    }

    public void setTabListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getSelectPosition() {
        return selected;
    }

    private void onTabClick(int index) {
        if (listener != null && listener.onInterruptSelect(index)) {
            return;
        }
        if (pager != null && pager.getCurrentItem() != index) {
            pager.setCurrentItem(index, false);
        } else {
            select(index);
        }
    }

    private void select(int index) {
        show(index);
        if (listener != null) {
            listener.onTabSelect(index);
        }
    }

    private void show(int index) {
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean on = i == index;
            int[] icons = on ? selectedIcons : normalIcons;
            if (i < icons.length) {
                ((ImageView) tab.getChildAt(0)).setImageResource(icons[i]);
            }
            ((TextView) tab.getChildAt(1)).setTextColor(on ? SELECTED_COLOR : NORMAL_COLOR);
            tab.setSelected(on);
        }
    }
}
