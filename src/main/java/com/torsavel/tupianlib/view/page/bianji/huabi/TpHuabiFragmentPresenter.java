/*
 * Supplies the brush panel's fixed color palette. Binding a view builds the list at once and hands
 * it to showColor in the order the colors are added, which is the order passed on to the adapter.
 * Apart from the bound view, it keeps no state.
 */
package com.torsavel.tupianlib.view.page.bianji.huabi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class TpHuabiFragmentPresenter extends TpHuabiFragmentContract.Presenter {
    private static final String TAG = "TpHuabiFragmentPresenter";

    private TpHuabiFragmentContract.View view;

    public TpHuabiFragmentPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(TpHuabiFragmentContract.View view, Bundle bundle) {
        // Stored before init runs, because init delivers the palette only when a view is bound.
        this.view = view;

        init();
    }

    @Override
    public void dropView() {
        this.view = null;
    }

    @Override
    public void pauseView() {

    }

    @Override
    public void resumeView() {

    }

    /**
     * Runs synchronously on the caller's thread inside takeView, so showColor reaches the view
     * before takeView returns.
     */
    private void init() {
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#FFFFFF"));
        colors.add(Color.parseColor("#000000"));
        colors.add(Color.parseColor("#FC3941"));
        colors.add(Color.parseColor("#ED145B"));
        colors.add(Color.parseColor("#64C52E"));

        colors.add(Color.parseColor("#D532DD"));
        colors.add(Color.parseColor("#FC4B39"));
        colors.add(Color.parseColor("#5B5EDC"));
        colors.add(Color.parseColor("#64CD92"));
        colors.add(Color.parseColor("#FE9F07"));

        colors.add(Color.parseColor("#FE9F07"));
        colors.add(Color.parseColor("#AA8ABC"));
        colors.add(Color.parseColor("#FFD43F"));
        colors.add(Color.parseColor("#AA1314"));

        if (this.view != null) {
            this.view.showColor(colors);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
