package com.sy.module_ad_switch_manager.listener;

/**
 * Stand-in for the ad module's popup buttons (ad, VIP, cancel).
 */
public interface OnPopupClickButtonListener {
    void onAdClick();

    void onVipClick();

    void onCancelClick();
}
