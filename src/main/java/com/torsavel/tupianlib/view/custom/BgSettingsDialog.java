/*
 * Bottom-anchored dialog that edits a background's colour and corner radius. The colour is held as
 * four 0–255 channels. show parses the current colour string into them. The alpha bar and the
 * transparent button change only alpha, and each swatch changes only red, green and blue, taking
 * them from its own background. After any change the channels are rebuilt into an "#AARRGGBB"
 * string by getHexString and passed to Callback.setBgColor. The radius bar's value goes straight
 * to setBgRadius. Values are sent when a drag ends or a view is tapped.
 */
package com.torsavel.tupianlib.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import androidx.appcompat.app.AppCompatDialog;

import com.torsavel.tupianlib.R;

public class BgSettingsDialog extends AppCompatDialog{
    private Callback callback;
    private SeekBar sbAlpha, sbRadius;
    /**
     * Channels of the colour being edited, each 0 to 255. show seeds them, and they persist
     * between changes, so a swatch keeps the chosen alpha and an alpha change keeps the chosen
     * hue.
     */
    private int alpha, red, green, blue;
    public BgSettingsDialog(Context context, Callback callback) {
        super(context, R.style.TpDialogBottom);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tp_dialog_bgsettings);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        sbAlpha = findViewById(R.id.sb_alpha);
        sbRadius = findViewById(R.id.sb_radius);
        sbAlpha.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbRadius.setOnSeekBarChangeListener(onSeekBarChangeListener);
        findViewById(R.id.v_transparent).setOnClickListener(view -> {
            // Only alpha drops to 0; red, green and blue stay, so a later alpha drag brings the
            // same hue back. The bar moves to 0 to match.
            alpha = 0;
            sbAlpha.setProgress(0);
            callback.setBgColor(getHexString(alpha, red, green, blue));
        });
        // All 29 swatches share setColor, which reads the colour from the tapped view's
        // background.
        findViewById(R.id.v_1).setOnClickListener(view -> setColor(view));
        findViewById(R.id.v_2).setOnClickListener(view -> {setColor(view);});
        findViewById(R.id.v_3).setOnClickListener(view -> {setColor(view);});
        findViewById(R.id.v_4).setOnClickListener(view -> {setColor(view);});
        findViewById(R.id.v_5).setOnClickListener(view -> {setColor(view);});
        findViewById(R.id.v_6).setOnClickListener(view -> {setColor(view);});
        findViewById(R.id.v_7).setOnClickListener(view -> {setColor(view);});
        findViewById(R.id.v_8).setOnClickListener(view -> {setColor(view);});
        findViewById(R.id.v_9).setOnClickListener(view -> {setColor(view);});
        findViewById(R.id.v_10).setOnClickListener(view -> {setColor(view);});
        findViewById(R.id.v_11).setOnClickListener(view -> {setColor(view);});
        findViewById(R.id.v_12).setOnClickListener(view -> {setColor(view);});
        findViewById(R.id.v_13).setOnClickListener(view -> {setColor(view);});
        findViewById(R.id.v_14).setOnClickListener(view -> {setColor(view);});
        findViewById(R.id.v_15).setOnClickListener(view -> {setColor(view);});
        findViewById(R.id.v_16).setOnClickListener(view -> {setColor(view);});
        findViewById(R.id.v_17).setOnClickListener(view -> {setColor(view);});
        findViewById(R.id.v_18).setOnClickListener(view -> {setColor(view);});
        findViewById(R.id.v_19).setOnClickListener(view -> {setColor(view);});
        findViewById(R.id.v_20).setOnClickListener(view -> {setColor(view);});
        findViewById(R.id.v_21).setOnClickListener(view -> {setColor(view);});
        findViewById(R.id.v_22).setOnClickListener(view -> {setColor(view);});
        findViewById(R.id.v_23).setOnClickListener(view -> {setColor(view);});
        findViewById(R.id.v_24).setOnClickListener(view -> {setColor(view);});
        findViewById(R.id.v_25).setOnClickListener(view -> {setColor(view);});
        findViewById(R.id.v_26).setOnClickListener(view -> {setColor(view);});
        findViewById(R.id.v_27).setOnClickListener(view -> {setColor(view);});
        findViewById(R.id.v_28).setOnClickListener(view -> {setColor(view);});
        findViewById(R.id.v_29).setOnClickListener(view -> {setColor(view);});
    }

    public void show(String bgColor, int bgRadius) {
        // Showing first runs onCreate, which finds the seek bars used below.
        super.show();
        // bgColor must be in a form Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB", or
        // it throws IllegalArgumentException. A six-digit colour gives alpha 255.
        int color = Color.parseColor(bgColor);
        alpha = Color.alpha(color);
        red = Color.red(color);
        green = Color.green(color);
        blue = Color.blue(color);
        // The alpha bar's progress is the raw alpha value, and onStopTrackingTouch reads it back
        // the same way, so the bar and the channel stay in step.
        sbAlpha.setProgress(alpha);
        sbRadius.setProgress(bgRadius);
    }
    private OnSeekBarChangeListener onSeekBarChangeListener = new OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int id = seekBar.getId();
            if (id == R.id.sb_alpha) {
                alpha = seekBar.getProgress();
                callback.setBgColor(getHexString(alpha, red, green, blue));
            } else if (id == R.id.sb_radius) {
                callback.setBgRadius(seekBar.getProgress());
            }
        }
    };
    public void setColor(View view) {
        // The swatch's background must be a ColorDrawable, or the cast throws ClassCastException.
        // The swatch's own alpha is ignored and the dialog's current alpha is kept.
        ColorDrawable colorDrawable = (ColorDrawable) view.getBackground();
        int color = colorDrawable.getColor();
        red = Color.red(color);
        green = Color.green(color);
        blue = Color.blue(color);
        callback.setBgColor(getHexString(alpha, red, green, blue));
    }
    /**
     * Pads each channel to two lowercase hex digits, so the result always has nine characters. For
     * example, alpha 255, red 0, green 128 and blue 10 give "ff", "0", "80" and "a", which pad to
     * "#ff00800a".
     */
    private String getHexString(int alpha, int red, int green, int blue) {
        String alphaStr = Integer.toHexString(alpha);
        if(alphaStr.length() == 1) {
            alphaStr = "0" + alphaStr;
        }
        String redStr = Integer.toHexString(red);
        if(redStr.length() == 1) {
            redStr = "0" + redStr;
        }
        String greenStr = Integer.toHexString(green);
        if(greenStr.length() == 1) {
            greenStr = "0" + greenStr;
        }
        String blueStr = Integer.toHexString(blue);
        if(blueStr.length() == 1) {
            blueStr = "0" + blueStr;
        }
        return "#" + alphaStr + redStr + greenStr + blueStr;
    }
    public interface Callback {
        void setBgColor(String bgColor);
        void setBgRadius(int bgRadius);
    }
}
