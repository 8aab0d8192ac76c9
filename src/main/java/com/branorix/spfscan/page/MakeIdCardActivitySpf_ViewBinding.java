package com.branorix.spfscan.page;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.textview.QMUILinkTextView;
import com.branorix.spfscan.R;
import com.branorix.spfscan.widget.MyActionBar;

public class MakeIdCardActivitySpf_ViewBinding implements Unbinder {
  private MakeIdCardActivitySpf target;

  public MakeIdCardActivitySpf_ViewBinding(MakeIdCardActivitySpf target) {
    // The window's decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MakeIdCardActivitySpf_ViewBinding(MakeIdCardActivitySpf target, View source) {
    this.target = target;

    target.mIvFront = Utils.findRequiredViewAsType(source, R.id.front, "field 'mIvFront'", ImageView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mIvBack'", ImageView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", MyActionBar.class);
    // Each required lookup fails with the quoted field text if its id is missing or the view has
    // the wrong type.
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", QMUILinkTextView.class);
  }

  @Override
  public void unbind() {
    MakeIdCardActivitySpf target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvFront = null;
    target.mIvBack = null;
    target.mTopBar = null;
    target.mTvResult = null;
  }
}
