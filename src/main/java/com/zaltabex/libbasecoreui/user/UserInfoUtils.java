package com.zaltabex.libbasecoreui.user;

import android.text.TextUtils;

import com.zaltabex.libbasecoreui.utils.MmkvUtils;

/**
 * The signed-in user, as the user module stores it after sign-in (token) and purchase (VIP).
 * That module is a stand-in here that signs nobody in: nobody is logged in, nobody is VIP.
 */
public class UserInfoUtils {
    private static final String KEY_TOKEN = "user_token";
    private static final String KEY_VIP = "user_vip";
    private static final UserInfoUtils INSTANCE = new UserInfoUtils();

    public static UserInfoUtils getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(MmkvUtils.get(KEY_TOKEN, ""));
    }

    public boolean isVip() {
        return isLogin() && MmkvUtils.get(KEY_VIP, false);
    }
}
