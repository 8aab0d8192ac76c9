package com.zaltabex.libbasecoreui.recycler

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Items are the same when equal (data classes compare their contents).
 */
class DefaultDiffCallback<T> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any) = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any) = oldItem == newItem
}
