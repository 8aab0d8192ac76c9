package com.sy.module_ad_switch_manager.listener;

/**
 * Stand-in for the ad module's callback: an abstract class whose callbacks do nothing unless
 * overridden.
 */
public abstract class AdStatusListener {
    public void onAdSwitchCheckStatus(boolean isShowAd) {
    }

    public void onVideoComplete() {
    }

    public void onAdLoadError() {
    }

    public void onVideoError() {
    }
}
