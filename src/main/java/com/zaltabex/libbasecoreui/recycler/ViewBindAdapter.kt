/*
 * Keeps its own copy of the items and serves it to RecyclerView. onCreateViewHolder inflates one
 * binding per row through the inflate function and wires the config's click and long-click to it.
 * onBindViewHolder passes the binding, the item and its position to the config's binder. Click
 * handlers look the item up in currentList when tapped, so they see the list as last submitted.
 */
package com.zaltabex.libbasecoreui.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list of rows, each a view binding made by inflate. submitList only takes the new items;
 * the caller tells the list what changed (notifyDataSetChanged, notifyItemRemoved ...).
 */
class ViewBindAdapter<T, VB : ViewBinding>(
    private val config: BindViewAdapterConfig<T, VB>,
    /** How two items are the same item with the same contents. */
    val diffCallback: DiffUtil.ItemCallback<T>,
    private val inflate: (LayoutInflater, ViewGroup, Boolean) -> VB
) : RecyclerView.Adapter<ViewBindAdapter.Holder<VB>>() {

    class Holder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

    var currentList: List<T> = emptyList()
        private set

    fun submitList(list: List<T>?) {
        // The list is copied, so later changes to the caller's list do not reach the rows; null is
        // taken as an empty list.
        currentList = ArrayList(list ?: emptyList())
    }

    override fun getItemCount() = currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<VB> {
        val holder = Holder(inflate(LayoutInflater.from(parent.context), parent, false))
        holder.itemView.setOnClickListener {
            // The position is read at tap time, not captured at creation, because one holder is
            // reused for many rows; a holder with no adapter position (NO_POSITION) is ignored.
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                config.itemClick?.invoke(holder.binding, currentList[position], position)
            }
        }
        holder.itemView.setOnLongClickListener {
            val position = holder.bindingAdapterPosition
            // Returns true, consuming the long press, only when a long-click handler is set;
            // otherwise the press is left to other handling.
            if (position != RecyclerView.NO_POSITION && config.itemLongClick != null) {
                config.itemLongClick?.invoke(holder.binding, currentList[position], position)
                true
            } else false
        }
        return holder
    }

    override fun onBindViewHolder(holder: Holder<VB>, position: Int) {
        config.bindView?.invoke(holder.binding, currentList[position], position)
    }
}
