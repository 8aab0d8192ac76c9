/*
 * Adapter listing the editable elements of one `Shuiyin`. Each row is a `Shuiyin.Item`: text
 * elements show their string, and image elements show an asset image loaded with Glide. `setData`
 * replaces the list, and a shared click listener reports the tapped position and element through
 * `Callback`.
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

public class ShuiyinItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Shuiyin.Item> list = new ArrayList<>();
    private Callback callback;

    public ShuiyinItemAdapter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setData(List<Shuiyin.Item> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tp_item_shuiyinitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        Shuiyin.Item item = list.get(position);
        // Each subtype shows either the text view or the image view and hides the other. An item
        // that is neither `Text` nor `Image` leaves the title and value views as the holder's
        // previous binding set them.
        if (item instanceof Shuiyin.Text) {
            Shuiyin.Text text = (Shuiyin.Text) item;

            viewHolder.tvTitle.setText("文字修改");
            viewHolder.tvValue.setText(text.text);
            // The bitmap is cleared so a recycled holder that last showed an image element does
            // not keep it.
            viewHolder.ivValue.setImageBitmap(null);

            viewHolder.ivValue.setVisibility(View.GONE);
            viewHolder.tvValue.setVisibility(View.VISIBLE);
        } else if (item instanceof Shuiyin.Image) {
            Shuiyin.Image image = (Shuiyin.Image) item;

            viewHolder.tvTitle.setText("图片元素");
            // The text is cleared because the text view is hidden for image elements but may hold
            // a recycled row's string.
            viewHolder.tvValue.setText("");
            Glide.with(context).load("file:///android_asset/" + image.path).into(viewHolder.ivValue);

            viewHolder.ivValue.setVisibility(View.VISIBLE);
            viewHolder.tvValue.setVisibility(View.GONE);
        }

        // Position tag used by the shared listener, re-set on every bind since holders are
        // recycled.
        viewHolder.layoutItem.setTag(position);
        viewHolder.layoutItem.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvValue;
        ImageView ivValue;

        ConstraintLayout layoutItem;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvValue = itemView.findViewById(R.id.tv_value);
            ivValue = itemView.findViewById(R.id.iv_value);

            layoutItem = itemView.findViewById(R.id.layout_item);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only views with an Integer tag and the item-layout id are handled; the element is
            // fetched from the current list by that position.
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
     * Receives the clicked position and the `Shuiyin.Item` at that position.
     */
    public interface Callback {
        void onSelect(int index, Shuiyin.Item item);
    }
}
