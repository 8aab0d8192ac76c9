package com.zaltabex.libbasecoreui.baseswitch;

import com.zaltabex.libbasecoreui.utils.MmkvUtils;

/**
 * The app's remote switches, kept in the key-value store. No switch server is part of this
 * build, so the defaults hold: paid features on, ads off, reward dialog 0, feedback screen 1.
 */
public class SwitchKeyUtils {
    public static boolean getPayStatus() {
        return MmkvUtils.get("switch_pay_status", true);
    }

    public static boolean getAdStatus() {
        return MmkvUtils.get("switch_ad_status", false);
    }

    public static int getJiliAdDialogValue() {
        return MmkvUtils.get("switch_jili_ad_dialog", 0);
    }

    public static int getFeedbackType() {
        return MmkvUtils.get("switch_feedback_type", 1);
    }
}
