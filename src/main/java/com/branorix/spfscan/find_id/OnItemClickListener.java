/*
 * Receives row taps and registered child-view taps from RVBaseAdapter with item and position.
 */
package com.branorix.spfscan.find_id;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(RVBaseAdapter<T> adapter, View view, T bean, int position);
}
