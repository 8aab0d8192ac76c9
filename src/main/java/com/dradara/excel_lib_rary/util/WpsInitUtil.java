package com.dradara.excel_lib_rary.util;

import android.app.Application;

import com.dradara.excel_lib_rary.config.Config;
import com.dradara.excel_lib_rary.data.net.WpsClient;

/**
 * Sets up the WPS client with the user's settings.
 */
public class WpsInitUtil {
    public static void init(Config config, Application application) {
        WpsClient.setAppConfig(config);
    }
}
