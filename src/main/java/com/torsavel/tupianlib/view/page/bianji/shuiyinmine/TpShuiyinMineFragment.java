/*
 * Shows the watermarks the presenter loads in a horizontal list inside the editing screen; tapping
 * one adds its bitmap to the sticker view of the host TpBianjiActivity. The add icon opens
 * TpShuiyinMubanActivity. Data reaches the list only through showData, which the presenter calls
 * after a load on each resume, so the list reloads when the user returns from that activity.
 */
package com.torsavel.tupianlib.view.page.bianji.shuiyinmine;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsavel.tupianlib.R;
import com.torsavel.tupianlib.data.entity.Shuiyin;
import com.torsavel.tupianlib.util.TpSizeUtil;
import com.torsavel.tupianlib.view.adapter.ShuiyinMineAdapter;
import com.torsavel.tupianlib.view.page.TpBaseFragment;
import com.torsavel.tupianlib.view.page.bianji.TpBianjiActivity;
import com.torsavel.tupianlib.view.page.shuiyinmuban.TpShuiyinMubanActivity;

import java.util.List;

public class TpShuiyinMineFragment extends TpBaseFragment implements TpShuiyinMineFragmentContract.View {
    private static final String TAG = "TpShuiyinMineFragment";

    private TpShuiyinMineFragmentContract.Presenter presenter;

    private RecyclerView rv;

    private ShuiyinMineAdapter shuiyinMineAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tp_fragment_shuiyinmine, container, false);

        presenter = new TpShuiyinMineFragmentPresenter(getContext());

        // Only starts the other activity and expects no result; the list refreshes through
        // onResume when the user comes back.
        view.findViewById(R.id.iv_add).setOnClickListener(v -> {
            startActivity(new Intent(getContext(), TpShuiyinMubanActivity.class));
        });

        this.rv = view.findViewById(R.id.rv);

        // The entries handed in come from showData, and the presenter calls init(context) on each
        // one before delivering it.
        this.shuiyinMineAdapter = new ShuiyinMineAdapter(getContext(), new ShuiyinMineAdapter.Callback() {
            @Override
            public void onSelect(int pos, Shuiyin shuiyin) {
                ((TpBianjiActivity)getActivity()).getStickerView().addBitmap(shuiyin.bitmap);
            }
        });
        this.rv.setAdapter(this.shuiyinMineAdapter);
        this.rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Spacing matches the brush panel: the first item gets dp10 on both sides and the rest
        // only on the right, so each gap and both ends of the row are dp10.
        int dp10 = TpSizeUtil.dp2pxEx(getContext(), 10);
        this.rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // the first item also gets spacing on its left edge
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(dp10, 0, dp10, 0);
                } else {
                    outRect.set(0, 0, dp10, 0);
                }
            }
        });

        // The presenter's init does nothing here. The first data arrives from resumeView once the
        // fragment resumes, by which time this view and the adapter exist.
        presenter.takeView(this, getArguments());
        return view;
    }

    @Override
    public void onDestroyView() {
        presenter.dropView();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called after super.onResume each time the fragment resumes, and each call starts a fresh
        // load.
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
    public void showData(List<Shuiyin> shuiyins) {
        this.shuiyinMineAdapter.setData(shuiyins);
    }
}
