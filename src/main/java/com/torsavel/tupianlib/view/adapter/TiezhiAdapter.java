/*
 * Shows sticker images whose asset paths are given to setData, loading each from the app's assets
 * with Glide, and reports a tap to the Callback with the tapped position and asset path. Each
 * bound item carries its adapter position as a view tag, and one shared click listener reads that
 * tag back to look up the list entry.
 */
package com.torsavel.tupianlib.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torsavel.tupianlib.R;

import java.util.ArrayList;
import java.util.List;

public class TiezhiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    /**
     * The adapter's own copy of the paths, filled by setData, so later changes to the caller's
     * list do not show here.
     */
    private List<String> list = new ArrayList<>();
    private Callback callback;
    public TiezhiAdapter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }
    public void setData(List<String> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tp_item_tiezhi, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        String assetName = list.get(position);
        Glide.with(context).load("file:///android_asset/" + assetName).into(viewHolder.ivImage);
        // The click listener reads this tag to find the entry. It is rewritten on every bind
        // because recycled holders move between positions.
        viewHolder.layoutItem.setTag(position);
        viewHolder.layoutItem.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView ivImage;
        ConstraintLayout layoutItem;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            layoutItem = itemView.findViewById(R.id.layout_item);
        }
    }
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            // A view without an Integer tag, such as one never bound here, is ignored.
            if(!(tag instanceof Integer)) {
                return;
            }
            int position = (int)tag;
            if (view.getId() == R.id.layout_item) {
                callback.onSelect(position, list.get(position));
            }
        }
    };

    public interface Callback {
        void onSelect(int position, String assetName);
    }
}
