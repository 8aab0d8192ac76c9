package com.dradara.excel_lib_rary.util;

import android.os.Environment;

/**
 * Places on the shared storage.
 */
public class SDCardUtils {
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
