package com.dradara.excel_lib_rary.data.net;

import com.dradara.excel_lib_rary.config.Config;
import com.dradara.excel_lib_rary.data.WpsService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

/**
 * Holds the WPS settings and the Retrofit client of the document service.
 */
public class WpsClient {
    /**
     * Where the document service is: the system property "wps.server" (e.g.
     * http://127.0.0.1:8766/), or else this machine's stand-in on port 8766.
     */
    public static String serverUrl() {
        String url = System.getProperty("wps.server", "http://127.0.0.1:8766/");
        return url.endsWith("/") ? url : url + "/";
    }

    private static Config appConfig = new Config();
    private static final WpsClient INSTANCE = new WpsClient();

    private WpsService wpsService;
    private String baseUrl;

    public static Config getAppConfig() {
        return appConfig;
    }

    public static void setAppConfig(Config config) {
        appConfig = config;
    }

    public static WpsClient getInstance() {
        return INSTANCE;
    }

    public synchronized WpsService wpsService() {
        String url = serverUrl();
        if (wpsService == null || !url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            wpsService = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(WpsService.class);
            baseUrl = url;
        }
        return wpsService;
    }
}
