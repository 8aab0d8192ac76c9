/*
 * Binds each saved OCR result to a row of the given layout. The row shows the image path through
 * Glide, the recognised text trimmed of outer whitespace, and the record id formatted as a date,
 * because the id holds the save time in milliseconds.
 */
package com.branorix.spfscan.controller;

import com.branorix.spfscan.R;
import com.branorix.spfscan.entity.CommonQcrEntity;
import com.branorix.spfscan.find_id.RVBaseAdapter;
import com.branorix.spfscan.find_id.RVBaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of saved OCR results: the image, the recognised text and the save time (the record id).
 */
public class QcrRecordAdapter extends RVBaseAdapter<CommonQcrEntity> {
    private final int layoutId;

    public QcrRecordAdapter(int layoutId, List<CommonQcrEntity> data) {
        super(data);
        this.layoutId = layoutId;
    }

    @Override
    protected int bindLayoutId() {
        return layoutId;
    }

    /**
     * Left empty; rows are filled only by the four-argument overload below.
     */
    @Override
    protected void convert(RVBaseViewHolder holder) {
    }

    @Override
    public void convert(RVBaseViewHolder holder, List<CommonQcrEntity> datas, CommonQcrEntity item, int position) {
        // A null text gives an empty title and a null id gives an empty time, so an entity that
        // was never inserted still binds. For example, id 60000 formats as one minute past the
        // epoch in local time.
        holder.setImageFromGlide(R.id.spf_item_img, item.getImg64())
                .setText(R.id.spf_item_title, item.getDesc() == null ? "" : item.getDesc().trim())
                .setText(R.id.spf_item_time, item.getId() == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                        .format(new Date(item.getId())));
    }
}
