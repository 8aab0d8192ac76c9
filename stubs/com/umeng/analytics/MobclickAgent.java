/*
 * Plain stand-in for Umeng analytics (DESIGN.md: analytics get plain stand-ins): events are only
 * written to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
        Log.d("MobclickAgent", eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.d("MobclickAgent", eventId + " " + map);
    }
}
