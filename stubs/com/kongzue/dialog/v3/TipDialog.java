/*
 * Stand-in for Kongzue DialogV3 (JCenter only, not served): TipDialog, a short notice with a
 * mark for its type ("!" warning, "✓" success) that closes itself after 1.5 s.
 */
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class TipDialog {
    /**
     * Kongzue's TipDialog.TYPE also has ERROR; this stub has only these two and shows "!" for any
     * type but SUCCESS.
     */
    public enum TYPE {
        WARNING, SUCCESS
    }

    private final Dialog dialog;

    private TipDialog(AppCompatActivity activity, String message, TYPE type) {
        int pad = DialogViews.dp(activity, 20);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        box.addView(DialogViews.text(activity, type == TYPE.SUCCESS ? "✓" : "!", 32,
                type == TYPE.SUCCESS ? 0xFF4CD964 : 0xFFFFCC00));
        box.addView(DialogViews.text(activity, message, 15, Color.WHITE));
        dialog = DialogViews.bare(activity, DialogViews.round(activity, 0xCC333333));
        dialog.setContentView(box);
    }

    public static TipDialog show(AppCompatActivity activity, String message, TYPE type) {
        TipDialog tip = new TipDialog(activity, message, type);
        tip.dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (tip.dialog.isShowing() && !activity.isFinishing()) {
                tip.dialog.dismiss();
            }
        }, 1500);
        return tip;
    }
}
