/*
 * Loads the watermark list each time the view resumes. The query and the per-entry init run on an
 * RxJava IO thread, and the result is delivered on the main thread. The bound view is the only
 * state these callbacks share with the presenter. Each delivery checks it for null because a load
 * can finish after dropView.
 */
package com.torsavel.tupianlib.view.page.bianji.shuiyinmine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torsavel.tupianlib.data.entity.Shuiyin;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TpShuiyinMineFragmentPresenter extends TpShuiyinMineFragmentContract.Presenter {
    private static final String TAG = "TpShuiyinMineFragmentPresenter";

    private TpShuiyinMineFragmentContract.View view;

    public TpShuiyinMineFragmentPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(TpShuiyinMineFragmentContract.View view, Bundle bundle) {
        this.view = view;

        init();
    }

    @Override
    public void dropView() {
        this.view = null;
    }

    @Override
    public void pauseView() {

    }

    @Override
    public void resumeView() {
        // The emitted 1 is ignored; it only starts the chain so that the map body runs on the IO
        // scheduler.
        Observable.just(1)
                .map(new Function<Integer, List<Shuiyin>>() {
                    @Override
                    public List<Shuiyin> apply(Integer n) throws Exception {
                        List<Shuiyin> list = shuiyinDao.queryDIYAll();

                        // Each entry is initialised in place with the presenter's context while
                        // still on the background thread, so the main thread does no per-entry
                        // work.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).init(context);
                        }

                        return list;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Shuiyin>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Shuiyin> shuiyins) {
                        if (view != null) {
                            view.showData(shuiyins);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception thrown by the query or the init loop ends up here instead
                        // of crashing, and its message is passed to showMessage.
                        if (view != null) {
                            view.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void init() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
