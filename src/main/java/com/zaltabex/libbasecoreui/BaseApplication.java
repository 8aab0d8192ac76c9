package com.zaltabex.libbasecoreui;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.branorix.spfscan.AA_APP;
import com.caltaren.lib_kt_com.ComInit;
import com.pelnotra.lib_scan.BDScan;

import java.lang.reflect.Method;

/**
 * The app's Application. It keeps itself for code that has no Context at hand
 * (getApplication()), sets up the utility library used for toasts and files and ARouter, and
 * starts the OCR scanner's records and dialogs, the scan library's OCR and store, and the
 * scanner's context.
 */
public class BaseApplication extends Application {
    private static Application application;

    /**
     * The route tables of ARouter and of the modules reached through it. ARouter finds them by
     * scanning the app's dex files or, with its build plugin, by name; there is no dex here, so
     * they are registered by name as the plugin does.
     */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$usermodule",
    };

    public static Application getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Utils.init(this);
        initRouter();
        AA_APP.init(this);
        BDScan.init(this);
        ComInit.scanInit(this);
    }

    private void initRouter() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                register.invoke(null, table);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ARouter.init(this);
    }
}
