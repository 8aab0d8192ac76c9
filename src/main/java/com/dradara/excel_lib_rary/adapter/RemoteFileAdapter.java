/*
 * Binds each RemoteFile to a list row. The row shows the file name, the modify time as given, a
 * readable size, and an icon picked from the file-type code that FileUtil takes from the download
 * URL.
 */
package com.dradara.excel_lib_rary.adapter;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradara.excel_lib_rary.R;
import com.dradara.excel_lib_rary.data.entity.RemoteFile;
import com.dradara.excel_lib_rary.util.FileUtil;

public class RemoteFileAdapter extends BaseQuickAdapter<RemoteFile, BaseViewHolder> {
    public RemoteFileAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, RemoteFile item) {
        String modifyTime=item.getModify_time();
        // The size is formatted to one decimal place, so 1536 bytes shows as about 1.5KB.
        helper.setText(R.id.tv_name,item.getName())
                .setText(R.id.tv_time,modifyTime)
                .setText(R.id.tv_size,ConvertUtils.byte2FitMemorySize(item.getSize(),1));
        helper.setImageResource(R.id.iv_icon,getIcon(item.getDownload_url()));
    }

    private int getIcon(String url){
        String type="";
        // If parsing throws, type stays empty and falls through to the ppt icon.
        try{   type=FileUtil.getServerArgumentFileType(url);}catch (Exception e){    e.printStackTrace();}

        int iconId = R.mipmap.aa_icon_ppt;//存储解析后的图片资源
        // Code s selects the spreadsheet icon and w the document icon; p and every other code get
        // the ppt icon.
        if (type.equals("s")) {
            iconId = R.mipmap.aa_icon_xls;
        } else if (type.equals("w")) {
            iconId = R.mipmap.aa_icon_doc;
        } else if (type.equals("p")) {
            iconId = R.mipmap.aa_icon_ppt;
        } else {
            iconId = R.mipmap.aa_icon_ppt;
        }
        return iconId;

    }
}
