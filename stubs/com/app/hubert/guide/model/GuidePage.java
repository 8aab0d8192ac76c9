/* Stand-in for NewbieGuide's GuidePage (not served): highlights, a page layout, a dim colour. */
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    private final List<HighLight> highLights = new ArrayList<>();
    private int layoutResId;
    private int backgroundColor = 0xb2000000;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view) {
        return addHighLightWithOptions(view, null);
    }

    public GuidePage addHighLightWithOptions(View view, HighlightOptions options) {
        highLights.add(new HighLight(view, options));
        return this;
    }

    public GuidePage setLayoutRes(int layoutResId) {
        this.layoutResId = layoutResId;
        return this;
    }

    public GuidePage setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
