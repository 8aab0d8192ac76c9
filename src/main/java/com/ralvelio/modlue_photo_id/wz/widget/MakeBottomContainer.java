/*
 * Builds a bottom editing panel from container_make_bottom with four tabs: background colour,
 * beauty, outfit and filter. Each tab highlights itself through setViewCheck and shows only its
 * own sub-panel through showContainer. User picks go to the IBottomContainerEvent given to
 * setEvent: colour picks, outfit picks as asset folder plus index, and both beauty slider values
 * once a drag ends. The outfit list is rebuilt from an assets folder chosen by three gender tabs
 * and sorted by the numeric prefix of each file name. setEvent has to be called before the user
 * opens the outfit or filter tab, taps a colour or outfit item, or releases a slider, because
 * those handlers call the event without checking it.
 */
package com.ralvelio.modlue_photo_id.wz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralvelio.modlue_photo_id.R;
import com.ralvelio.modlue_photo_id.wz.adapter.ColorBgAdapter;
import com.ralvelio.modlue_photo_id.wz.adapter.FzAdapter;
import com.ralvelio.modlue_photo_id.wz.data.PiCutDataProvider;
import com.ralvelio.modlue_photo_id.wz.entity.ColorEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MakeBottomContainer extends LinearLayout {
    private View rootView;
    private Context mContext;
    //底部功能布局的text

    private TextView mTvBgColor;//背景色
    private TextView mTvBgMeiyan;//美颜
    private TextView mTvHuangZhuang;//换装
    private TextView mTvLvjing;//滤镜
    //子布局
    private ViewGroup mHuanZhuangContainer;
    private ViewGroup mMeiyanContainer;
    private ViewGroup mBgColorContainer;
    private ViewGroup mLvJingContainer;
    //美白&磨皮
    private TextView mTvMeiBai;
    private TextView mTvMopi;
    private RecyclerView mRvColorBg;
    // 换装
    private RecyclerView mRvHz;
    private SeekBar mSbMopi;
    private SeekBar mSbMeiBai;

    private ColorBgAdapter mColorBgAdapter;

    private FzAdapter mFzAdapter;


    /**
     * Holds asset paths built as folder plus separator plus file name. The same list object is
     * handed to FzAdapter, so getFuZhuangData clears and refills it in place instead of assigning
     * a new list.
     */
    private List<String> mFzDatas = new ArrayList<>();

    private IBottomContainerEvent event;

    private TextView mTvNan;
    private TextView mTvNv;
    private TextView mTvErzi;

    //当前服装素材所在的assets目录
    private String rootPath = "";


    public MakeBottomContainer(Context context) {
        super(context);
        init(context);
    }

    public MakeBottomContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        rootView = View.inflate(context, R.layout.container_make_bottom, this);
        mTvBgColor = rootView.findViewById(R.id.tv_bg_color);
        mTvBgMeiyan = rootView.findViewById(R.id.tv_meiyan);
        mTvHuangZhuang = rootView.findViewById(R.id.tv_huanzhuang);
        mTvLvjing = rootView.findViewById(R.id.tv_lvjing);

        mHuanZhuangContainer = rootView.findViewById(R.id.rl_fuzhuang);
        mMeiyanContainer = rootView.findViewById(R.id.rl_meiyan);
        mBgColorContainer = rootView.findViewById(R.id.container_bg);
        mLvJingContainer = rootView.findViewById(R.id.container_lvjing);

        mTvMeiBai = rootView.findViewById(R.id.tv_meibai);
        mTvMopi = rootView.findViewById(R.id.tv_mobi);
        mRvColorBg = rootView.findViewById(R.id.rv_bg_color);
        mRvHz = rootView.findViewById(R.id.rv_fu_zhuang);

        mSbMopi = rootView.findViewById(R.id.seekbar_mobi);
        mSbMeiBai = rootView.findViewById(R.id.seekbar_meibai);

        mTvNan = rootView.findViewById(R.id.tv_nan);
        mTvNv = rootView.findViewById(R.id.tv_nv);
        mTvErzi = rootView.findViewById(R.id.tv_erzi);

        // The gender tabs act as a radio group: exactly one stays selected. The outfit list is
        // then reloaded from the matching folder: 0 is man, 1 is woman, anything else is child2.
        mTvNan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvNan.setSelected(true);
                mTvNv.setSelected(false);
                mTvErzi.setSelected(false);
                getFuZhuangData(0);
            }
        });

        mTvNv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvNan.setSelected(false);
                mTvNv.setSelected(true);
                mTvErzi.setSelected(false);
                getFuZhuangData(1);
            }
        });

        mTvErzi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvNan.setSelected(false);
                mTvNv.setSelected(false);
                mTvErzi.setSelected(true);
                getFuZhuangData(2);
            }
        });

        mTvBgColor.setOnClickListener(view -> {
            setViewCheck((TextView) view);
            showContainer(mBgColorContainer);
        });
        mTvHuangZhuang.setOnClickListener(view -> {
            setViewCheck((TextView) view);
            showContainer(mHuanZhuangContainer);
            // The outfit and filter tabs both report onStickerCheck(true); the colour and beauty
            // tabs report nothing to the event.
            event.onStickerCheck(true);
        });
        mTvLvjing.setOnClickListener(view -> {
            setViewCheck((TextView) view);
            showContainer(mLvJingContainer);
            event.onStickerCheck(true);
        });
        mTvBgMeiyan.setOnClickListener(view -> {
            setViewCheck((TextView) view);
            showContainer(mMeiyanContainer);
        });

        // Smoothing and whitening share one slot: selecting one shows its seekbar and hides the
        // other.
        mTvMopi.setOnClickListener(view -> {
            mTvMopi.setSelected(true);
            mTvMeiBai.setSelected(false);
            mSbMopi.setVisibility(View.VISIBLE);
            mSbMeiBai.setVisibility(View.GONE);
        });

        mTvMeiBai.setOnClickListener(view -> {
            mTvMopi.setSelected(false);
            mTvMeiBai.setSelected(true);
            mSbMopi.setVisibility(View.GONE);
            mSbMeiBai.setVisibility(View.VISIBLE);
        });

        // Whitening is kept at 1 or above. It starts at 1, and onProgressChanged pushes any lower
        // value back to 1, so a drag down to 0 ends at 1.
        mSbMeiBai.setProgress(1);
        mSbMeiBai.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress < 1) {
                    seekBar.setProgress(1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Nothing is reported while dragging. On release both sliders are sent together,
                // smoothing first, whichever one moved.
                event.onProgressChange(mSbMopi.getProgress(), mSbMeiBai.getProgress());
            }
        });
        mSbMopi.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                event.onProgressChange(mSbMopi.getProgress(), mSbMeiBai.getProgress());
            }
        });

        // Only highlights are set here: whitening, the male tab and the colour tab. Which
        // sub-panel is visible at first comes from the layout, because showContainer is not
        // called.
        mTvMeiBai.setSelected(true);
        mTvNan.setSelected(true);
        setViewCheck(mTvBgColor);

        initRvColorBg();
        initHzRv();
    }

    private void setViewCheck(TextView textView) {
        mTvBgColor.setSelected(false);
        mTvBgMeiyan.setSelected(false);
        mTvHuangZhuang.setSelected(false);
        mTvLvjing.setSelected(false);
        textView.setSelected(true);
    }

    private void showContainer(View view) {
        mHuanZhuangContainer.setVisibility(GONE);
        mMeiyanContainer.setVisibility(GONE);
        mBgColorContainer.setVisibility(GONE);
        mLvJingContainer.setVisibility(GONE);
        view.setVisibility(VISIBLE);
    }

    public void setEvent(IBottomContainerEvent event) {
        this.event = event;
    }

    private List<ColorEntity> colorEntityList;

    private void initRvColorBg() {
        initColorData();
        mRvColorBg.setAdapter(getmColorBgAdapter());
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvColorBg.setLayoutManager(manager);
    }

    /**
     * The adapter is created once over colorEntityList, but the click listener is set again on
     * every call. A tap asks the event first, and the highlight moves only when onBgColorSelect
     * returns true, so the host can refuse a colour.
     */
    private ColorBgAdapter getmColorBgAdapter() {
        if (mColorBgAdapter == null) {
            mColorBgAdapter = new ColorBgAdapter(R.layout.item_editphoto_color, colorEntityList);
        }
        mColorBgAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!event.onBgColorSelect(colorEntityList.get(position), position)) {
                return;
            }
            mColorBgAdapter.setCurIndex(position);
            adapter.notifyDataSetChanged();
        });
        return mColorBgAdapter;
    }

    /**
     * Appends the provider's colours to the existing list rather than replacing it, so an adapter
     * built on this list object sees them.
     */
    private void initColorData() {
        if (colorEntityList == null)
            colorEntityList = new ArrayList<>();
        colorEntityList.addAll(PiCutDataProvider.getColorData());
    }


    private void initHzRv() {
        mFzAdapter = new FzAdapter(R.layout.item_fz, mFzDatas);
        mRvHz.setAdapter(mFzAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvHz.setLayoutManager(manager);
        // Runs after mFzAdapter exists because getFuZhuangData notifies it. It loads the male
        // folder to match mTvNan's initial selection.
        getFuZhuangData(0);


        mFzAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes the sorted mFzDatas, so together with rootPath it names the
                // file in the same order the list shows.
                mFzAdapter.setCur(position);
                event.onSticker(rootPath, position);
            }
        });


    }

    private void getFuZhuangData(int gender) {
        if (gender == 0) {
            rootPath = "man";
        } else if (gender == 1) {
            rootPath = "woman";
        } else {
            rootPath = "child2";
        }
        // If listing throws IOException, the list stays cleared and the adapter is not notified.
        mFzDatas.clear();
        try {
            String[] list = mContext.getAssets().list(rootPath);
            // Sorting happens before paths are built. A name whose prefix is not a number makes
            // getSerialNumber throw NumberFormatException, which this method does not catch.
            arraySort(list);
            for (String name : list) {
                mFzDatas.add(rootPath + File.separator + name);

            }
            mFzAdapter.notifyDataSetChanged();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts in place and keeps equal numbers in their original order, since only a strictly
     * greater left item is swapped. Example: ["12_b.png", "3.png"] yields 12 and 3, so they swap
     * to ["3.png", "12_b.png"]. An empty array skips both loops.
     */
    public static void arraySort(String[] a) {
        //冒泡排序：按文件名中的序号升序排列，每轮结束后末尾的元素已有序，因此内层比较次数减 i
        for (int i = 0; i < a.length - 1; i++) {
            for (int j = 0; j < a.length - i - 1; j++) {
                if (getSerialNumber(a[j]) > getSerialNumber(a[j + 1])) {
                    String temp = a[j];
                    a[j] = a[j + 1];
                    a[j + 1] = temp;
                }
            }
        }
    }

    //文件名长于6个字符时取前两位作为序号，否则取第一位
    public static int getSerialNumber(String str) {
        // Example: "12_b.png" has 8 characters, so "12" gives 12; "3.png" has 5, so "3" gives 3.
        if (str.length() > 6)
            return Integer.parseInt(str.substring(0, 2));
        return Integer.parseInt(str.substring(0, 1));
    }

    /**
     * 切换显示滤镜入口或换装入口
     *
     * @param lvjing true显示滤镜，false显示换装
     */
    public void showFilter(boolean lvjing) {
        // Only tab visibility changes; the selected tab and the open sub-panel are left as they
        // are.
        if (lvjing) {
            mTvLvjing.setVisibility(VISIBLE);
            mTvHuangZhuang.setVisibility(GONE);
        } else {
            mTvHuangZhuang.setVisibility(VISIBLE);
            mTvLvjing.setVisibility(GONE);
        }
    }
}
