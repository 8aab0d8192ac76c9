/* Stand-in for Kongzue DialogV3 (JCenter only, not served): MessageDialog, title + message + one button. */
package com.kongzue.dialog.v3;

import android.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;

public class MessageDialog {
    private final AlertDialog dialog;

    private MessageDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static MessageDialog show(AppCompatActivity activity, CharSequence title, CharSequence message,
                                     CharSequence okButton) {
        return new MessageDialog(new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(okButton, null).show());
    }
}
