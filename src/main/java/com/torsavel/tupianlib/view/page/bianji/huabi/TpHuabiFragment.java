/*
 * Builds the brush settings panel of the editing screen and passes each user choice straight to
 * the drawing view returned by getHuahuaView() on the host, which must be a TpBianjiActivity
 * because every handler casts getActivity() to it. Two seek bars set stroke width and alpha, two
 * icons switch between pen and eraser, a clear icon resets the drawing, and a horizontal palette
 * picks the RGB color. The presenter supplies the palette through showColor while onCreateView
 * runs. The controls start out showing the drawing view's current width and alpha.
 */
package com.torsavel.tupianlib.view.page.bianji.huabi;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsavel.tupianlib.R;
import com.torsavel.tupianlib.util.TpSizeUtil;
import com.torsavel.tupianlib.view.adapter.ColorAdapter;
import com.torsavel.tupianlib.view.page.TpBaseFragment;
import com.torsavel.tupianlib.view.page.bianji.TpBianjiActivity;

import java.util.List;

public class TpHuabiFragment extends TpBaseFragment implements TpHuabiFragmentContract.View {
    private static final String TAG = "TpHuabiFragment";

    /**
     * Created anew in each onCreateView and bound to this fragment there; the lifecycle callbacks
     * below forward to it.
     */
    private TpHuabiFragmentContract.Presenter presenter;

    private ImageView ivBi;
    private ImageView ivEraser;
    private ImageView ivClear;

    private SeekBar sbCuxi;
    private SeekBar sbAlpha;

    private RecyclerView rvColor;

    private ColorAdapter colorAdapter;

    /**
     * Both seek bars share this listener and are told apart by view id. A value is applied only
     * when the finger lifts, so dragging does not update the drawing view, and the setProgress
     * calls in onCreateView do not write back.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int id = seekBar.getId();
            // Stroke width is progress plus one, so progress 0 gives width 1; onCreateView
            // subtracts one to do the reverse.
            if (id == R.id.sb_cuxi) {
                ((TpBianjiActivity) getActivity()).getHuahuaView().setStrokeWidth(seekBar.getProgress() + 1);
            } else if (id == R.id.sb_alpha) {
                // The bar's progress becomes the alpha channel and the current RGB is kept. For
                // example, progress 128 on an opaque color keeps its red, green and blue and sets
                // alpha to 128.
                int color = ((TpBianjiActivity) getActivity()).getHuahuaView().getColor();
                int r = Color.red(color);
                int g = Color.green(color);
                int b = Color.blue(color);
                int newColor = Color.argb(seekBar.getProgress(), r, g, b);
                ((TpBianjiActivity) getActivity()).getHuahuaView().setColor(newColor);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tp_fragment_huabi, container, false);

        presenter = new TpHuabiFragmentPresenter(getContext());

        ivBi = view.findViewById(R.id.iv_bi);
        ivEraser = view.findViewById(R.id.iv_eraser);
        ivClear = view.findViewById(R.id.iv_clear);
        sbCuxi = view.findViewById(R.id.sb_cuxi);
        sbAlpha = view.findViewById(R.id.sb_alpha);
        rvColor = view.findViewById(R.id.rv_color);
        // The pen and eraser icons act as a two-way toggle: each click swaps both icons between
        // their checked and normal images and sets eraser mode to match.
        ivBi.setOnClickListener(v -> {
            ivBi.setImageResource(R.mipmap.tp_huabi_bi_checked);
            ivEraser.setImageResource(R.mipmap.tp_huabi_eraser_normal);
            ((TpBianjiActivity) getActivity()).getHuahuaView().enableEraser(false);
        });

        ivEraser.setOnClickListener(v -> {
            ivBi.setImageResource(R.mipmap.tp_huabi_bi_normal);
            ivEraser.setImageResource(R.mipmap.tp_huabi_eraser_checked);
            ((TpBianjiActivity) getActivity()).getHuahuaView().enableEraser(true);
        });

        ivClear.setOnClickListener(v -> {
            ((TpBianjiActivity) getActivity()).getHuahuaView().reset();
        });

        sbCuxi.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbAlpha.setOnSeekBarChangeListener(onSeekBarChangeListener);

        this.colorAdapter = new ColorAdapter(getContext(), new ColorAdapter.Callback() {
            @Override
            public void onSelect(int pos, Integer color) {
                // A palette pick takes its alpha from the alpha bar, not from the palette entry,
                // so choosing a color while the bar is at 100 draws it at alpha 100.
                int a = sbAlpha.getProgress();
                int r = Color.red(color);
                int g = Color.green(color);
                int b = Color.blue(color);

                int newColor = Color.argb(a, r, g, b);
                ((TpBianjiActivity) getActivity()).getHuahuaView().setColor(newColor);
            }
        });
        rvColor.setAdapter(this.colorAdapter);
        rvColor.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Converted once here and captured by the decoration below.
        int dp10 = TpSizeUtil.dp2pxEx(getContext(), 10);
        rvColor.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // the first item also gets spacing on its left edge
                if (parent.getChildAdapterPosition(view) == 0) {
                    // The other items get spacing only on their right, so each gap between items
                    // is dp10 and the row also has dp10 at both ends.
                    outRect.set(dp10, 0, dp10, 0);
                } else {
                    outRect.set(0, 0, dp10, 0);
                }
            }
        });

        // The bars are synced to the drawing view after their listeners are set. Progress is width
        // minus one, so a width of 5 shows as 4.
        sbCuxi.setProgress(((TpBianjiActivity) getActivity()).getHuahuaView().getStrokeWidth() - 1);
        int color = ((TpBianjiActivity) getActivity()).getHuahuaView().getColor();
        sbAlpha.setProgress(Color.alpha(color));

        // Must come after the adapter is created, because takeView runs the presenter's init,
        // which calls showColor synchronously and needs colorAdapter to be set.
        presenter.takeView(this, getArguments());
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaches the view before teardown so the presenter stops calling into it.
        presenter.dropView();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resumeView();
    }

    @Override
    public void onPause() {
        presenter.pauseView();
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showColor(List<Integer> colors) {
        this.colorAdapter.setData(colors);
    }
}
