package com.branorix.spfscan.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branorix.spfscan.R;
import com.branorix.spfscan.listener.OnBaseClick;

/**
 * The scanner's top bar: a back button that closes the screen, a centred title and an optional
 * right button (its word from app:spf_rightText) that reports taps to setRightTextClick.
 */
public class MyActionBar extends RelativeLayout {
    private final TextView mTitle;
    private final TextView mRight;

    public MyActionBar(Context context) {
        this(context, null);
    }

    public MyActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#2D7FF9"));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpfActionBar);
        String rightText = a.getString(R.styleable.SpfActionBar_spf_rightText);
        a.recycle();

        TextView back = newText(context, R.id.spf_bar_back, "返回");
        back.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        addView(back, params(RelativeLayout.ALIGN_PARENT_LEFT));

        mTitle = newText(context, R.id.spf_bar_title, "");
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(mTitle, params(RelativeLayout.CENTER_IN_PARENT));

        mRight = newText(context, R.id.spf_bar_right, rightText);
        mRight.setVisibility(TextUtils.isEmpty(rightText) ? GONE : VISIBLE);
        addView(mRight, params(RelativeLayout.ALIGN_PARENT_RIGHT));
    }

    private TextView newText(Context context, int id, CharSequence text) {
        TextView tv = new TextView(context);
        tv.setId(id);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        tv.setPadding(pad, 0, pad, 0);
        return tv;
    }

    private static LayoutParams params(int rule) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        return lp;
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setRightTextClick(OnBaseClick<Integer> click) {
        mRight.setOnClickListener(v -> click.onClick(v.getId()));
    }
}
