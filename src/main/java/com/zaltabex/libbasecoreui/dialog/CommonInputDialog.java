/*
 * Builds the views in code when the dialog is first created, so the hint and button texts are
 * fixed at construction, while the listener may be set any time before confirm is pressed. The
 * listener is a Kotlin function type, so Kotlin callers can pass a lambda.
 */
package com.zaltabex.libbasecoreui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Asks for one line of text: the field with its hint, a cancel and a confirm button. Confirm hands
 * the text to the listener and closes the dialog unless the text is empty, so that the caller may
 * refuse an empty one and the user may try again.
 */
public class CommonInputDialog extends Dialog {
    private final String cancelText;
    private final String confirmText;
    private final String hint;
    /**
     * Read at each confirm press; while it is null, confirm only closes the dialog, and only for
     * text that is not empty.
     */
    private Function1<String, Unit> confirmListener;

    public CommonInputDialog(Context context, String cancelText, String confirmText, String hint) {
        super(context);
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.hint = hint;
    }

    public void setConfirmListener(Function1<String, Unit> listener) {
        this.confirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        EditText input = new EditText(getContext());
        // Giving the field an id lets its text be saved and restored with the dialog's state.
        input.setId(android.R.id.edit);
        input.setHint(hint);
        input.setSingleLine(true);
        root.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        TextView cancel = button(cancelText, pad);
        cancel.setOnClickListener(v -> dismiss());
        TextView confirm = button(confirmText, pad);
        confirm.setOnClickListener(v -> {
            // Surrounding spaces are trimmed, so input of only spaces counts as empty.
            String value = input.getText().toString().trim();
            // The listener runs before the empty check, so it also sees an empty value.
            if (confirmListener != null) confirmListener.invoke(value);
            if (!value.isEmpty()) dismiss();
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(buttons);
        setContentView(root);
    }

    private TextView button(String text, int pad) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(16);
        // Half the padding above and below: 16dp at density 2 gives 32px at the sides and 16px at
        // the top and bottom.
        view.setPadding(pad, pad / 2, pad, pad / 2);
        return view;
    }
}
