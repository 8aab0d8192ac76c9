/*
 * Defines the brush panel's MVP pair: a view that receives a list of color ints through showColor,
 * and an abstract presenter typed to that view through TpBasePresenter.
 */
package com.torsavel.tupianlib.view.page.bianji.huabi;

import android.content.Context;

import com.torsavel.tupianlib.view.page.TpBasePresenter;
import com.torsavel.tupianlib.view.page.TpBaseView;

import java.util.List;

public interface TpHuabiFragmentContract {
    interface View extends TpBaseView {
        void showColor(List<Integer> colors);
    }

    abstract class Presenter extends TpBasePresenter<View> {

        public Presenter(Context context) {
            super(context);
        }
    }
}
