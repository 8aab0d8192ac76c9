// Stand-in for ARouter's Postcard: one route to go to (see ARouter).
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

public final class Postcard {
    private final String path;

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Object navigation() {
        return navigation(null);
    }

    /**
     * Starts the activity declared for this path; without one, only logs, as ARouter does.
     */
    public Object navigation(Context context) {
        Context ctx = context != null ? context : Utils.getApp();
        try {
            ActivityInfo[] activities = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA).activities;
            for (ActivityInfo info : activities == null ? new ActivityInfo[0] : activities) {
                if (info.metaData != null && path.equals(info.metaData.getString("arouter.path"))) {
                    Intent intent = new Intent().setComponent(new ComponentName(ctx.getPackageName(), info.name));
                    if (!(ctx instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    ctx.startActivity(intent);
                    return null;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the app itself is always there
        }
        Log.w("ARouter", "There is no route matched the path [" + path + "]");
        return null;
    }
}
