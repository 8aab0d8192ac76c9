package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Stand-in for PromptDialog (me.leefeng.promptlibrary, not served): a loading dialog whose text
 * each showLoading call sets.
 */
public class PromptDialog {
    private final Activity activity;
    private ProgressDialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void showLoading(String msg) {
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
        }
        dialog.setMessage(msg);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
