/*
 * Lists sticker categories by name and keeps one of them highlighted as selected. The selected
 * position is held in index. setData resets it to the first entry, and a tap moves it after
 * notifying the Callback. Each bind colours the name with the theme colour if its position equals
 * index, and grey #666666 otherwise. Positions reach the click listener through view tags set in
 * onBindViewHolder.
 */
package com.torsavel.tupianlib.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torsavel.tupianlib.R;
import com.torsavel.tupianlib.data.entity.TiezhiCategory;

import java.util.ArrayList;
import java.util.List;

public class TiezhiCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private List<TiezhiCategory> list = new ArrayList<>();
    private Callback callback;
    /**
     * Position of the highlighted category. It starts at 0, so the first entry is highlighted
     * before any tap.
     */
    private int index;
    public TiezhiCategoryAdapter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }
    public void setData(List<TiezhiCategory> list) {
        this.list.clear();
        this.list.addAll(list);
        // A new list always starts with its first entry highlighted, even when the list is empty.
        index = 0;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tp_item_tiezhicategory, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        TiezhiCategory tiezhiCategory = list.get(position);
        viewHolder.tvName.setText(tiezhiCategory.name);
        viewHolder.layoutItem.setTag(position);
        viewHolder.layoutItem.setOnClickListener(onClickListener);
        // Both branches set a colour so that a recycled holder never keeps the highlight from its
        // previous position.
        if(position == index) {
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.tpTheme));
        } else {
            viewHolder.tvName.setTextColor(Color.parseColor("#666666"));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout layoutItem;
        TextView tvName;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            layoutItem = itemView.findViewById(R.id.layout_item);
        }
    }
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            if(!(tag instanceof Integer)) {
                return;
            }
            int position = (int) tag;
            if (view.getId() == R.id.layout_item) {
                // With no callback a tap does nothing at all, and the highlight does not move
                // either.
                if(callback != null) {
                    callback.onSelect(position, list.get(position));
                    index = position;
                    // Rebinds every row so the old selection turns grey and the new one takes the
                    // theme colour.
                    notifyDataSetChanged();
                }
            }
        }
    };
    public interface Callback {
        void onSelect(int position, TiezhiCategory tiezhiCategory);
    }
}
