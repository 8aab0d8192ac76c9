/*
 * Loads one Shuiyin record by the id from the intent extras, applies each screen edit to that
 * in-memory object, and on save writes it out as a DIY record. init and save do their database
 * work on the io scheduler and report to the view on the main thread. The edit methods instead
 * change mainParam or items on the caller's thread, call createBitmap and push the result through
 * showData. The shuiyin field stays null until init's load completes, and view is null before
 * takeView and after dropView, so every view call is guarded.
 */
package com.torsavel.tupianlib.view.page.shuiyindiy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torsavel.tupianlib.data.entity.Shuiyin;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class TpShuiyinDIYActivityPresenter extends TpShuiyinDIYActivityContract.Presenter {
    private static final String TAG = "TpShuiyinDIYActivityPresenter";
    private TpShuiyinDIYActivityContract.View view;
    /**
     * Stays 0 when no extras are given; init treats 0 as nothing to load.
     */
    private int id;
    private Shuiyin shuiyin;

    public TpShuiyinDIYActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(TpShuiyinDIYActivityContract.View view, Bundle intentData) {
        this.view = view;

        if (intentData != null) {
            // getInt yields 0 when the key is absent, which also skips the load.
            this.id = intentData.getInt("id");
        }

        init();
    }

    @Override
    public void dropView() {
        view = null;
    }

    @Override
    public void resumeView() {

    }

    @Override
    public void pauseView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void init() {
        if (id == 0) return;
        // just(1) emits one dummy value so the doOnNext body runs once on the io thread, and
        // onNext then runs on the main thread. Any exception there goes to onError and is shown as
        // a message, including the null dereference that occurs if queryById returns null.
        Observable.just(1)
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Set only once init is done, so the toggles never see a half-built one.
                        Shuiyin loaded = shuiyinDao.queryById(id);
                        loaded.init(context);
                        shuiyin = loaded;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // The view may have been dropped while the load ran.
                        if (view != null) {
                            view.showData(shuiyin);
                            view.showItems(shuiyin.items);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    void save() {
        // Same single-value pattern as init: the insert runs on io and the view is updated on the
        // main thread.
        Observable.just(1)
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        shuiyin.saveToJson();
                        // The loaded record is not updated through its own id: insert receives the
                        // object with id reset to 0 and isDIY set to 1, and the in-memory object
                        // keeps those values afterwards.
                        shuiyin.id = 0;
                        shuiyin.isDIY = 1;
                        shuiyinDao.insert(shuiyin);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs when subscribe is called, before the background work,
                        // so the loading indicator appears first.
                        if (view != null) view.showLoading();
                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (view != null) {
                            view.cancelLoading();
                            view.close();
                            view.showMessage("保存成功");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            // On failure loading is cancelled but close is not called, so the
                            // screen stays open with the error message.
                            view.cancelLoading();
                            view.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    void changeBgEnable() {
        // Does nothing until the load has finished. The flag flips 1 to 0 and any other value to
        // 1; for example, 0 and 2 both become 1.
        if (shuiyin == null) return;
        shuiyin.mainParam.isBg = shuiyin.mainParam.isBg == 1 ? 0 : 1;
        try {
            // A failed rebuild is only printed; showData still runs and shows whatever bitmap the
            // object holds.
            shuiyin.createBitmap(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (view != null) view.showData(shuiyin);
    }

    @Override
    void showBgSettings() {
        if (shuiyin == null) return;
        if (view != null) view.showBgSettings(shuiyin.mainParam.bgColor, shuiyin.mainParam.bgRadius);
    }

    @Override
    void setBgColor(String bgColor) {
        // There is no null check here because this is reached only from the dialog opened by
        // view.showBgSettings, and showBgSettings returns early while shuiyin is null.
        shuiyin.mainParam.bgColor = bgColor;
        try {
            shuiyin.createBitmap(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (view != null) view.showData(shuiyin);
    }

    @Override
    void setBgRadius(int bgRadius) {
        shuiyin.mainParam.bgRadius = bgRadius;
        try {
            shuiyin.createBitmap(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (view != null) view.showData(shuiyin);
    }

    @Override
    void changeArrayEnable() {
        if (shuiyin == null) return;
        // Same flip rule as isBg: only 1 becomes 0.
        shuiyin.mainParam.isArray = shuiyin.mainParam.isArray == 1 ? 0 : 1;
        try {
            shuiyin.createBitmap(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (view != null) view.showData(shuiyin);
    }

    @Override
    void showArraySettings() {
        if (shuiyin == null) return;
        // Passes the current values so the dialog opens showing them.
        if (view != null) view.showArraySettings(shuiyin.mainParam.rows, shuiyin.mainParam.cols, shuiyin.mainParam.margin);
    }

    @Override
    void setRows(int rows) {
        // Same precondition as setBgColor: reached only from the dialog opened by
        // showArraySettings.
        shuiyin.mainParam.rows = rows;
        try {
            shuiyin.createBitmap(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (view != null) view.showData(shuiyin);
    }

    @Override
    void setCols(int cols) {
        shuiyin.mainParam.cols = cols;
        try {
            shuiyin.createBitmap(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (view != null) view.showData(shuiyin);
    }

    @Override
    void setMargin(int margin) {
        shuiyin.mainParam.margin = margin;
        try {
            shuiyin.createBitmap(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (view != null) view.showData(shuiyin);
    }

    @Override
    void setItemSettings(int position, Shuiyin.Item item) {
        // Removing and then adding at the same index keeps the list size and order. With five
        // items and position 2, the old entry leaves, the later ones shift down, and the new item
        // goes back in at 2. A position outside 0 to size-1 makes remove throw
        // IndexOutOfBoundsException.
        shuiyin.items.remove(position);
        shuiyin.items.add(position, item);
        try {
            shuiyin.createBitmap(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Both views are refreshed because the item list and the bitmap built from it have both
        // changed.
        if (view != null) {
            view.showData(shuiyin);
            view.showItems(shuiyin.items);
        }
    }

}
