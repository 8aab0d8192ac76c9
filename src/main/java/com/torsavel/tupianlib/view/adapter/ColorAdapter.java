/*
 * RecyclerView adapter that shows a list of ARGB colour ints as swatches. `setData` replaces the
 * contents and redraws everything. A single shared click listener reads the row position from each
 * item view's tag and reports the index and colour through `Callback`.
 */
package com.torsavel.tupianlib.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.torsavel.tupianlib.R;

import java.util.ArrayList;
import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The adapter keeps its own list. `setData` copies the elements in, so later edits to the
     * caller's list are not seen until `setData` is called again.
     */
    private List<Integer> list = new ArrayList<>();
    private Callback callback;

    public ColorAdapter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setData(List<Integer> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tp_item_color, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        Integer color = list.get(position);

        // The boxed colour is unboxed here, so a null element throws `NullPointerException`.
        viewHolder.vColor.setBackgroundColor(color);
        // The position is stored as a tag because one listener serves every row. It is re-set on
        // every bind since recycled holders move between positions.
        viewHolder.layoutItem.setTag(position);
        viewHolder.layoutItem.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View vColor;

        ConstraintLayout layoutItem;

        ViewHolder(View itemView) {
            super(itemView);
            vColor = itemView.findViewById(R.id.v_color);
            layoutItem = itemView.findViewById(R.id.layout_item);
        }
    }

    /**
     * Shared listener: ignores views without an Integer tag or with another id, then looks the
     * colour up again by position.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            if (tag instanceof Integer) {
                int position = (Integer) tag;
                if (view.getId() == R.id.layout_item) {
                    // `callback` is stored unchecked by the constructor, so it must be non-null
                    // before any row is clicked.
                    callback.onSelect(position, list.get(position));
                }
            }
        }
    };

    public interface Callback {
        void onSelect(int index, Integer color);
    }
}
