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

    private static final String KEY_USER_ID = "user_id";

    /**
     * Signs the user in with the token and id the user module got for them.
     */
    public void login(String token, String userId) {
        MmkvUtils.save(KEY_TOKEN, token);
        MmkvUtils.save(KEY_USER_ID, userId);
    }

    /**
     * The signed-in user's token and id.
     */
    public UserInfoEntity getUserInfoEntity() {
        return new UserInfoEntity(MmkvUtils.get(KEY_TOKEN, ""), MmkvUtils.get(KEY_USER_ID, ""));
    }
}
