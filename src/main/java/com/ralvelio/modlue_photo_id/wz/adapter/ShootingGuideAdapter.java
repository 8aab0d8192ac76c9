/*
 * Feeds a banner view with pages that each show one image, given by an Integer id and loaded with
 * Glide. The banner asks getLayoutId for the page layout, and createViewHolder wraps the inflated
 * view. onBind then hands each page's value to that holder.
 */
package com.ralvelio.modlue_photo_id.wz.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralvelio.modlue_photo_id.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class ShootingGuideAdapter extends BaseBannerAdapter<Integer, ShootingGuideAdapter.NetViewHolder>{

    @Override
    protected void onBind(NetViewHolder holder, Integer data, int position, int pageSize) {
        holder.bindData(data,position,pageSize);
    }

    @Override
    public NetViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new NetViewHolder(itemView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_shooting_guide;
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class NetViewHolder extends BaseViewHolder<Integer>{

        public NetViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(Integer data, int position, int pageSize) {
            ImageView imageView = findView(R.id.iv);
            // Glide.with(view) ties the load to the lifecycle of the screen holding the view.
            Glide.with(imageView).load(data).into(imageView);
        }
    }

}
