/*
 * Receives row long presses; returning true marks the press as consumed.
 */
package com.branorix.spfscan.find_id;

import android.view.View;

public interface OnItemLongClickListener<T> {
    boolean onItemLongClick(RVBaseAdapter<T> adapter, View view, T bean, int position);
}
