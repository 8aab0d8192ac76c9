/*
 * ButterKnife view binding for the profile fragment. The constructor looks up four views by id
 * under the source view and stores them in the fragment's fields. unbind clears those fields again
 * and can succeed only once.
 */
package com.branorix.spfscan.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.branorix.spfscan.R;

public class AAMineFragmentSpf_ViewBinding implements Unbinder {
  private AAMineFragmentSpf target;

  public AAMineFragmentSpf_ViewBinding(AAMineFragmentSpf target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type. The
    // quoted field name is used in that error message.
    target.mGroupListView = Utils.findRequiredViewAsType(source, R.id.groupListView, "field 'mGroupListView'", QMUIGroupListView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", ViewGroup.class);
    target.rvUser = Utils.findRequiredViewAsType(source, R.id.rl_user, "field 'rvUser'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AAMineFragmentSpf target = this.target;
    // Setting target to null before clearing the fields makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupListView = null;
    target.mTvName = null;
    target.adContainer = null;
    target.rvUser = null;
  }
}
