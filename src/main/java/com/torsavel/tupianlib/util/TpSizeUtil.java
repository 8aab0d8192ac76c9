/*
 * Converts dp to whole pixels, rounding to nearest: 5dp at density 1.5 is 7.5, plus 0.5, which
 * gives 8.
 */
package com.torsavel.tupianlib.util;

import android.content.Context;

public class TpSizeUtil {

    public static int dp2pxEx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
