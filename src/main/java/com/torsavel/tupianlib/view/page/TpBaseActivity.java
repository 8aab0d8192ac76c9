/*
 * Base activity that fulfils the view contract: messages appear as a short toast, and loading uses
 * one progress dialog that the user cannot cancel. The dialog is created in onCreate and dismissed
 * in onDestroy. Subclasses must call super.onCreate before any loading method, because the dialog
 * exists only after that.
 */
package com.torsavel.tupianlib.view.page;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 将Activity抽象为View
 */
public abstract class TpBaseActivity extends AppCompatActivity implements TpBaseView {

    //弹出加载对话框
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same dialog is reused by both showLoading overloads and by cancelLoading.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

    }

    @Override
    public void showMessage(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        progressDialog.setMessage("加载中...");
        progressDialog.show();
        // Centers the dialog window each time it is shown.
        progressDialog.getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void showLoading(CharSequence message) {
        progressDialog.setMessage(message);
        progressDialog.show();
        progressDialog.getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void cancelLoading() {
        progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive its activity window.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
