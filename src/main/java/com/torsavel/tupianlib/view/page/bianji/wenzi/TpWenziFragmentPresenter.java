/*
 * Supplies a fixed palette of colors once a view is attached. takeView stores the view and runs
 * init, and dropView clears it so no push reaches a destroyed view.
 */
package com.torsavel.tupianlib.view.page.bianji.wenzi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class TpWenziFragmentPresenter extends TpWenziFragmentContract.Presenter {
    private static final String TAG = TpWenziFragmentPresenter.class.getSimpleName();
    private TpWenziFragmentContract.View view;

    public TpWenziFragmentPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(@NonNull TpWenziFragmentContract.View view, Bundle arguments) {
        this.view = view;
        init();
    }

    @Override
    public void dropView() {
        view = null;
    }

    /**
     * The lifecycle hooks and onActivityResult are empty; the palette is built once, in takeView.
     */
    @Override
    public void pauseView() {

    }

    @Override
    public void resumeView() {

    }

    /**
     * Color.parseColor turns each #RRGGBB string into a fully opaque ARGB int, and list order is
     * the order shown in the color row.
     */
    private void init(){
        List<Integer> list = new ArrayList<>();
        list.add(Color.parseColor("#FFFFFF"));
        list.add(Color.parseColor("#000000"));
        list.add(Color.parseColor("#FC3941"));
        list.add(Color.parseColor("#ED145B"));
        list.add(Color.parseColor("#64C52E"));
        list.add(Color.parseColor("#D532DD"));
        list.add(Color.parseColor("#FC4B39"));
        list.add(Color.parseColor("#5B5EDC"));
        list.add(Color.parseColor("#64CD92"));
        list.add(Color.parseColor("#FE9F07"));
        list.add(Color.parseColor("#FE9F07"));
        list.add(Color.parseColor("#AA8ABC"));
        list.add(Color.parseColor("#FFD43F"));
        list.add(Color.parseColor("#AA1314"));
        if(view != null){
            view.showColor(list);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

    }
}
