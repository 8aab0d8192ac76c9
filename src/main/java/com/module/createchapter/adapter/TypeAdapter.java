/*
 * Shows each TypeBean of the list as a title with an underline image, highlights entries whose
 * select is 1, and reports taps by position through onItemClickListener. The adapter never changes
 * select itself, so moving the highlight means updating the beans in list and notifying the
 * adapter.
 */
package com.module.createchapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.module.createchapter.R;
import com.module.createchapter.bean.TypeBean;
import com.module.createchapter.databinding.ModuleCreatechapterXukunItemJiantaoshuBinding;

import java.util.List;

/**
 * The letter categories as chips; the selected one is coloured and underlined.
 */
public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {
    private final Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show after a notify
     * call.
     */
    private final List<TypeBean> list;
    /**
     * Null until setonItemClickListener is called, and taps before that do nothing.
     */
    private onItemClickListener listener;

    public TypeAdapter(Context context, List<TypeBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setonItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ModuleCreatechapterXukunItemJiantaoshuBinding.inflate(
                LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TypeBean bean = list.get(position);
        // Only the value 1 counts as selected; 0 or any other value gets the gray style with no
        // underline.
        boolean selected = bean.getSelect() == 1;
        holder.binding.tvTitle.setText(bean.getName());
        holder.binding.tvTitle.setTextColor(ContextCompat.getColor(context, selected
                ? R.color.createchapter_accent : R.color.createchapter_text_gray));
        // INVISIBLE rather than GONE keeps the underline's space in the layout when selection
        // moves.
        holder.binding.imagebottom.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        holder.binding.layout.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time, since it may have moved since binding; it is
                // NO_POSITION (-1) if the holder is no longer bound, and is passed on unchanged.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ModuleCreatechapterXukunItemJiantaoshuBinding binding;

        ViewHolder(ModuleCreatechapterXukunItemJiantaoshuBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
