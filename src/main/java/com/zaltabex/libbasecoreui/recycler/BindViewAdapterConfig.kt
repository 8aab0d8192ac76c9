package com.zaltabex.libbasecoreui.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * How a list binds its rows: the row binder, the item click and long-click, the layout manager
 * (a vertical list when none is set) and the item offsets.
 */
class BindViewAdapterConfig<T, VB : ViewBinding> {
    var bindView: ((holder: VB, data: T, position: Int) -> Unit)? = null
    var itemClick: ((holder: VB, data: T, position: Int) -> Unit)? = null
    var itemLongClick: ((holder: VB, data: T, position: Int) -> Unit)? = null
    var layoutManager: RecyclerView.LayoutManager? = null
    var itemOffsets: ((outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) -> Unit)? = null

    fun onBindView(block: (holder: VB, data: T, position: Int) -> Unit) {
        bindView = block
    }

    fun onItemClick(block: (holder: VB, data: T, position: Int) -> Unit) {
        itemClick = block
    }

    fun onItemLongClick(block: (holder: VB, data: T, position: Int) -> Unit) {
        itemLongClick = block
    }

    fun setLayoutManger(layoutManager: RecyclerView.LayoutManager) {
        this.layoutManager = layoutManager
    }

    fun addItemDecoration(block: (outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) -> Unit) {
        itemOffsets = block
    }
}
