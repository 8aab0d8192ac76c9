package com.dradara.excel_lib_rary.config;

/**
 * Settings of the WPS client: the signed-in user's token and id, the app id, the environment and
 * platform numbers sent with each request, and the folder that downloads and exports go to.
 */
public class Config {
    private String token;
    private String userId;
    private String appid;
    private int _w_env;
    private int _w_platform;
    private String downloadPath;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public int get_w_env() {
        return _w_env;
    }

    public void set_w_env(int _w_env) {
        this._w_env = _w_env;
    }

    public int get_w_platform() {
        return _w_platform;
    }

    public void set_w_platform(int _w_platform) {
        this._w_platform = _w_platform;
    }

    /**
     * The environment as the storage upload names it.
     */
    public String getEnvString() {
        return String.valueOf(_w_env);
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }
}
