package com.branorix.spfscan;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.kongzue.dialogx.DialogX;
import com.branorix.spfscan.entity.DaoMaster;
import com.branorix.spfscan.entity.DaoSession;

/**
 * The scanner's start-up state: the Baidu OCR keys, the token flag and the greenDAO session.
 * Only one Application runs in the app, so whichever one it is calls init(this) in its onCreate;
 * AA_APP itself does the same when it is the Application.
 */
public class AA_APP extends Application {

    /** The Baidu OCR account keys are not in the tree; the OCR stand-in takes none. */
    public static final String BD_OCR_AK = "";
    public static final String BD_OCR_SK = "";
    /**
     * Set once OCR.initAccessTokenWithAkSk has succeeded (init fetches it; CropImageActivity retries).
     */
    public static boolean hadBdOcrToken = false;

    private static final String DB_NAME = "spf_scan.db";
    private static Application app;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        init(this);
    }

    /**
     * Opens the record database, starts DialogX and utilcode for this application and fetches the
     * OCR access token. Calling it
     * again with the same application does nothing.
     */
    public static void init(Application application) {
        if (app == application) {
            return;
        }
        app = application;
        Utils.init(application);
        DialogX.init(application);
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(application, DB_NAME).getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
        OCR.getInstance(application).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                hadBdOcrToken = true;
            }

            @Override
            public void onError(OCRError error) {
                LogUtils.e("扫描Token", error.getCause());
            }
        }, application, BD_OCR_AK, BD_OCR_SK);
    }

    public static Application getApp() {
        return app;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
