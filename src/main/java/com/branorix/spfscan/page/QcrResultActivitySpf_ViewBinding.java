/*
 * Assigns the activity's top bar, image and result text fields by view id and nulls them on
 * unbind. The single-argument constructor binds against the window's decor view, so it only finds
 * views once the content view is set. A second unbind throws IllegalStateException because target
 * is already null.
 */
package com.branorix.spfscan.page;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.textview.QMUILinkTextView;
import com.branorix.spfscan.R;
import com.branorix.spfscan.widget.MyActionBar;

public class QcrResultActivitySpf_ViewBinding implements Unbinder {
  private QcrResultActivitySpf target;

  public QcrResultActivitySpf_ViewBinding(QcrResultActivitySpf target) {
    this(target, target.getWindow().getDecorView());
  }

  public QcrResultActivitySpf_ViewBinding(QcrResultActivitySpf target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class, and names the
    // field in the message.
    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBarLayout'", MyActionBar.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", QMUILinkTextView.class);
  }

  @Override
  public void unbind() {
    QcrResultActivitySpf target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarLayout = null;
    target.mIv = null;
    target.mTvResult = null;
  }
}
