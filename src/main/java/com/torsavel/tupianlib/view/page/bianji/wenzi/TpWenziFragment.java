/*
 * Lets the user type text and pick a color, and applies both to the host activity's text sticker
 * view. onCreateView wires the color list and the finish button before passing itself to
 * TpWenziFragmentPresenter, which fills the color list at once through showColor. A color tap
 * applies the color right away, while text is applied only when the finish button is pressed and
 * the field is not empty. Lifecycle events are forwarded to the presenter, and onDestroyView
 * detaches it.
 */
package com.torsavel.tupianlib.view.page.bianji.wenzi;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsavel.tupianlib.R;
import com.torsavel.tupianlib.util.TpSizeUtil;
import com.torsavel.tupianlib.view.adapter.ColorAdapter;
import com.torsavel.tupianlib.view.page.TpBaseFragment;
import com.torsavel.tupianlib.view.page.bianji.TpBianjiActivity;

import java.util.List;

public class TpWenziFragment extends TpBaseFragment implements TpWenziFragmentContract.View {
    private static final String TAG = TpWenziFragment.class.getSimpleName();
    private TpWenziFragmentContract.Presenter presenter;

    private EditText etText;
    private TextView tvFinish;

    private RecyclerView rvColor;

    private ColorAdapter colorAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tp_fragment_wenzi, container, false);
        presenter = new TpWenziFragmentPresenter(getContext());

        etText = view.findViewById(R.id.et_text);
        tvFinish = view.findViewById(R.id.tv_finish);
        rvColor = view.findViewById(R.id.rv_color);

        // Each item is a packed ARGB int from Color.parseColor, passed unchanged to setTextColor;
        // the host must be TpBianjiActivity for the cast to succeed.
        colorAdapter = new ColorAdapter(getContext(), new ColorAdapter.Callback() {
            @Override
            public void onSelect(int position, Integer item) {
                ((TpBianjiActivity) getActivity()).getTextStickerView().setTextColor(item);
            }
        });
        rvColor.setAdapter(colorAdapter);

        rvColor.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        // Same spacing as the other horizontal lists: 10 dp before the first swatch and after
        // every swatch.
        int dp10 = TpSizeUtil.dp2pxEx(getContext(), 10);
        rvColor.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(dp10, 0, dp10, 0);
                } else {
                    outRect.set(0, 0, dp10, 0);
                }
            }
        });

        // Reads the field only on tap, so typing alone changes nothing. An empty field shows a
        // message through showMessage and leaves the current text unchanged; whitespace-only text
        // is not empty and is applied.
        tvFinish.setOnClickListener(v -> {
            String text = etText.getText().toString();
            if(TextUtils.isEmpty(text)){
                showMessage("请输入文字");
                return;
            }
            ((TpBianjiActivity) getActivity()).getTextStickerView().setText(text);
        });

        // Called last because the presenter's init calls showColor synchronously and needs
        // colorAdapter to be set.
        presenter.takeView(this, getArguments());
        return view;
    }

    @Override
    public void onDestroyView() {
        // Nulling the presenter's view first stops any later push from reaching this torn-down
        // fragment.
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
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showColor(List<Integer> list) {
        colorAdapter.setData(list);
    }
}
