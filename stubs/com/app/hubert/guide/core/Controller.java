/*
 * Stand-in for NewbieGuide's Controller (not served): puts the pages one after another over the
 * activity's content (a tap moves on) and remembers per label that the guide was shown.
 */
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {
    private static final String PREFS = "NewbieGuide";
    private final Builder builder;
    private GuideLayout current;
    private int index;

    Controller(Builder builder) {
        this.builder = builder;
    }

    private SharedPreferences prefs() {
        return builder.activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
    }

    public void show() {
        if (builder.pages.isEmpty()) return;
        if (!builder.alwaysShow && prefs().getBoolean(builder.label, false)) return;
        index = 0;
        showPage();
    }

    private void showPage() {
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        GuidePage page = builder.pages.get(index);
        current = new GuideLayout(builder.activity, page);
        current.setOnClickListener(v -> next());
        content.addView(current, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private void next() {
        removeCurrent();
        index++;
        if (index < builder.pages.size()) {
            showPage();
        } else {
            // Only a boolean is kept under the label, and only after the last page; the library
            // stores an int count compared with setShowCounts.
            prefs().edit().putBoolean(builder.label, true).apply();
        }
    }

    private void removeCurrent() {
        if (current != null && current.getParent() != null) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
    }

    public void remove() {
        removeCurrent();
    }
}
