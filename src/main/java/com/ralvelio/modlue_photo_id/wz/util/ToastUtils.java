/*
 * Shows msg in a short toast from the given context.
 */
package com.ralvelio.modlue_photo_id.wz.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
