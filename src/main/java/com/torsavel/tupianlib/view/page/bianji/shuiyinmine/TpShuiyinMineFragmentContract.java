/*
 * Defines the watermark list's MVP pair: a view that receives Shuiyin entries through showData,
 * and an abstract presenter bound to that view type through TpBasePresenter.
 */
package com.torsavel.tupianlib.view.page.bianji.shuiyinmine;

import android.content.Context;

import com.torsavel.tupianlib.data.entity.Shuiyin;
import com.torsavel.tupianlib.view.page.TpBasePresenter;
import com.torsavel.tupianlib.view.page.TpBaseView;

import java.util.List;

public interface TpShuiyinMineFragmentContract {
    interface View extends TpBaseView {
        void showData(List<Shuiyin> shuiyins);
    }

    abstract class Presenter extends TpBasePresenter<View> {

        public Presenter(Context context) {
            super(context);
        }
    }
}
