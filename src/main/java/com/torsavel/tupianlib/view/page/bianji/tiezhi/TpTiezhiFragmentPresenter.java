/*
 * Builds a fixed list of categories, each pairing a display name with an asset folder, and lists
 * the files of a chosen folder as asset paths. takeView stores the view and runs init, which shows
 * the categories and then selects the first one. Every later category change comes from the
 * fragment calling setCategory. Results reach the view only while it is attached, since dropView
 * nulls it and each push checks for null.
 */
package com.torsavel.tupianlib.view.page.bianji.tiezhi;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsavel.tupianlib.data.entity.TiezhiCategory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TpTiezhiFragmentPresenter extends TpTiezhiFragmentContract.Presenter {
    private static final String TAG = TpTiezhiFragmentPresenter.class.getSimpleName();
    /**
     * Non-null only between takeView and dropView; every show call checks it first.
     */
    private TpTiezhiFragmentContract.View view;

    public TpTiezhiFragmentPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(@NonNull TpTiezhiFragmentContract.View view, Bundle arguments) {
        this.view = view;
        init();
    }

    @Override
    public void dropView() {
        view = null;
    }

    /**
     * pauseView, resumeView and onActivityResult are empty; the lists are built only from takeView
     * and setCategory.
     */
    @Override
    public void pauseView() {

    }

    @Override
    public void resumeView() {

    }

    /**
     * The sixteen categories are added in display order, and each assetsPath is a folder under
     * shangyitiezhi whose files become the item list.
     */
    private void init(){
        List<TiezhiCategory> list = new ArrayList<>();
        TiezhiCategory item = new TiezhiCategory();
        item.name = "吃货";
        item.assetsPath = "shangyitiezhi/cj_chihuo";
        list.add(item);
        item = new TiezhiCategory();
        item.name = "动物";
        item.assetsPath = "shangyitiezhi/cj_dongwu";
        list.add(item);
        item = new TiezhiCategory();
        item.name = "搞笑";
        item.assetsPath = "shangyitiezhi/cj_gaoxiao";
        list.add(item);
        item = new TiezhiCategory();
        item.name = "趣味";
        item.assetsPath = "shangyitiezhi/cj_quwei";
        list.add(item);
        item = new TiezhiCategory();
        item.name = "节日";
        item.assetsPath = "shangyitiezhi/pt_jieri";
        list.add(item);
        item = new TiezhiCategory();
        item.name = "可爱";
        item.assetsPath = "shangyitiezhi/pt_keai";
        list.add(item);
        item = new TiezhiCategory();
        item.name = "卖萌";
        item.assetsPath = "shangyitiezhi/pt_maimeng";
        list.add(item);
        item = new TiezhiCategory();
        item.name = "头饰";
        item.assetsPath = "shangyitiezhi/pt_toushi";
        list.add(item);
        item = new TiezhiCategory();
        item.name = "文字";
        item.assetsPath = "shangyitiezhi/pt_wenzi";
        list.add(item);
        item = new TiezhiCategory();
        item.name = "字幕";
        item.assetsPath = "shangyitiezhi/pt_zimu";
        list.add(item);
        item = new TiezhiCategory();
        item.name = "爆品";
        item.assetsPath = "shangyitiezhi/ws_baopin";
        list.add(item);
        item = new TiezhiCategory();
        item.name = "清仓";
        item.assetsPath = "shangyitiezhi/ws_qingcang";
        list.add(item);
        item = new TiezhiCategory();
        item.name = "热卖";
        item.assetsPath = "shangyitiezhi/ws_remai";
        list.add(item);
        item = new TiezhiCategory();
        item.name = "人气";
        item.assetsPath = "shangyitiezhi/ws_renqi";
        list.add(item);
        item = new TiezhiCategory();
        item.name = "特价";
        item.assetsPath = "shangyitiezhi/ws_tejia";
        list.add(item);
        item = new TiezhiCategory();
        item.name = "推荐";
        item.assetsPath = "shangyitiezhi/ws_tuijian";
        list.add(item);
        if(view != null){
            view.showCategory(list);
        }
        // Preselects index 0 so the item list is filled on first display without a tap. This
        // relies on the list being non-empty, which it always is here.
        setCategory(list.get(0));
    }

    /**
     * Implements the contract's package-private abstract setCategory, so it must not be made
     * private.
     */
    void setCategory(TiezhiCategory item){
        AssetManager assets = context.getAssets();
        try {
            // AssetManager.list gives bare file names, so each is prefixed with the folder. For
            // example, a.png in shangyitiezhi/cj_chihuo becomes shangyitiezhi/cj_chihuo/a.png, the
            // path the fragment later opens.
            String[] files = assets.list(item.assetsPath);
            List<String> list = new ArrayList<>();
            for (String file : files) {
                list.add(item.assetsPath + "/" + file);
            }
            if(view != null){
                view.showTiezhi(list);
            }
        } catch (IOException e) {
            // If listing fails, nothing is sent and the view keeps its previous item list.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

    }
}
