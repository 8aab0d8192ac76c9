/*
 * Adapter that lists `Shuiyin` templates as thumbnails with a text label under each. Each row
 * passes the entry's `bitmap` to Glide and blanks the label. `setData` replaces the list, and taps
 * are resolved through the position tag to the entry, which is handed to `Callback`.
 */
package com.torsavel.tupianlib.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torsavel.tupianlib.R;
import com.torsavel.tupianlib.data.entity.Shuiyin;

import java.util.ArrayList;
import java.util.List;

public class ShuiyinMubanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Shuiyin> list = new ArrayList<>();
    private Callback callback;

    public ShuiyinMubanAdapter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Clears the old entries, copies in the new ones, then triggers a full rebind of all rows.
     */
    public void setData(List<Shuiyin> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tp_item_shuiyinmuban, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        Shuiyin shuiyin = list.get(position);

        // The entry's `bitmap` field goes to Glide as is, and Glide replaces any image a recycled
        // holder was showing.
        Glide.with(context).load(shuiyin.bitmap).into(viewHolder.ivImage);

        // Blanked on every bind so a recycled row never shows text left over from another entry.
        viewHolder.tvWatched.setText("");

        // Position tag for the shared listener, refreshed per bind because holders are reused
        // across positions.
        viewHolder.layoutItem.setTag(position);
        viewHolder.layoutItem.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvWatched;

        ConstraintLayout layoutItem;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvWatched = itemView.findViewById(R.id.tv_watched);
            layoutItem = itemView.findViewById(R.id.layout_item);

        }

    }

    /**
     * Shared listener: it acts only on the item layout with an Integer tag and reports the entry
     * currently at that position.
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
     * Receives the clicked position and the template entry at that position.
     */
    public interface Callback {
        void onSelect(int index, Shuiyin shuiyin);
    }

}
