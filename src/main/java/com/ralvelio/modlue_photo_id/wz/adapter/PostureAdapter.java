/*
 * Shows each posture's sample image in a list row, loaded by Glide from getResSample. The rows
 * have no selection state.
 */
package com.ralvelio.modlue_photo_id.wz.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralvelio.modlue_photo_id.R;
import com.ralvelio.modlue_photo_id.wz.entity.Posture;

import java.util.List;

public class PostureAdapter extends BaseQuickAdapter<Posture, BaseViewHolder> {
    public PostureAdapter(int layoutResId, List<Posture> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Posture item) {
        ImageView iv = helper.getView(R.id.iv);
        // The load runs asynchronously, tied to the adapter's context.
        Glide.with(getContext()).load(item.getResSample()).into(iv);
    }
}
