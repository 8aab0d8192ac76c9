/*
 * Stand-in for Kongzue DialogV3 (JCenter only, not served): WaitDialog, a modal "please wait"
 * box with a spinner and a message; one at a time, closed by the static dismiss().
 */
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class WaitDialog {
    private static WaitDialog current;

    private final Dialog dialog;

    private WaitDialog(AppCompatActivity activity, String message) {
        int pad = DialogViews.dp(activity, 20);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(activity));
        box.addView(DialogViews.text(activity, message, 15, Color.WHITE));
        dialog = DialogViews.bare(activity, DialogViews.round(activity, 0xCC333333));
        dialog.setContentView(box);
        dialog.setCancelable(false);
    }

    public static WaitDialog show(AppCompatActivity activity, String message) {
        dismiss();
        current = new WaitDialog(activity, message);
        current.dialog.show();
        return current;
    }

    public static void dismiss() {
        if (current != null) {
            if (current.dialog.isShowing()) {
                current.dialog.dismiss();
            }
            current = null;
        }
    }
}
