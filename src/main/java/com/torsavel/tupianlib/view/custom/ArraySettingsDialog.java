/*
 * Bottom-anchored dialog with three seek bars that set the rows, columns and margin of a repeated
 * layout. Each value goes to the Callback when the user lifts a finger from its bar. Rows and
 * columns are stored with an offset of 2, so progress 0 means 2; margin is passed unchanged. Open
 * it with show(rows, cols, margin) so the bars start from the current values.
 */
package com.torsavel.tupianlib.view.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import androidx.appcompat.app.AppCompatDialog;

import com.torsavel.tupianlib.R;

public class ArraySettingsDialog extends AppCompatDialog{
    private Callback callback;
    private SeekBar sbRows, sbCols, sbMargin;
    public ArraySettingsDialog(Context context, Callback callback) {
        super(context, R.style.TpDialogBottom);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tp_dialog_arraysettings);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        sbRows = findViewById(R.id.sb_rows);
        sbCols = findViewById(R.id.sb_cols);
        sbMargin = findViewById(R.id.sb_margin);
        sbRows.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbCols.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbMargin.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    public void show(int rows, int cols, int margin) {
        // Showing the dialog first runs onCreate, which finds the seek bars; setting progress
        // before this call would use null fields.
        super.show();
        // Progress is the value minus 2, so show(3, 4, 10) sets the progresses to 1, 2 and 10.
        // Setting progress in code fires no onStopTrackingTouch, so this seeding does not call
        // back.
        sbRows.setProgress(rows - 2);
        sbCols.setProgress(cols - 2);
        sbMargin.setProgress(margin);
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
            // Values go out only when a drag ends, giving the callback one value per gesture
            // instead of one per step.
            int id = seekBar.getId();
            if(id == R.id.sb_rows) {
                callback.setRows(seekBar.getProgress() + 2);
            } else if (id == R.id.sb_cols) {
                callback.setCols(seekBar.getProgress() + 2);
            } else if (id == R.id.sb_margin) {
                callback.setMargin(seekBar.getProgress());
            }
        }
    };
    public interface Callback {
        void setRows(int rows);
        void setCols(int cols);
        void setMargin(int margin);
    }
}
