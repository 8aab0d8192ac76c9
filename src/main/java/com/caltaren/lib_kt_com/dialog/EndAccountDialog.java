/*
 * Shows a dialog built from layout dialog_end_account and anchored to the bottom of the screen.
 * Its confirm and cancel buttons forward taps to an IEndAccount listener and do not dismiss the
 * dialog themselves. The click handlers read the field only when tapped, so setEndAccount must run
 * before the first tap.
 */
package com.caltaren.lib_kt_com.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.caltaren.lib_kt_com.R;

/**
 * Description: 结束收集弹窗
 */
public class EndAccountDialog extends Dialog {

    /**
     * Receives the button taps; it stays null until setEndAccount is called.
     */
    private IEndAccount endAccount;

    public EndAccountDialog(Context context) {
        super(context, R.style.dialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_end_account);
        getWindow().setGravity(Gravity.BOTTOM);

        findViewById(R.id.tv_confirm).setOnClickListener((v) -> endAccount.onConfirm());
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endAccount.conCancel();
            }
        });
    }


    public void setEndAccount(IEndAccount endAccount) {
        this.endAccount = endAccount;
    }

    public interface IEndAccount {
        void onConfirm();

        void conCancel();

    }
}
