/*
 * Lists filters, each showing its name and a preview image tinted through
 * ColorFilter.imageViewColorFilter, and highlights the last tapped row. A tap records its position
 * and rebinds every row, so only that row shows the check and the selected background.
 */
package com.ralvelio.modlue_photo_id.wz.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralvelio.modlue_photo_id.R;
import com.ralvelio.modlue_photo_id.wz.filter.ColorFilter;
import com.ralvelio.modlue_photo_id.wz.filter.MyFilter;

import java.util.List;

public class FilterAdapter extends BaseQuickAdapter<MyFilter, BaseViewHolder> {
    /**
     * -1 means no row is selected yet, since no adapter position matches it.
     */
    private int pos=-1;
    public FilterAdapter(int layoutResId, List<MyFilter> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFilter item) {
        helper.setText(R.id.tv_name,item.name);
        ImageView iv_filter=helper.getView(R.id.iv);
        ColorFilter.imageViewColorFilter(iv_filter,item.filter);
        if(pos==helper.getAdapterPosition()){
            helper.setVisible(R.id.iv_check,true).setBackgroundResource(R.id.view_item, R.drawable.fz_select_bg);
        }else {
            helper.setVisible(R.id.iv_check,false).setBackgroundResource(R.id.view_item, R.drawable.fz_unselect_bg);
        }
    }

    @Override
    public void setOnItemClick(View v, int position) {
        super.setOnItemClick(v, position);
        pos=position;
        // A full refresh is needed so the previously selected row also loses its highlight.
        notifyDataSetChanged();
    }
}
