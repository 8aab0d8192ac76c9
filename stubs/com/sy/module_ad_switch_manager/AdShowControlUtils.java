package com.sy.module_ad_switch_manager;

import android.app.Activity;
import android.app.AlertDialog;

import com.sy.module_ad_switch_manager.listener.AdStatusListener;
import com.sy.module_ad_switch_manager.listener.OnPopupClickButtonListener;

/**
 * Stand-in for the app's ad module (no ad SDK in this build): it never shows an ad. With the ad
 * switch off or for a VIP it answers "no ad needed"; otherwise that the ad could not be loaded,
 * except for the reward video, which a dialog stands for.
 */
public class AdShowControlUtils {

    public static void checkShowCommonAd(Activity activity, boolean adStatus, boolean isVip, String tag,
                                         AdStatusListener listener, OnPopupClickButtonListener popupListener) {
        if (!adStatus || isVip || listener == null) {
            answer(adStatus, isVip, listener);
            return;
        }
        // The reward video: this dialog stands for it, and accepting it is watching it to the end.
        new AlertDialog.Builder(activity)
                .setTitle("观看视频解锁")
                .setMessage("观看完整视频即可解锁此功能")
                .setPositiveButton("观看视频", (d, w) -> listener.onVideoComplete())
                .setNeutralButton("开通VIP", (d, w) -> popupListener.onVipClick())
                .setNegativeButton("取消", (d, w) -> popupListener.onCancelClick())
                .show();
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
