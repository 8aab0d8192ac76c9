/* Stand-in for NewbieGuide's RelativeGuide (not served): a layout shown beside its highlight. */
package com.app.hubert.guide.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class RelativeGuide {
    public final int layout;
    public final int gravity;
    public final int padding;

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    /**
     * The gravity and padding fields are never read in this stub, which only inflates the layout,
     * while NewbieGuide's RelativeGuide uses them to place the view beside its highlight.
     */
    public View getGuideView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        onLayoutInflated(view);
        return view;
    }

    protected void onLayoutInflated(View view) {
    }
}
