/*
 * Builds a two-level bottom editing bar from container_make_bottom_two. It has a main row of
 * function entries and panels for background colour, beauty, outfit, light effect and filter, and
 * showFunContainer keeps exactly one of these visible. Every entry, close and confirm button goes
 * through the single onClick. All close and confirm buttons return to the main row, and only the
 * outfit confirm also reports the chosen item. The four seekbars share this view as their listener
 * and report through the Callback given to setEvent when a drag ends. Outfit items come from an
 * assets folder picked by three gender tabs, and the size entry opens a CardPopup with the
 * callback stored by showSizeFun.
 */
package com.ralvelio.modlue_photo_id.wz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvelio.modlue_photo_id.R;
import com.ralvelio.modlue_photo_id.wz.adapter.ColorBgAdapter;
import com.ralvelio.modlue_photo_id.wz.adapter.FilterAdapter;
import com.ralvelio.modlue_photo_id.wz.adapter.FzAdapter;
import com.ralvelio.modlue_photo_id.wz.data.DataProvider;
import com.ralvelio.modlue_photo_id.wz.entity.Card;
import com.ralvelio.modlue_photo_id.wz.entity.ColorEntity;
import com.ralvelio.modlue_photo_id.wz.filter.FilterProvider;
import com.ralvelio.modlue_photo_id.wz.filter.MyFilter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click and seekbar listener, so onClick tells sources apart by view id and the
 * seekbar methods compare the SeekBar reference.
 */
