package com.zaltabex.libbasecoreui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zaltabex.libbasecoreui.R;

/**
 * A question with a cancel and a confirm button. The buttons call their listeners, and the caller
 * decides when the dialog goes away; cancel without a listener just closes it.
 */
public class CommonTipsDialog extends Dialog {
    private final String content;
    private final String cancelText;
    private final String confirmText;
    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;

    public CommonTipsDialog(Context context, String content) {
        this(context, content, "取消", "确定");
    }

    public CommonTipsDialog(Context context, String content, String cancelText, String confirmText) {
        super(context);
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog_common_tips);
        ((TextView) findViewById(R.id.base_tips_content)).setText(content);
        TextView cancel = findViewById(R.id.base_tips_cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            } else {
                dismiss();
            }
        });
        TextView confirm = findViewById(R.id.base_tips_confirm);
        confirm.setText(confirmText);
        confirm.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
    }
}
