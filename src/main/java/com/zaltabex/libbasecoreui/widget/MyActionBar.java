/*
 * Builds its three children in code: a back arrow pinned to the start, a centred title and a
 * right-hand text pinned to the end. All three sit in one FrameLayout, so the title is centred in
 * the full bar width whatever the widths of the sides. The title and right text come from the
 * bar_title and bar_rightText XML attributes. The back arrow follows the context chain to the
 * hosting Activity and calls onBackPressed. Only the right text's click can be set from outside.
 */
package com.zaltabex.libbasecoreui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltabex.module_host.R;

/**
 * The title bar of a screen: "<" closes the screen, the title in the middle, and an optional
 * text button on the right (attributes bar_title and bar_rightText).
 */
public class MyActionBar extends FrameLayout {
    private final TextView rightText;

    public MyActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyActionBar);
        String title = a.getString(R.styleable.MyActionBar_bar_title);
        String right = a.getString(R.styleable.MyActionBar_bar_rightText);
        // Both strings are read before recycle, which hands the TypedArray back for reuse.
        a.recycle();
        // A bar height of 48 dp and side padding of 16 dp, converted to pixels and truncated: at
        // density 2.75, 48 gives 132 px and 16 gives 44 px.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);

        TextView back = new TextView(context);
        back.setId(R.id.bar_back);
        back.setText("<");
        back.setTextSize(22);
        back.setGravity(Gravity.CENTER);
        back.setPadding(pad, 0, pad, 0);
        back.setOnClickListener(v -> {
            Activity activity = activityOf(getContext());
            if (activity != null) activity.onBackPressed();
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.START | Gravity.CENTER_VERTICAL));

        TextView titleView = new TextView(context);
        titleView.setId(R.id.bar_title);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTextColor(0xFF222222);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        rightText = new TextView(context);
        rightText.setId(R.id.bar_right);
        rightText.setText(right);
        rightText.setTextSize(15);
        rightText.setTextColor(0xFF2F7BEF);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(pad, 0, pad, 0);
        // The view is hidden when bar_rightText is absent, because getString then returns null.
        rightText.setVisibility(right == null ? GONE : VISIBLE);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /**
     * What a tap on the right text does.
     */
    public void setRightTextClick(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    private static Activity activityOf(Context context) {
        // A view's context may wrap the Activity, for example in a themed wrapper, so wrappers are
        // unwrapped until an Activity appears; if the chain reaches a context that is not a
        // wrapper, the result is null and the back tap does nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
