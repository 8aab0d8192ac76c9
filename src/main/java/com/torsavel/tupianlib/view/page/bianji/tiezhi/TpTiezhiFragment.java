/*
 * Shows two horizontal lists, categories above item paths, and adds a tapped item to the host
 * activity's sticker view as a decoded bitmap. onCreateView builds both adapters first and only
 * then hands itself to TpTiezhiFragmentPresenter. The presenter at once pushes the category list
 * and the first category's asset paths back through showCategory and showTiezhi. A category tap
 * goes back to the presenter through setCategory, which refills the lower list, and lifecycle
 * callbacks are forwarded so the presenter can drop its view reference.
 */
package com.torsavel.tupianlib.view.page.bianji.tiezhi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsavel.tupianlib.R;
import com.torsavel.tupianlib.data.entity.TiezhiCategory;
import com.torsavel.tupianlib.util.TpSizeUtil;
import com.torsavel.tupianlib.view.adapter.TiezhiAdapter;
import com.torsavel.tupianlib.view.adapter.TiezhiCategoryAdapter;
import com.torsavel.tupianlib.view.page.TpBaseFragment;
import com.torsavel.tupianlib.view.page.bianji.TpBianjiActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class TpTiezhiFragment extends TpBaseFragment implements TpTiezhiFragmentContract.View {
    private static final String TAG = TpTiezhiFragment.class.getSimpleName();
    /**
     * Created anew in each onCreateView, so a recreated view gets a fresh presenter and fresh list
     * state.
     */
    private TpTiezhiFragmentContract.Presenter presenter;

    private RecyclerView rvCategory;
    private RecyclerView rvTiezhi;

    private TiezhiCategoryAdapter tiezhiCategoryAdapter;
    private TiezhiAdapter tiezhiAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tp_fragment_tiezhi, container, false);
        presenter = new TpTiezhiFragmentPresenter(getContext());

        rvCategory = view.findViewById(R.id.rv_category);
        rvTiezhi = view.findViewById(R.id.rv_tiezhi);

        // A tap on a category asks the presenter to list that category's asset folder; the result
        // comes back through showTiezhi.
        tiezhiCategoryAdapter = new TiezhiCategoryAdapter(getContext(), new TiezhiCategoryAdapter.Callback() {
            @Override
            public void onSelect(int position, TiezhiCategory item) {
                presenter.setCategory(item);
            }
        });
        rvCategory.setAdapter(tiezhiCategoryAdapter);
        rvCategory.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        // Each item string is a full asset path built by the presenter (category folder, then "/",
        // then a file name), so it can be opened directly.
        tiezhiAdapter = new TiezhiAdapter(getContext(), new TiezhiAdapter.Callback() {
            @Override
            public void onSelect(int position, String item) {
                // try-with-resources closes the asset stream even if decoding or adding throws; an
                // IOException is only printed, and nothing is added.
                try (InputStream in = getContext().getAssets().open(item)) {
                    // The cast of getActivity() on the next line requires the host to be
                    // TpBianjiActivity; any other host throws ClassCastException.
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    ((TpBianjiActivity) getActivity()).getStickerView().addBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
        rvTiezhi.setAdapter(tiezhiAdapter);
        rvTiezhi.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        // Holds the pixel value TpSizeUtil gives for 10 dp on this device, read once and captured
        // by the decoration below.
        int dp10 = TpSizeUtil.dp2pxEx(getContext(), 10);
        rvTiezhi.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the first item also gets a left inset, so N items get N+1 gaps: one before
                // the first and one after each item.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(dp10, 0, dp10, 0);
                } else {
                    outRect.set(0, 0, dp10, 0);
                }
            }
        });

        // Called last because the presenter's init calls showCategory and showTiezhi
        // synchronously, and both need the adapters to exist already.
        presenter.takeView(this, getArguments());
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clearing the presenter's view before teardown makes its later, null-checked show calls
        // do nothing.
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
    public void showCategory(List<TiezhiCategory> list) {
        // Replaces the category rows; the presenter calls this once, from init.
        tiezhiCategoryAdapter.setData(list);
    }

    @Override
    public void showTiezhi(List<String> assetsPathList) {
        tiezhiAdapter.setData(assetsPathList);
    }
}
