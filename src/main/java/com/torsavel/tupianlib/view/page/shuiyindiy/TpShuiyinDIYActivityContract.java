/*
 * Declares both sides of the Shuiyin DIY screen: View lists what the presenter may draw or open,
 * and Presenter lists the user actions the activity forwards. The Presenter methods are
 * package-private abstract, so only classes in this package can call or override them.
 */
package com.torsavel.tupianlib.view.page.shuiyindiy;

import android.content.Context;

import com.torsavel.tupianlib.data.entity.Shuiyin;
import com.torsavel.tupianlib.view.page.TpBasePresenter;
import com.torsavel.tupianlib.view.page.TpBaseView;

import java.util.List;

public interface TpShuiyinDIYActivityContract {
    interface View extends TpBaseView {
        void showData(Shuiyin shuiyin);
        void showItems(List<Shuiyin.Item> items);
        void showBgSettings(String bgColor, int bgRadius);
        void showArraySettings(int rows, int cols, int margin);
        void close();
    }

    abstract class Presenter extends TpBasePresenter<View> {
        public Presenter(Context context) {
            super(context);
        }
        abstract void save();
        abstract void changeBgEnable();
        abstract void showBgSettings();
        abstract void setBgColor(String bgColor);
        abstract void setBgRadius(int bgRadius);
        abstract void changeArrayEnable();
        abstract void showArraySettings();
        abstract void setRows(int rows);
        abstract void setCols(int cols);
        abstract void setMargin(int margin);
        /**
         * Takes the whole edited item with its list index; the item replaces the entry at that
         * index.
         */
        abstract void setItemSettings(int position, Shuiyin.Item item);
    }
}
