package com.zaltabex.libbasecoreui;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.branorix.spfscan.AA_APP;
import com.caltaren.lib_kt_com.ComInit;
import com.pelnotra.lib_scan.BDScan;

/**
 * The app's Application. It keeps itself for code that has no Context at hand
 * (getApplication()), sets up the utility library used for toasts and files, and starts the
 * OCR scanner's records and dialogs, the scan library's OCR and store, and the scanner's context.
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
        AA_APP.init(this);
        BDScan.init(this);
        ComInit.scanInit(this);
    }
}
