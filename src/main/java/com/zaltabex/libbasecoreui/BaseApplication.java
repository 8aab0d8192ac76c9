package com.zaltabex.libbasecoreui;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * The app's Application. It keeps itself for code that has no Context at hand
 * (getApplication()) and sets up the utility library used for toasts and files.
 */
public class BaseApplication extends Application {
    private static Application application;

    public static Application getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Utils.init(this);
    }
}
