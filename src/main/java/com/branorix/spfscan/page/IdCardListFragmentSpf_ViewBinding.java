package com.branorix.spfscan.page;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branorix.spfscan.R;

public class IdCardListFragmentSpf_ViewBinding implements Unbinder {
  private IdCardListFragmentSpf target;

  /**
   * There is no one-argument form here, so the caller supplies the fragment's root view.
   */
  public IdCardListFragmentSpf_ViewBinding(IdCardListFragmentSpf target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_cas_list, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IdCardListFragmentSpf target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
