package com.zaltabex.libbasecoreui.mvp;

import android.app.ProgressDialog;

import androidx.fragment.app.Fragment;

/**
 * Base fragment with one loading dialog: a spinner with a message, or a 0-100 progress bar when
 * the caller asks for progress (setProgress then moves it).
 */
public class BaseFragment extends Fragment {
    private ProgressDialog loadingDialog;

    public void showLoadingDialog(String msg) {
        showLoadingDialog(msg, false);
    }

    public void showLoadingDialog(String msg, boolean showProgress) {
        hideLoadingDialog();
        loadingDialog = new ProgressDialog(requireActivity());
        loadingDialog.setMessage(msg);
        loadingDialog.setCancelable(false);
        if (showProgress) {
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            loadingDialog.setMax(100);
        }
        loadingDialog.show();
    }

    public void setProgress(int percent) {
        if (loadingDialog != null) {
            loadingDialog.setProgress(percent);
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
