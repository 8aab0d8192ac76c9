/*
 * Pairs the edit screen's view and presenter. The view can show an image, publish saved paths as
 * the activity result and close itself. The presenter adds the single/batch switch and the save
 * action that draws overlays onto the images. Because Presenter extends the base presenter typed
 * to this View, takeView receives this view type directly.
 */
package com.torsavel.tupianlib.view.page.bianji;

import android.content.Context;

import com.torsavel.tupianlib.view.custom.HuahuaView;
import com.torsavel.tupianlib.view.custom.StickerView;
import com.torsavel.tupianlib.view.custom.TextStickerView;
import com.torsavel.tupianlib.view.page.TpBasePresenter;
import com.torsavel.tupianlib.view.page.TpBaseView;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.util.ArrayList;

public interface TpBianjiActivityContract {
    interface View extends TpBaseView {

        /**
         * 显示主图片
         * @param mainImagePath 图片路径
         */
        void showMainImage(String mainImagePath);

        /**
         * 设置resultCode为 RESULT_OK,并返回保存的图片的路径
         * @param retList 保存后的图片路径列表
         */
        void setResult(ArrayList<String> retList);

        /**
         * Called by the presenter after a save leaves no images to edit.
         */
        void close();
    }

    abstract class Presenter extends TpBasePresenter<View> {
        public Presenter(Context context) {
            super(context);
        }

        /**
         * 设置是否单个编辑图片
         * @param isSingle true为单个编辑，false为批量编辑
         */
        abstract void setIsSingle(boolean isSingle);

        /**
         * 保存图片
         * @param ivtMain         ImageViewTouch
         * @param stickerView     贴纸
         * @param textStickerView 文字
         * @param huahuaView      画笔
         */
        abstract void save(ImageViewTouch ivtMain, StickerView stickerView, TextStickerView textStickerView, HuahuaView huahuaView);
    }
}
