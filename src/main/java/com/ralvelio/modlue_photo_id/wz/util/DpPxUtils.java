/*
 * Converts dp to whole pixels for the screen's density.
 */
package com.ralvelio.modlue_photo_id.wz.util;

import android.content.Context;

public class DpPxUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest: 10dp at density 2.625 is 26.25, which
        // gives 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }
}
