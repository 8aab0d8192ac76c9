/*
 * Holds fixed settings for calls to a cloud API service: app credentials, the API host, a
 * connection timeout and an HTTPS switch. It also keeps separate hosts for ID card, bank card and
 * driving licence recognition.
 */
package com.ralvelio.modlue_photo_id.wz.aliy;

/**
 * APP配置类，用于配置APP信息
 */

public class AppConfiguration {
    // APP的appKey、appSecret
    public static final String APP_KEY = "";
    public static final String APP_SECRET = "";
    // 后台API地址
    public static final String APP_HOST = "dm-53.data.aliyun.com";
    // 连接超时时间
    public static final int APP_CONNECTION_TIMEOUT = 5;


    public static final boolean IS_HTTPS = false;
    public static final String ID_CARD_BASE_URL = "dm-51.data.aliyun.com";
    public static final String BANK_CARD_BASE_URL = "yhk.market.alicloudapi.com";
    public static final String DRIVING_LICENSE_BASE_URL = "dm-53.data.aliyun.com";
}
