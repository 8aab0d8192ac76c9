/*
 * Shows a dialog built from layout al_dialog_ad_tip with three actions. The close icon only
 * dismisses the dialog. The other two buttons report the user's choice to the Callback passed at
 * construction and then dismiss. Cancel, outside touches and the back key are all blocked, so
 * tapping one of these views is the only way out.
 */
package com.caltaren.lib_kt_com.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatDialog;

import com.caltaren.lib_kt_com.R;

/**
 * Description: 广告对话框
 */
public class AdTipDialog extends AppCompatDialog {


    private Callback callback;

    public AdTipDialog(Context context, Callback callback) {
        super(context, R.style.AlDialogBase);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.al_dialog_ad_tip);

        //关闭
        findViewById(R.id.iv_close).setOnClickListener((v) -> dismiss());

        //继续看广告
        findViewById(R.id.tv_cancel).setOnClickListener((v) -> {
            callback.onAdClick();
            dismiss();
        });

        //立即开通
        findViewById(R.id.tv_pay).setOnClickListener((v) -> {
            callback.onVipClick();
            dismiss();
        });


        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Returning true for KEYCODE_BACK consumes that key so it cannot close the dialog, while
        // other keys pass through.
        setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }


    public interface Callback {
        void onAdClick();

        void onVipClick();
    }

}
