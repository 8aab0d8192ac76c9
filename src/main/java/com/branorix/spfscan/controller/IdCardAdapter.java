/*
 * Binds each saved ID card record to a row of the layout passed in. The row shows the front photo
 * path, or the back one when the front is missing, loaded through Glide; the name, or a fixed
 * label when there is none; and createTime formatted to the minute.
 */
package com.branorix.spfscan.controller;

import android.text.TextUtils;

import com.branorix.spfscan.R;
import com.branorix.spfscan.entity.IdCardEntiry;
import com.branorix.spfscan.find_id.RVBaseAdapter;
import com.branorix.spfscan.find_id.RVBaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of saved ID cards: the front photo (else the back), the name and the save time.
 */
public class IdCardAdapter extends RVBaseAdapter<IdCardEntiry> {
    private final int layoutId;

    public IdCardAdapter(int layoutId, List<IdCardEntiry> data) {
        super(data);
        this.layoutId = layoutId;
    }

    @Override
    protected int bindLayoutId() {
        return layoutId;
    }

    /**
     * Left empty; this adapter fills its rows only in the four-argument overload below.
     */
    @Override
    protected void convert(RVBaseViewHolder holder) {
    }

    @Override
    public void convert(RVBaseViewHolder holder, List<IdCardEntiry> datas, IdCardEntiry item, int position) {
        // TextUtils.isEmpty treats null and "" alike, so a record holding only a back photo still
        // shows an image.
        String image = !TextUtils.isEmpty(item.getFrontimage()) ? item.getFrontimage() : item.getBackimage();
        // A new SimpleDateFormat is made for each row, and it uses the device's default time zone
        // when turning the millisecond value into text.
        holder.setImageFromGlide(R.id.spf_item_img, image)
                .setText(R.id.spf_item_title, TextUtils.isEmpty(item.getName()) ? "身份证" : item.getName())
                .setText(R.id.spf_item_time, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                        .format(new Date(item.getCreateTime())));
    }
}
