/*
 * Shows a dialog docked at the bottom of the screen for editing a sticker's text and picking its
 * text and background colours, and reports each choice through Callback. The caller builds it with
 * a Callback and opens it with show(text, textColor, bgColor), which fills the text field and
 * colours the two preview views. Tapping a preview sets isBgColor and reveals the swatch grid. The
 * next swatch or transparent tap colours that preview, sends an "#AARRGGBB" string to the matching
 * callback method and hides the grid. The finish button sends the typed text and closes the
 * dialog.
 */
package com.torsavel.tupianlib.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torsavel.tupianlib.R;

public class TextSettingsDialog extends AppCompatDialog {

    private EditText etText;
    private ConstraintLayout layoutColors;
    private View vBgColor;
    private View vTextColor;
    /**
     * Decides which preview and which callback method the next colour pick goes to: true for
     * background, false for text.
     */
    private boolean isBgColor;

    /**
     * Components of the last pick, shared by both targets. A transparent pick reuses the last red,
     * green and blue with alpha 0.
     */
    private int alpha;
    private int red;
    private int green;
    private int blue;
    private Callback callback;

    public TextSettingsDialog(Context context,Callback callback) {
        super(context, R.style.TpDialogBottom);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tp_dialog_textsettings);
        // The window is pinned to the bottom of the screen, spans the full width and is as tall as
        // its content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);

        etText = findViewById(R.id.et_text);
        layoutColors = findViewById(R.id.layout_colors);
        vTextColor = findViewById(R.id.v_text_color);
        vBgColor = findViewById(R.id.v_bg_color);

