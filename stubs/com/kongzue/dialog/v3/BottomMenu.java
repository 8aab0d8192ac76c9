/*
 * Stand-in for Kongzue DialogV3 (JCenter only, not served): BottomMenu, a list of choices at the
 * bottom of the screen plus "取消"; a tap closes it and hands the item's text and index on.
 */
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.DialogSettings;

import java.util.List;

public class BottomMenu {
    private final Dialog dialog;
    private DialogSettings.STYLE style;

    private BottomMenu(AppCompatActivity activity, List<String> items, OnMenuItemClickListener listener) {
        dialog = DialogViews.bare(activity, DialogViews.round(activity, Color.WHITE));
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = DialogViews.dp(activity, 14);
        for (int i = 0; i <= items.size(); i++) {
            boolean cancel = i == items.size();
            String text = cancel ? "取消" : items.get(i);
            TextView item = DialogViews.text(activity, text, 16, cancel ? Color.GRAY : 0xFF333333);
            item.setPadding(pad, pad, pad, pad);
            int index = i;
            item.setOnClickListener(v -> {
                dialog.dismiss();
                if (!cancel && listener != null) {
                    listener.onClick(text, index);
                }
            });
            list.addView(item);
        }
        dialog.setContentView(list);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static BottomMenu show(AppCompatActivity activity, List<String> items, OnMenuItemClickListener listener) {
        BottomMenu menu = new BottomMenu(activity, items, listener);
        menu.dialog.show();
        return menu;
    }

    /** The look of the menu; this stand-in has one look for every style. */
    public BottomMenu setStyle(DialogSettings.STYLE style) {
        this.style = style;
        return this;
    }
}
