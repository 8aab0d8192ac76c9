/*
 * Binds each HomeFileItem to a list row through BaseQuickAdapter. convert fills the name and date
 * texts, then picks the type icon and thumbnail from the file type and title.
 */
package com.pelnotra.scanwu.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotra.lib_scan.entity.HomeFileItem
import com.pelnotra.scanwu.R

class HomeFileAdapter(layoutResId: Int, data: MutableList<HomeFileItem>?):BaseQuickAdapter<HomeFileItem, BaseViewHolder>(layoutResId, data){
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateDefViewHolder(parent, viewType)

    }

    override fun convert(holder: BaseViewHolder, item: HomeFileItem) {
        holder.setText(R.id.tv_name,item.title)
                .setText(R.id.tv_date,item.fileCreateDate)
        // Only type 0 with a title not ending in ".pdf" counts as an image. For example, type 0
        // "a.jpg" shows a thumbnail, while type 0 "a.pdf" or type 1 "a.jpg" takes the PDF branch.
        if (item.fileType==0 && !item.title.endsWith(".pdf"))
        {
            holder.setImageResource(R.id.iv_type,R.mipmap.aa_icon_tupian)
            holder.getView<ImageView>(R.id.iv_thumb).visibility = View.VISIBLE
            Glide.with(context).load(item.thumbImage).into(holder.getView<ImageView>(R.id.iv_thumb))
        }
        else
        {
            holder.setImageResource(R.id.iv_type,R.mipmap.aa_icon_pdf)
            // Rows are reused, so the thumbnail is hidden here and set visible again in the image
            // branch.
            holder.getView<ImageView>(R.id.iv_thumb).visibility = View.GONE
        }
    }

}
