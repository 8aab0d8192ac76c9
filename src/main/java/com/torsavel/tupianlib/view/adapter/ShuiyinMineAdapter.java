/*
 * Adapter that shows saved `Shuiyin` entries as thumbnails. Each row hands the entry's `bitmap`
 * field to Glide for display. `setData` replaces the whole list, and the shared click listener
 * maps a tapped row back to its position and entry through the view tag, then reports both to
 * `Callback`.
 */
package com.torsavel.tupianlib.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torsavel.tupianlib.R;
import com.torsavel.tupianlib.data.entity.Shuiyin;

import java.util.ArrayList;
import java.util.List;

public class ShuiyinMineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Shuiyin> list = new ArrayList<>();
    private Callback callback;

    public ShuiyinMineAdapter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Clears and copies the caller's list, then redraws every row; an empty list leaves the grid
     * empty.
     */
    public void setData(List<Shuiyin> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tp_item_shuiyinmine, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        Shuiyin shuiyin = list.get(position);

        // Whatever `shuiyin.bitmap` holds is passed to Glide unchanged, and Glide replaces any
        // image a recycled holder was showing.
        Glide.with(context).load(shuiyin.bitmap).into(viewHolder.ivImage);

        // The position tag is the only link from a click back to a list entry, so it is set on
        // every bind.
        viewHolder.layoutItem.setTag(position);
        viewHolder.layoutItem.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;

        ConstraintLayout layoutItem;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            layoutItem = itemView.findViewById(R.id.layout_item);
        }
    }

    /**
     * One listener for all rows: a non-Integer tag or a different view id is ignored, otherwise
     * the entry at the tagged position is reported.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            if (tag instanceof Integer) {
                int position = (Integer) tag;

                if (view.getId() == R.id.layout_item) {
                    callback.onSelect(position, list.get(position));
                }
            }
        }
    };

    /**
     * Receives the clicked position and the `Shuiyin` entry at that position.
     */
    public interface Callback {
        void onSelect(int index, Shuiyin shuiyin);
    }
}
