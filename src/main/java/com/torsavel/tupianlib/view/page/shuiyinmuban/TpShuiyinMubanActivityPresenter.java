/*
 * Loads categories and templates from shuiyinDao off the main thread and pushes them to the view.
 * takeView stores the view and runs init, which reads all categories, prepends the "全部" label and
 * then selects that first entry through setCategory. setCategory queries either every system
 * template or those of one category on the io scheduler, calls init(context) on each item and
 * delivers the list on the main thread. Only the latest template query is kept in categoryQuery.
 * dropView only clears view, so later results are ignored by the null checks.
 */
package com.torsavel.tupianlib.view.page.shuiyinmuban;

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

public class TpShuiyinMubanActivityPresenter extends TpShuiyinMubanActivityContract.Presenter {

    private static final String TAG = "TpShuiyinMubanActivityPresenter";

    /**
     * Set by takeView and nulled by dropView; every observer callback checks it because results
     * arrive asynchronously.
     */
    private TpShuiyinMubanActivityContract.View view;
    /**
     * The category query still running; a newer category disposes it.
     */
    private Disposable categoryQuery;

    public TpShuiyinMubanActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(TpShuiyinMubanActivityContract.View view, Bundle arguments) {
        this.view = view;
        init();

    }

    @Override
    public void pauseView() {

    }

    @Override
    public void resumeView() {

    }

    @Override
    public void dropView() {
        view = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void init() {
        // just(1) only starts the chain; the value is ignored, and the dao work runs inside map on
        // an io thread.
        Observable.just(1)
                .map(new Function<Integer, List<String>>() {
                    @Override
                    public List<String> apply(Integer integer) throws Exception {
                        // The dao's list is changed in place by the next line, so it must be a
                        // mutable list or add throws.
                        List<String> list = shuiyinDao.queryCategoryAll();
                        // Inserted at index 0 so that onNext can select it as the default, and
                        // setCategory maps this exact string to querySystemAll.
                        list.add(0, "全部");

                        return list;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<String> stringList) {
                        if(view != null){
                            view.showCategory(stringList);
                        }
                        // Selects the prepended entry, so the grid first shows every system
                        // template.
                        setCategory(stringList.get(0));
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view != null){
                            // A dao failure is shown only as a message; nothing retries the
                            // category load.
                            view.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    void setCategory(String category) {
        Observable.just(1)
                .map(new Function<Integer, List<Shuiyin>>() {
                    @Override
                    public List<Shuiyin> apply(Integer integer) throws Exception {
                        List<Shuiyin> list;
                        // The check is an exact string match against the label prepended in init;
                        // any other string is passed to the dao as a category name.
                        if(category.equals("全部")) {
                            list = shuiyinDao.querySystemAll();
                        }else{
                            list = shuiyinDao.querySystemWithCategory(category);
                        }
                        // Each item is initialised here on the io thread before delivery, so that
                        // work stays off the main thread. An empty list skips the loop and yields
                        // an empty grid.
                        for(int i=0;i<list.size();i++){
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
                        // For example, if category A is picked and then B before A's query
                        // finishes, A's subscription is disposed when B subscribes, so A's list
                        // never reaches onNext.
                        if (categoryQuery != null) categoryQuery.dispose();
                        categoryQuery = d;
                    }

                    @Override
                    public void onNext(List<Shuiyin> shuiyinList) {
                        // Only a newer category disposes the subscription, so this check is what
                        // drops results arriving after dropView.
                        if(view != null){
                            view.showMuban(shuiyinList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This covers failures both in the dao query and in any item's init call.
                        if(view != null){
                            view.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
