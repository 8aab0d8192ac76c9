package com.module.createchapter.utils;

import android.os.Environment;

import com.zaltabex.libbasecoreui.BaseApplication;

/**
 * Holds constants shared across this module.
 */
public class Constant {
    /**
     * Directory of the downloaded zuowen.db: the app's external Download directory, the same one
     * ChapterFragment reads, so both download paths and the fragment agree.
     */
    public static final String DB_PATH = BaseApplication.getApplication()
            .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
}
