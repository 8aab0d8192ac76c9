package com.zaltabex.libbasecoreui.utils;

import android.content.Context;
import android.content.Intent;

import com.zaltabex.libbasecoreui.about.AboutUsActivity;

/**
 * Starts the base library's screens.
 */
public class JumpActivityUtils {

    /** Starts cls; a fragment that is not attached passes a null context, and nothing starts. */
    public static void goNormalActivity(Context context, Class<?> cls) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, cls));
    }

    public static void goAboutUsActivity(Context context) {
        goNormalActivity(context, AboutUsActivity.class);
    }
}
