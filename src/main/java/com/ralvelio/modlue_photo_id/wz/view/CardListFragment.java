/*
 * Lists the cards for one tab of CardListActivity in a vertical RecyclerView. getInstance stores
 * the tab index in the fragment arguments, and initView reads it back, loads the matching
 * DataProvider list into mData and binds the adapter. Tapping a row logs an event and opens that
 * card's size explanation, while tapping the iv_paise child view opens the camera for the card.
 */
package com.ralvelio.modlue_photo_id.wz.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvelio.modlue_photo_id.R;
import com.ralvelio.modlue_photo_id.wz.adapter.CardAdapter;
import com.ralvelio.modlue_photo_id.wz.base.BaseFragment;
import com.ralvelio.modlue_photo_id.wz.constan.YmEventHelper;
import com.ralvelio.modlue_photo_id.wz.data.DataProvider;
import com.ralvelio.modlue_photo_id.wz.entity.Card;

import java.util.ArrayList;
import java.util.List;

public class CardListFragment extends BaseFragment {

    RecyclerView mRv;
    protected List<Card> mData = new ArrayList<>();
    CardAdapter adapter;
    /**
     * Tab index taken from the arguments; it stays 0 when no arguments are set.
     */
    private int index;

    /**
     * The index travels in the arguments so it is still available when the system recreates the
     * fragment.
     */
    public static CardListFragment getInstance(int index) {
        CardListFragment fragment = new CardListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_card_list;
    }

    @Override
    protected void initView(View rootView) {
        mRv = rootView.findViewById(R.id.rv);
        // Clearing first keeps a repeated initView call from appending the same cards twice.
        mData.clear();
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt("index");
        }
        getData();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(manager);
        adapter = new CardAdapter(R.layout.item_card_list, mData);
        mRv.setAdapter(adapter);
        // Both click handlers index mData by adapter position, so mData must remain the list
        // handed to the adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(position));
        // Only views registered here trigger the child-click listener below.
        adapter.addChildClickViewIds(R.id.iv_paise);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(position));
    }

    protected void onItemChildClick(int position) {
        CameraActivity.show(requireActivity(),mData.get(position));
    }

    protected void onItemClick(int position) {
        Card card = mData.get(position);
        // The click is logged under the card name before the explanation screen opens.
        YmEventHelper.allSizeClickCount(card.getName(),getContext());
        SizeExplainActivity.show(getContext(),card);
    }

    /**
     * Tab order and list names differ: index 0 loads list two, 1 loads list three, 2 loads list
     * four, 3 loads list one, and any other value, such as 4, loads list five.
     */
    private void getData() {
        if (index == 0) {
            mData.addAll(DataProvider.getListTwo());
        } else if (index == 1) {
            mData.addAll(DataProvider.getListThree());
        } else if (index == 2) {
            mData.addAll(DataProvider.getListFour());
        } else if (index == 3) {
            mData.addAll(DataProvider.getListOne());
        } else {
            mData.addAll(DataProvider.getListFive());
        }
    }

}
