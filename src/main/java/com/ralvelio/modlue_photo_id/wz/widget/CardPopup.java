/*
 * A bottom-sheet popup that lists ID-photo sizes under five category tabs in a horizontal list.
 * One list, mData, backs the adapter; each tab selection refills it from DataProvider and notifies
 * the adapter. Tapping a card marks it as current in the adapter and passes it to the Callback.
 * showAtLocation expands the sheet. The popup dismisses when the sheet collapses, when the close
 * icon is pressed, or when a touch is released above the content layout.
 */
package com.ralvelio.modlue_photo_id.wz.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ralvelio.modlue_photo_id.R;
import com.ralvelio.modlue_photo_id.wz.adapter.CardAdapter;
import com.ralvelio.modlue_photo_id.wz.data.DataProvider;
import com.ralvelio.modlue_photo_id.wz.entity.Card;
import com.ralvelio.modlue_photo_id.wz.entity.TabEntity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

public class CardPopup extends PopupWindow {
    Context mContext;
    private Callback mCallback;
    CardAdapter mAdapter;
    private View mPopView;
    private RecyclerView mRv;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private CommonTabLayout tab;
    /**
     * The list handed to the adapter. Refills go through clear and addAll on this same instance,
     * followed by a notify, rather than assigning a new list.
     */
    List<Card> mData;
    BottomSheetBehavior behavior;

    public CardPopup(Context context, Callback callback) {
        super(context);
        mData = new ArrayList<>();
        mContext = context;
        this.mCallback = callback;
        init(context);
    }

    private void init(Context context) {
        // Tab entries must exist before setTabData reads them.
        tabData();
        mPopView = LayoutInflater.from(context).inflate(R.layout.popup_card, null);
        tab = mPopView.findViewById(R.id.tab);
        tab.setTabData(mTabEntities);
        tab.setIconVisible(false);
        tab.setTextBold(1);
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mData.clear();
                // Tab positions map to the DataProvider lists as 0→Two, 1→Three, 2→Four, 3→One,
                // 4→Five. Tab 0 matches the list loaded in initRv. Any other position leaves the
                // list empty.
                if (position == 0) {
                    mData.addAll(DataProvider.getListTwo());
                } else if (position == 1) {
                    mData.addAll(DataProvider.getListThree());
                } else if (position == 2) {
                    mData.addAll(DataProvider.getListFour());
                } else if (position == 3) {
                    mData.addAll(DataProvider.getListOne());
                } else if (position == 4) {
                    mData.addAll(DataProvider.getListFive());
                }

                // mAdapter is created in initRv later in init; this listener relies on it existing
                // by the time a tab is selected.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mRv = mPopView.findViewById(R.id.rv);
        mPopView.findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
        setPopupWindow();
        initRv();

        behavior = BottomSheetBehavior.from(mPopView.findViewById(R.id.bottom_sheet));
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                //在折叠状态下
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

    }


    private void setPopupWindow() {
        this.setContentView(mPopView);// 设置View
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的宽
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的高
        this.setFocusable(true);// 设置弹出窗口可获取焦点
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));// 设置背景透明

        // Touches are measured against the top of id_pop_layout. With that top at 300 px, a
        // release at y=120 dismisses and one at y=400 does not. Returning true consumes every
        // touch on the root view.
        mPopView.setOnTouchListener(new View.OnTouchListener() { // 如果触摸位置在窗口外面，则销毁
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int top = mPopView.findViewById(R.id.id_pop_layout).getTop();
                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }


    private void tabData() {
        mTabEntities.clear();
        mTabEntities.add(new TabEntity("职业资格", R.mipmap.aa_paishe_guige, R.mipmap.aa_paishe_guige));
        mTabEntities.add(new TabEntity("旅游签证", R.mipmap.aa_paishe_guige, R.mipmap.aa_paishe_guige));
        mTabEntities.add(new TabEntity("考试所需", R.mipmap.aa_paishe_guige, R.mipmap.aa_paishe_guige));
        mTabEntities.add(new TabEntity("常规尺寸", R.mipmap.aa_paishe_guige, R.mipmap.aa_paishe_guige));
        mTabEntities.add(new TabEntity("生活常用", R.mipmap.aa_paishe_guige, R.mipmap.aa_paishe_guige));
    }

    private void initRv() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRv.setLayoutManager(layoutManager);
        mAdapter = new CardAdapter(R.layout.item_card, mData);
        // Filled before setAdapter, so the first layout shows the tab 0 list.
        mData.addAll(DataProvider.getListTwo());
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Log.d("onItemChildClick", position + "");
            // The tapped card becomes current and the list is redrawn to reflect the selection
            // before the callback receives the same card.
            mAdapter.setCur(mData.get(position));
            adapter.notifyDataSetChanged();

            mCallback.onItemClick(mData.get(position));

        });
    }

    public void show() {

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Expanding after the window is shown opens the sheet fully; the collapse listener in init
        // then dismisses it.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * Receives the Card the user tapped in the list.
     */
    public interface Callback {
        void onItemClick(Card card);
    }

}
