package com.zaltabex.libbasecoreui.recycler

import android.content.Context
import android.graphics.Rect
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * Sets this list up with the config and a new adapter whose rows are VB bindings.
 */
inline fun <T, reified VB : ViewBinding> RecyclerView.bindAdapter(
    config: BindViewAdapterConfig<T, VB>,
    diffCallback: DiffUtil.ItemCallback<T> = DefaultDiffCallback()
): ViewBindAdapter<T, VB> {
    val inflate = VB::class.java.getMethod(
        "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
    )
    val adapter = ViewBindAdapter(config, diffCallback) { inflater, parent, attach ->
        inflate.invoke(null, inflater, parent, attach) as VB
    }
    layoutManager = config.layoutManager ?: LinearLayoutManager(context)
    config.itemOffsets?.let { offsets ->
        addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                offsets(outRect, view, parent, state)
            }
        })
    }
    this.adapter = adapter
    return adapter
}

/**
 * The same, with the config written in the block.
 */
inline fun <T, reified VB : ViewBinding> RecyclerView.bindAdapter(
    block: BindViewAdapterConfig<T, VB>.() -> Unit
): ViewBindAdapter<T, VB> = bindAdapter(BindViewAdapterConfig<T, VB>().apply(block))

/**
 * Runs granted once every permission is granted (asking for those not yet granted); tells the
 * user tip when one is refused.
 */
fun FragmentActivity.requestPermission(permissions: ArrayList<String>, tip: String, granted: () -> Unit) {
    RxPermissions(this).request(*permissions.toTypedArray()).subscribe { ok ->
        if (ok) granted() else Toast.makeText(this, tip, Toast.LENGTH_SHORT).show()
    }
}

fun Fragment.requestPermission(permissions: ArrayList<String>, tip: String, granted: () -> Unit) {
    requireActivity().requestPermission(permissions, tip, granted)
}

fun Context.dp2px(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * A click listener that ignores a second click within half a second.
 */
fun View.setOnFastClickListener(block: (View) -> Unit) {
    var last: Long? = null
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last == null || now - last!! >= 500) {
            last = now
            block(it)
        }
    }
}
