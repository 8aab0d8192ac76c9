/*
 * Shows each background colour swatch and overlays a check mark on the row at curIndex, which
 * starts at the first row.
 */
package com.ralvelio.modlue_photo_id.wz.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralvelio.modlue_photo_id.R;
import com.ralvelio.modlue_photo_id.wz.entity.ColorEntity;

import java.util.List;

public  class ColorBgAdapter extends BaseQuickAdapter<ColorEntity,BaseViewHolder> {

    private int curIndex=0;
    public ColorBgAdapter(int layoutResId, List<ColorEntity> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, ColorEntity item) {
        helper.setImageResource(R.id.iv_bg, item.getBg());
        if(curIndex==helper.getAdapterPosition()){
            helper.setVisible(R.id.iv_check,true);
            // Position 1 uses the second check image, and every other selected position uses the
            // first.
            if(curIndex==1){
                helper.setImageResource(R.id.iv_check, R.mipmap.aa_paishe_bgcolor_sel_2);
            }else {
                helper.setImageResource(R.id.iv_check, R.mipmap.aa_paishe_bgcolor_sel_1);
            }
        }else {
            helper.setVisible(R.id.iv_check,false);
        }
    }

    /**
     * Does not refresh the list, so the caller must notify the adapter for the rows to rebind.
     */
    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    public int getCurIndex() {
        return curIndex;
    }
}
