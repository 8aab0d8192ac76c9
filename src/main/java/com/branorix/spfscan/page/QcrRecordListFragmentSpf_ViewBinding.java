/*
 * Assigns the fragment's RecyclerView field from the inflated view and nulls it on unbind. unbind
 * clears target, so a second call throws IllegalStateException.
 */
package com.branorix.spfscan.page;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branorix.spfscan.R;

public class QcrRecordListFragmentSpf_ViewBinding implements Unbinder {
  private QcrRecordListFragmentSpf target;

  public QcrRecordListFragmentSpf_ViewBinding(QcrRecordListFragmentSpf target, View source) {
    this.target = target;

    // Throws if rv_cas_list is missing or is not a RecyclerView, and names the field in the
    // message.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_cas_list, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QcrRecordListFragmentSpf target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
