package com.sy.module_ad_switch_manager;

import android.app.Activity;

import com.sy.module_ad_switch_manager.listener.AdStatusListener;
import com.sy.module_ad_switch_manager.listener.OnPopupClickButtonListener;

/**
 * Stand-in for the app's ad module (no ad SDK in this build): it never shows an ad. With the ad
 * switch off or for a VIP it answers "no ad needed"; otherwise that the ad could not be loaded.
 */
public class AdShowControlUtils {

    public static void checkShowCommonAd(Activity activity, boolean adStatus, boolean isVip, String tag,
                                         AdStatusListener listener, OnPopupClickButtonListener popupListener) {
        answer(adStatus, isVip, listener);
    }

    public static void checkShowTab1Ad(Activity activity, boolean adStatus, boolean isVip, String tag,
                                       AdStatusListener listener) {
        answer(adStatus, isVip, listener);
    }

    public static void checkShowTab2Ad(Activity activity, boolean adStatus, boolean isVip, String tag,
                                       AdStatusListener listener) {
        answer(adStatus, isVip, listener);
    }

    public static void checkShowTab3Ad(Activity activity, boolean adStatus, boolean isVip, String tag,
                                       AdStatusListener listener) {
        answer(adStatus, isVip, listener);
    }

    public static void checkShowHomeAd(Activity activity, boolean adStatus, boolean isVip, String tag,
                                       AdStatusListener listener) {
        answer(adStatus, isVip, listener);
    }

    private static void answer(boolean adStatus, boolean isVip, AdStatusListener listener) {
        if (listener == null) {
            return;
        }
        if (!adStatus || isVip) {
            listener.onAdSwitchCheckStatus(false);
        } else {
            listener.onAdLoadError();
        }
    }
}
