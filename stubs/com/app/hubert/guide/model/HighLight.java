/* Stand-in for NewbieGuide's HighLight (not served): one highlighted view and its options. */
package com.app.hubert.guide.model;

import android.view.View;

public class HighLight {
    private final View view;
    private final HighlightOptions options;

    public HighLight(View view, HighlightOptions options) {
        this.view = view;
        this.options = options;
    }

    public View getView() {
        return view;
    }

    public HighlightOptions getOptions() {
        return options;
    }
}
