/*
 * Adapter for a single-selection list of category names. The `index` field holds the selected
 * position, and `onBindViewHolder` highlights that row. A click moves `index`, redraws all rows,
 * then reports the position and name through `Callback`. `setData` resets the selection to the
 * first row.
 */
package com.torsavel.tupianlib.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.torsavel.tupianlib.R;

import java.util.ArrayList;
import java.util.List;

public class ShuiyinCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<String> list = new ArrayList<>();
    private Callback callback;
    /**
     * Selected row position. It is 0 after `setData`; with an empty list no row matches and
     * nothing is highlighted.
     */
    private int index;

    public ShuiyinCategoryAdapter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setData(List<String> data) {
        // Reset before `notifyDataSetChanged` so the redraw already shows the first category as
        // selected.
        index = 0;
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tp_item_shuiyincategory, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        String category = list.get(position);

        viewHolder.tvCategory.setText(category);
        // The selected row gets the theme text colour, a tinted background and the visible tag
        // marker. Every other row is explicitly reset, so recycled holders lose a stale highlight.
        if (position == index) {
            viewHolder.tvCategory.setTextColor(context.getResources().getColor(R.color.tpTheme));
            viewHolder.tvCategory.setBackgroundColor(Color.parseColor("#F6D7D2"));
            viewHolder.vTag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvCategory.setTextColor(Color.parseColor("#666666"));
            viewHolder.tvCategory.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.vTag.setVisibility(View.GONE);
        }
        // Position tag read by the shared listener, refreshed on each bind because holders are
        // recycled.
        viewHolder.layoutItem.setTag(position);
        viewHolder.layoutItem.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvCategory;
        View vTag;
        ConstraintLayout layoutItem;

        ViewHolder(View itemView) {
            super(itemView);
            tvCategory = itemView.findViewById(R.id.tv_category);
            vTag = itemView.findViewById(R.id.v_tag);
            layoutItem = itemView.findViewById(R.id.layout_item);
        }

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            if (tag instanceof Integer) {
                int position = (Integer) tag;
                if (view.getId() == R.id.layout_item) {
                    // `index` is updated and the whole list redrawn before the callback runs, so
                    // the old row loses its highlight and the new one gains it even if the
                    // callback replaces the data.
                    index = position;
                    notifyDataSetChanged();

                    callback.onSelect(position, list.get(position));
                }
            }
        }
    };

    /**
     * Receives the clicked position and the category string at that position.
     */
    public interface Callback {
        void onSelect(int index, String category);
    }

}
