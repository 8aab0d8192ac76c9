/*
 * Pairs the Wenzi presenter and view; the view only receives the color list, and the presenter
 * adds nothing beyond the base contract.
 */
package com.torsavel.tupianlib.view.page.bianji.wenzi;

import android.content.Context;

import com.torsavel.tupianlib.view.page.TpBasePresenter;
import com.torsavel.tupianlib.view.page.TpBaseView;

import java.util.List;

public interface TpWenziFragmentContract {

    abstract class Presenter extends TpBasePresenter<View> {

        public Presenter(Context context) {
            super(context);
        }
    }

    /**
     * Here View is this nested interface, not android.view.View.
     */
    interface View extends TpBaseView {
        void showColor(List<Integer> list);
    }
}
