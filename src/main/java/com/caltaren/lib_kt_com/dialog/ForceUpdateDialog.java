/*
 * Shows a dialog built from layout al_dialog_update that forwards taps to the Callback given at
 * construction. The close icon and tv_cancel both call onCancel, and tv_pay calls onUpdate. No
 * handler dismisses the dialog, so closing it is left to the callback. Cancel, outside touches and
 * the back key are blocked.
 */
package com.caltaren.lib_kt_com.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatDialog;

import com.caltaren.lib_kt_com.R;

/**
 * Description: 提示更新对话框
 */
public class ForceUpdateDialog extends AppCompatDialog {

    private Callback callback;

    public ForceUpdateDialog(Context context, Callback callback) {
        super(context, R.style.AlDialogBase);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.al_dialog_update);


        //关闭
        findViewById(R.id.iv_close).setOnClickListener((v) -> callback.onCancel());

        findViewById(R.id.tv_cancel).setOnClickListener((v) -> callback.onCancel());

        findViewById(R.id.tv_pay).setOnClickListener((v) -> callback.onUpdate());


        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Consuming KEYCODE_BACK keeps the back key from closing the dialog, so only the callback
        // can end it.
        setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }


    public interface Callback {
        void onCancel();

        void onUpdate();


    }

}
