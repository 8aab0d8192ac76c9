/*
 * Builds its view in code: a vertical, centred layout with the spinner above the text, set as the
 * dialog's content.
 */
package com.ralvelio.modlue_photo_id.wz.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Undismissable "making" dialog: a spinner and a line of text.
 */
public class MakingDialog extends Dialog {

    public MakingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 24dp of padding on each side, for example 72px at density 3.
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("证件照制作中...");
        layout.addView(text);
        setContentView(layout);
        // Back presses and outside touches do nothing, so the code that shows it must dismiss it.
        setCancelable(false);
    }
}
