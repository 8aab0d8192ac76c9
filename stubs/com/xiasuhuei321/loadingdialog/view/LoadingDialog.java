// Stand-in for com.xiasuhuei321.loadingdialog (ForgetAll/LoadingDialog, JitPack only, not served):
// a plain dialog with a spinner and the loading text; only the members the code calls.
package com.xiasuhuei321.loadingdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog {
    private final Dialog dialog;
    private final TextView text;
    private String successText = "";
    private String failedText = "";

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(48, 48, 48, 48);
        box.addView(new ProgressBar(context));
        text = new TextView(context);
        box.addView(text);
        dialog.setContentView(box);
    }

    public LoadingDialog setLoadingText(String s) {
        text.setText(s);
        return this;
    }

    public LoadingDialog setSuccessText(String s) {
        successText = s;
        return this;
    }

    public LoadingDialog setFailedText(String s) {
        failedText = s;
        return this;
    }

    /** true: the back key does not close the dialog. */
    public LoadingDialog setInterceptBack(boolean intercept) {
        dialog.setCancelable(!intercept);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void close() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