        // Text is sent only here, so closing the dialog any other way, such as tapping outside it,
        // reports no text.
        findViewById(R.id.tv_finish).setOnClickListener(v -> {
            callback.setText(etText.getText().toString());
            dismiss();

        });
        findViewById(R.id.v_text_color).setOnClickListener(v -> {
            isBgColor = false;
            layoutColors.setVisibility(View.VISIBLE);
        });
        findViewById(R.id.v_bg_color).setOnClickListener(v -> {
            isBgColor = true;
            layoutColors.setVisibility(View.VISIBLE);
        });
        // Before any swatch has been picked, red, green and blue are all 0, so this sends
        // "#00000000".
        findViewById(R.id.v_transparent).setOnClickListener(v -> {
            alpha = 0 ;
            String color = getHexString(alpha, red, green, blue);
            if (isBgColor) {
                vBgColor.setBackgroundResource(R.mipmap.tp_diy_transparent);
                callback.setBgColor(color);
            } else {
                vTextColor.setBackgroundResource(R.mipmap.tp_diy_transparent);
                callback.setTextColor(color);
            }
            layoutColors.setVisibility(View.GONE);
        });
        findViewById(R.id.v_1).setOnClickListener(v -> setColor(v));
        findViewById(R.id.v_2).setOnClickListener(v -> setColor(v));
        findViewById(R.id.v_3).setOnClickListener(v -> setColor(v));
        findViewById(R.id.v_4).setOnClickListener(v -> setColor(v));
        findViewById(R.id.v_5).setOnClickListener(v -> setColor(v));
        findViewById(R.id.v_6).setOnClickListener(v -> setColor(v));
        findViewById(R.id.v_7).setOnClickListener(v -> setColor(v));
        findViewById(R.id.v_8).setOnClickListener(v -> setColor(v));
        findViewById(R.id.v_9).setOnClickListener(v -> setColor(v));
        findViewById(R.id.v_10).setOnClickListener(v -> setColor(v));
        findViewById(R.id.v_11).setOnClickListener(v -> setColor(v));
        findViewById(R.id.v_12).setOnClickListener(v -> setColor(v));
        findViewById(R.id.v_13).setOnClickListener(v -> setColor(v));
        findViewById(R.id.v_14).setOnClickListener(v -> setColor(v));
        findViewById(R.id.v_15).setOnClickListener(v -> setColor(v));
        findViewById(R.id.v_16).setOnClickListener(v -> setColor(v));
        findViewById(R.id.v_17).setOnClickListener(v -> setColor(v));
        findViewById(R.id.v_18).setOnClickListener(v -> setColor(v));
        findViewById(R.id.v_19).setOnClickListener(v -> setColor(v));
        findViewById(R.id.v_20).setOnClickListener(v -> setColor(v));
        findViewById(R.id.v_21).setOnClickListener(v -> setColor(v));
        findViewById(R.id.v_22).setOnClickListener(v -> setColor(v));
        findViewById(R.id.v_23).setOnClickListener(v -> setColor(v));
        findViewById(R.id.v_24).setOnClickListener(v -> setColor(v));
        findViewById(R.id.v_25).setOnClickListener(v -> setColor(v));
        findViewById(R.id.v_26).setOnClickListener(v -> setColor(v));
        findViewById(R.id.v_27).setOnClickListener(v -> setColor(v));
        findViewById(R.id.v_28).setOnClickListener(v -> setColor(v));
        findViewById(R.id.v_29).setOnClickListener(v -> setColor(v));
    }


    /**
     * Opens the dialog and fills it. super.show() must come first because on the first show it
     * runs onCreate, which looks up etText and the preview views used below.
     */
    public void show(String text,String textColor,String bgColor){
        super.show();
        etText.setText(text);

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. A colour
        // with alpha 0 shows the transparency image instead of a flat fill.
        int textInt = Color.parseColor(textColor);
        if (Color.alpha(textInt)==0){
            vTextColor.setBackgroundResource(R.mipmap.tp_diy_transparent);
        }else {
            vTextColor.setBackgroundColor(textInt);
        }

        int bgInt = Color.parseColor(bgColor);
        if (Color.alpha(bgInt)==0){
            vBgColor.setBackgroundResource(R.mipmap.tp_diy_transparent);
        }else {
            vBgColor.setBackgroundColor(bgInt);
        }
    }


    /**
     * Each swatch must have a plain colour background, because the cast throws ClassCastException
     * for any other drawable. The swatch's own alpha is replaced by 255, so a swatch of 0x80FF0000
     * yields "#ffff0000".
     */
    public void setColor(View v) {
        ColorDrawable backgroundDrawable = (ColorDrawable) v.getBackground();
        int colorInt = backgroundDrawable.getColor();
        alpha = 255;
        red = Color.red(colorInt);
        green = Color.green(colorInt);
        blue = Color.blue(colorInt);
        String color = getHexString(alpha, red, green, blue);
        if (isBgColor) {
            vBgColor.setBackgroundColor(Color.parseColor(color));
            callback.setBgColor(color);

        } else {
            vTextColor.setBackgroundColor(Color.parseColor(color));
            callback.setTextColor(color);
        }
        layoutColors.setVisibility(View.GONE);
    }

    /**
     * Builds "#AARRGGBB" from four components in the 0–255 range, padding single hex digits with a
     * leading zero: (255, 10, 0, 200) gives "#ff0a00c8". Integer.toHexString gives lowercase
     * digits, which Color.parseColor accepts.
     */
    private String getHexString(int alpha, int red, int green, int blue) {
        String aHex = Integer.toHexString(alpha);
        if (aHex.length() == 1) {
            aHex = "0" + aHex;
        }
        String rHex = Integer.toHexString(red);
        if (rHex.length() == 1) {
            rHex = "0" + rHex;
        }
        String gHex = Integer.toHexString(green);
        if (gHex.length() == 1) {
            gHex = "0" + gHex;

        }
        String bHex = Integer.toHexString(blue);
        if (bHex.length() == 1) {
            bHex = "0" + bHex;
        }
        return "#" + aHex + rHex + gHex + bHex;
    }



    /**
     * Receives the dialog's results: the typed text on finish, and each colour pick as an
     * "#AARRGGBB" string.
     */
    public interface Callback{
        void setText(String text);
        void setTextColor(String textColor);
        void setBgColor(String bgColor);
    }
}
