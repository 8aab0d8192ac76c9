/*
 * Pairs the presenter and view types of the Tiezhi page: the view receives the category list and
 * the asset path list, and the presenter reacts to a chosen category.
 */
package com.torsavel.tupianlib.view.page.bianji.tiezhi;

import android.content.Context;

import com.torsavel.tupianlib.data.entity.TiezhiCategory;
import com.torsavel.tupianlib.view.page.TpBasePresenter;
import com.torsavel.tupianlib.view.page.TpBaseView;

import java.util.List;

public interface TpTiezhiFragmentContract {

    abstract class Presenter extends TpBasePresenter<View> {

        public Presenter(Context context) {
            super(context);
        }

        /**
         * Package-private, so only classes in this package, such as the fragment's category
         * callback, can call it.
         */
        abstract void setCategory(TiezhiCategory categoryItem);
    }

    interface View extends TpBaseView {
        void showCategory(List<TiezhiCategory> list);
        void showTiezhi(List<String> list);
    }
}
