/*
 * Generic base for the MVP presenters. It holds the application context and a watermark DAO taken
 * from the database manager. It also declares the lifecycle hooks a screen forwards: taking the
 * view with launch extras, dropping it on destroy, resume, pause and activity results.
 */
package com.torsavel.tupianlib.view.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torsavel.tupianlib.data.source.database.ShuiyinDao;
import com.torsavel.tupianlib.data.source.database.TpDatabaseManager;

/**
 * MVP的Presenter基类
 */
public abstract class TpBasePresenter<T> {
    protected Context context;
    protected ShuiyinDao shuiyinDao;

    public TpBasePresenter(Context context) {
        // Keeps only the application context, so the presenter holds no reference to the activity
        // that created it.
        this.context = context.getApplicationContext();
        //初始化水印数据库
        this.shuiyinDao = TpDatabaseManager.getInstance(context).getTpDatabase().shuiyinDao();
    }

    /**
     * 关联View
     *
     * @param tpBaseView View
     * @param bundle     启动参数
     */
    abstract public void takeView(T tpBaseView, Bundle bundle);

    /**
     * 取消关联View，防止内存泄漏
     */
    abstract public void dropView();

    /**
     * 当Activity执行OnResume时，执行
     */
    abstract public void resumeView();

    /**
     * 当Activity执行onPause时，执行
     */
    abstract public void pauseView();

    abstract public void onActivityResult(int requestCode, int resultCode, Intent data);

}
