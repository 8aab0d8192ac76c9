/*
 * Defines the contract between the template screen and its presenter. The view receives the
 * category names and the template list, and the presenter adds setCategory to the base lifecycle.
 */
package com.torsavel.tupianlib.view.page.shuiyinmuban;

import android.content.Context;

import com.torsavel.tupianlib.data.entity.Shuiyin;
import com.torsavel.tupianlib.view.page.TpBasePresenter;
import com.torsavel.tupianlib.view.page.TpBaseView;

import java.util.List;

public interface TpShuiyinMubanActivityContract {
    interface View extends TpBaseView {
        void showCategory(List<String> stringList);
        void showMuban(List<Shuiyin> shuiyinList);
    }

    abstract class Presenter extends TpBasePresenter<View> {

        public Presenter(Context context) {
            super(context);
        }

        /**
         * Package-private, so only classes in this package, such as the activity's category
         * callback, can switch the category.
         */
        abstract void setCategory(String category);

    }
}