public class MakeBottomContainerTwo extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private View rootView;
    private Context mContext;

    private ViewGroup main_fun_container;
    private ViewGroup function_container;
    //子布局
    private ViewGroup rl_fuzhuang;
    private ViewGroup rl_meiyan;
    private ViewGroup rl_guangxiao;
    private ViewGroup container_filter;
    private ViewGroup container_bg;
    private RecyclerView mRvColorBg;
    // 换装
    private RecyclerView mRvHz;
    private RecyclerView rvFilter;

    private SeekBar seekbar_mobi;
    private SeekBar seekbar_meibai;
    private SeekBar seekbar_guangxiao1;
    private SeekBar seekbar_guangxiao2;

    public ColorBgAdapter mColorBgAdapter;
    private FzAdapter mFzAdapter;
    private static final int MAX_VALUE = 255;
    /**
     * The light-effect slider position that maps to a factor of 1.0.
     */
    private static final int MID_VALUE = 127;
    /**
     * Holds asset paths built as folder plus separator plus file name. The same list object is
     * passed to FzAdapter and is refilled in place by getFuZhuangData.
     */
    private List<String> mFzDatas = new ArrayList<>();

    /**
     * Receives every user action reported here. It has to be set through setEvent before the
     * outfit entry, any item tap or a seekbar release, because those handlers call it directly.
     */
    Callback event;

    private TextView mTvNan;
    private TextView mTvNv;
    private TextView mTvErzi;

    FilterAdapter filterAdapter;

    public MakeBottomContainerTwo(Context context) {
        super(context);
        init(context);
    }

    public MakeBottomContainerTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MakeBottomContainerTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private View tv_size_space;
    private TextView tv_size;

    private void init(Context context) {
        mContext = context;
        rootView = View.inflate(context, R.layout.container_make_bottom_two, this);
        tv_size_space = rootView.findViewById(R.id.tv_size_space);
        tv_size = rootView.findViewById(R.id.tv_size);

        function_container = rootView.findViewById(R.id.function_container);
        main_fun_container = rootView.findViewById(R.id.main_fun_container);

        container_bg = rootView.findViewById(R.id.container_bg);
        rl_meiyan = rootView.findViewById(R.id.rl_meiyan);
        rl_fuzhuang = rootView.findViewById(R.id.rl_fuzhuang);
        rl_guangxiao = rootView.findViewById(R.id.rl_guangxiao);
        container_filter = rootView.findViewById(R.id.container_filter);

        mRvColorBg = rootView.findViewById(R.id.rv_bg_color);
        mRvHz = rootView.findViewById(R.id.rv_fu_zhuang);
        rvFilter = rootView.findViewById(R.id.rv_filter);

        seekbar_meibai = rootView.findViewById(R.id.seekbar_meibai);
        seekbar_mobi = rootView.findViewById(R.id.seekbar_mobi);
        seekbar_guangxiao1 = rootView.findViewById(R.id.seekbar_guangxiao1);
        seekbar_guangxiao2 = rootView.findViewById(R.id.seekbar_guangxiao2);
        // Starting both sliders at the midpoint makes the first reported factors 1.0 each.
        seekbar_guangxiao1.setProgress(MID_VALUE);
        seekbar_guangxiao2.setProgress(MID_VALUE);

        mTvNan = rootView.findViewById(R.id.tv_nan);
        mTvNv = rootView.findViewById(R.id.tv_nv);
        mTvErzi = rootView.findViewById(R.id.tv_erzi);

        // Each of these views is routed to onClick, which switches on view id. A new button needs
        // both a call here and a branch there.
        setViewListener(rootView.findViewById(R.id.tv_size));
        setViewListener(rootView.findViewById(R.id.tv_bg));
        setViewListener(rootView.findViewById(R.id.tv_huanzhuang));
        setViewListener(rootView.findViewById(R.id.tv_guangxiao));
        setViewListener(rootView.findViewById(R.id.tv_meiyan));
        setViewListener(rootView.findViewById(R.id.iv_confirm_hz));
        setViewListener(rootView.findViewById(R.id.close_hz));
        setViewListener(rootView.findViewById(R.id.close_bg));
        setViewListener(rootView.findViewById(R.id.iv_confirm_bg));
        setViewListener(rootView.findViewById(R.id.close_meiyan));
        setViewListener(rootView.findViewById(R.id.iv_confirm_meiyan));
        setViewListener(rootView.findViewById(R.id.close_guangxiao));
        setViewListener(rootView.findViewById(R.id.iv_confirm_guangxiao));
        setViewListener(rootView.findViewById(R.id.close_lvjing));
        setViewListener(rootView.findViewById(R.id.iv_confirm_lvjing));

        // Male is pre-selected to match the folder initHzRv loads first.
        mTvNan.setSelected(true);
        mTvNan.setOnClickListener(view -> {
            mTvNan.setSelected(true);
            mTvNv.setSelected(false);
            mTvErzi.setSelected(false);
            getFuZhuangData(0);
        });

        mTvNv.setOnClickListener(view -> {
            mTvNan.setSelected(false);
            mTvNv.setSelected(true);
            mTvErzi.setSelected(false);
            getFuZhuangData(1);
        });

        mTvErzi.setOnClickListener(view -> {
            mTvNan.setSelected(false);
            mTvNv.setSelected(false);
            mTvErzi.setSelected(true);
            getFuZhuangData(2);
        });
        // Order matters: initHzRv creates mFzAdapter before its first getFuZhuangData, which calls
        // setCur and notifyDataSetChanged on it.
        initRvColorBg();
        initHzRv();
        initRvFilter();
        initProgerss();
    }

    private void initProgerss() {
        seekbar_guangxiao1.setOnSeekBarChangeListener(this);
        seekbar_guangxiao2.setOnSeekBarChangeListener(this);
        // Whitening starts at 1, and onProgressChanged pushes any lower value back to 1.
        seekbar_meibai.setProgress(1);
        seekbar_meibai.setOnSeekBarChangeListener(this);
        seekbar_mobi.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_size) {
            showSize();
        } else if (id == R.id.tv_bg) {
            showFunContainer(container_bg);
        } else if (id == R.id.tv_huanzhuang) {
            showFunContainer(rl_fuzhuang);
            // The outfit entry is the only one that notifies the host when its panel opens.
            event.onFuzFunClick();
        } else if (id == R.id.tv_guangxiao) {
            showFunContainer(rl_guangxiao);
        } else if (id == R.id.tv_meiyan) {
            showFunContainer(rl_meiyan);
        } else if (id == R.id.iv_confirm_hz) {
            showMainFunContainer();
            // cur is -1 after a gender switch and stays there until an item is tapped, so
            // confirming without a pick sends nothing.
            int cur = mFzAdapter.getCur();
            if (cur >= 0 && cur < mFzDatas.size()) {
                event.onStickerCheck(mFzDatas.get(cur));
            }
        } else if (id == R.id.close_hz) {
            showMainFunContainer();
        } else if (id == R.id.iv_confirm_bg) {
            showMainFunContainer();
        } else if (id == R.id.close_bg) {
            showMainFunContainer();
        } else if (id == R.id.close_meiyan) {
            showMainFunContainer();
        } else if (id == R.id.iv_confirm_meiyan) {
            showMainFunContainer();
        } else if (id == R.id.close_guangxiao) {
            showMainFunContainer();
        } else if (id == R.id.iv_confirm_guangxiao) {
            showMainFunContainer();
        } else if (id == R.id.close_lvjing) {
            showMainFunContainer();
        } else if (id == R.id.iv_confirm_lvjing) {
            showMainFunContainer();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == this.seekbar_meibai) {
            if (progress < 1) {
                seekBar.setProgress(1);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Both factors are recomputed from both bars, whichever one moved. Example: 127 gives 1.0,
        // 63 gives about 0.496, and 0 gives 0.
        if (seekBar == this.seekbar_guangxiao1 || seekBar == this.seekbar_guangxiao2) {
            //以中间值为1.0换算光效系数
            float brightness = (seekbar_guangxiao1.getProgress() * 1.0f) / MID_VALUE;
            float contrast = (seekbar_guangxiao2.getProgress() * 1.0f) / MID_VALUE;
            event.onGuangXiaoProgress(brightness, contrast);
        } else if (seekBar == seekbar_meibai || seekBar == seekbar_mobi) {
            // Smoothing comes first, then whitening, matching onProgressChange.
            event.onProgressChange(seekbar_mobi.getProgress(), seekbar_meibai.getProgress());
        }
    }

    /**
     * showFunContainer hides main_fun_container and then shows its argument, so passing
     * main_fun_container leaves the main row as the only visible child.
     */
    private void showMainFunContainer() {
        main_fun_container.setVisibility(VISIBLE);
        showFunContainer(main_fun_container);
    }

    private void showFunContainer(View view) {
        function_container.setVisibility(VISIBLE);
        main_fun_container.setVisibility(GONE);
        container_bg.setVisibility(GONE);
        rl_meiyan.setVisibility(GONE);
        rl_fuzhuang.setVisibility(GONE);
        container_filter.setVisibility(GONE);
        rl_guangxiao.setVisibility(GONE);
        view.setVisibility(VISIBLE);
    }

    private void setViewListener(View view) {
        view.setOnClickListener(this);
    }

    private void initRvColorBg() {
        initColorData();
        mRvColorBg.setAdapter(getmColorBgAdapter());
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvColorBg.setLayoutManager(manager);
    }

    /**
     * The tapped colour becomes current before the host is told. The boolean from onBgColorConfirm
     * is not used here, so every tap moves the highlight. The listener is set again on each call.
     */
    private ColorBgAdapter getmColorBgAdapter() {
        if (mColorBgAdapter == null) {
            mColorBgAdapter = new ColorBgAdapter(R.layout.item_editphoto_color, colorEntityList);
        }
        mColorBgAdapter.setOnItemClickListener((adapter, view, position) -> {
            mColorBgAdapter.setCurIndex(position);
            event.onBgColorConfirm(colorEntityList.get(position), position);
            adapter.notifyDataSetChanged();
        });
        return mColorBgAdapter;
    }

    private List<ColorEntity> colorEntityList;

    /**
     * On the first call this takes DataProvider's list object itself; later calls keep it.
     */
    private void initColorData() {
        if (colorEntityList == null)
            colorEntityList = DataProvider.getColorData();
    }


    private void initHzRv() {
        mFzAdapter = new FzAdapter(R.layout.item_fz, mFzDatas);
        mRvHz.setAdapter(mFzAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvHz.setLayoutManager(manager);
        getFuZhuangData(0);

        // A tap sends the path at once; the confirm button sends the same path again before
        // closing the panel.
        mFzAdapter.setOnItemClickListener((adapter, view, position) -> {
            mFzAdapter.setCur(position);
            event.onStickerCheck(mFzDatas.get(mFzAdapter.getCur()));
        });


    }

    private void getFuZhuangData(int gender) {
        // Reset first so a selection index from the previous folder cannot point into the new
        // list.
        mFzAdapter.setCur(-1);
        String rootPath;
        if (gender == 0) {
            rootPath = "nan";
        } else if (gender == 1) {
            rootPath = "nv";
        } else {
            rootPath = "child";
        }
        mFzDatas.clear();
        try {
            // Names keep the order AssetManager.list returns, with no sorting. On IOException the
            // list stays empty and the adapter is not notified.
            String[] list = mContext.getAssets().list(rootPath);
            for (String name : list) {
                mFzDatas.add(rootPath + File.separator + name);

            }
            mFzAdapter.notifyDataSetChanged();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initRvFilter() {
        filterAdapter = new FilterAdapter(R.layout.item_filter, FilterProvider.getFilters());
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFilter.setLayoutManager(manager);
        rvFilter.setAdapter(filterAdapter);
        filterAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
    }

    CardPopup.Callback callback;

    /**
     * A new popup is built on every tap and given whatever callback showSizeFun stored, which is
     * null if it was never called.
     */
    private void showSize() {
        CardPopup cardSelectPopup = new CardPopup(mContext, callback);
        cardSelectPopup.setAnimationStyle(R.style.MyPopupWindow_anim_style);
        cardSelectPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The size entry is revealed only here, so the caller turns on the size feature and supplies
     * its callback in one step.
     */
    public void showSizeFun(CardPopup.Callback callback) {
        tv_size_space.setVisibility(VISIBLE);
        tv_size.setVisibility(VISIBLE);
        this.callback = callback;
    }


    public void setEvent(Callback event) {
        this.event = event;
    }


    /**
     * onFuzFunClick fires when the outfit panel opens. onStickerCheck receives an asset path such
     * as "nv" plus separator plus file name. onGuangXiaoProgress receives factors in which 1.0 is
     * the slider midpoint.
     */
    public interface Callback {

        void onFuzFunClick();

        void onStickerCheck(String path);

        boolean onBgColorConfirm(ColorEntity colorEntity, int index);

        void onStickerClear();

        void onGuangXiaoProgress(float brightness, float contrast);

        void onSizeConfirm(Card card);

        /**
         * Whitening is always at least 1.
         */
        void onProgressChange(int smoothing, int whitening);

        void onFilterConfirm(MyFilter filter);
    }
}
