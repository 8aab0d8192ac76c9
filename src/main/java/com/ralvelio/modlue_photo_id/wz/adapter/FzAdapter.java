/*
 * Loads each item, an asset file name, into its row image with Glide and highlights the row at
 * cur. setCur stores the selection and rebinds all rows, and -1 selects none.
 */
package com.ralvelio.modlue_photo_id.wz.adapter;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralvelio.modlue_photo_id.R;

import java.util.List;

public class FzAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    private int cur=-1;
    public FzAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String fileName) {
        try {
            Glide.with(getContext()).load(Uri.parse("file:///android_asset/"+fileName)).into((ImageView) helper.getView(R.id.iv));
            if(cur==helper.getAdapterPosition()){
                helper.setBackgroundResource(R.id.item, R.drawable.fz_select_bg).setVisible(R.id.iv_selected,true);
            }else {
                helper.setBackgroundResource(R.id.item, R.drawable.fz_unselect_bg).setVisible(R.id.iv_selected,false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If anything in binding throws, the row falls back to the default image.
            helper.setImageResource(R.id.iv,R.mipmap.default_avatar);
        }
    }

    public void setCur(int cur) {
        this.cur = cur;
        notifyDataSetChanged();
    }

    public int getCur() {
        return cur;
    }
}
