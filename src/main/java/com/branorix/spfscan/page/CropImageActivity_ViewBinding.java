/*
 * Binds CropImageActivity's view fields and click handlers to views looked up by id under a source
 * view, and releases them again in unbind. The constructor fills the activity's crop view, action
 * bar, result text and edit field, and both image buttons, and sends the buttons' clicks to the
 * activity's single onClick. unbind nulls those fields and detaches the two click listeners, and
 * it can run only once per binding.
 */
package com.branorix.spfscan.page;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.textview.QMUILinkTextView;
import com.branorix.spfscan.R;
import com.branorix.spfscan.widget.MyActionBar;

import me.pqpo.smartcropperlib.view.CropImageView;

public class CropImageActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the activity's fields; set to null on the first unbind, which
   * marks the binding as spent.
   */
  private CropImageActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the iv_bianji view.
   */
  private View viewBianji;

  private View viewFuzhi;

  public CropImageActivity_ViewBinding(CropImageActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CropImageActivity_ViewBinding(final CropImageActivity target, View source) {
    this.target = target;

    View view;
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.iv_crop, "field 'cropImageView'", CropImageView.class);
    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBarLayout'", MyActionBar.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", QMUILinkTextView.class);
    target.mEtResult = Utils.findRequiredViewAsType(source, R.id.ed_result, "field 'mEtResult'", EditText.class);
    // findRequiredView fails with the quoted description if the id is missing, rather than leaving
    // the field null.
    view = Utils.findRequiredView(source, R.id.iv_bianji, "field 'mIvEdit' and method 'onClick'");
    target.mIvEdit = Utils.castView(view, R.id.iv_bianji, "field 'mIvEdit'", ImageView.class);
    viewBianji = view;
    // Both image buttons share target.onClick, which must tell them apart by the clicked view's
    // id; the debouncing wrapper drops repeat clicks that arrive before the previous click has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fuzhi, "field 'mIvFuzhi' and method 'onClick'");
    target.mIvFuzhi = Utils.castView(view, R.id.iv_fuzhi, "field 'mIvFuzhi'", ImageView.class);
    viewFuzhi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CropImageActivity target = this.target;
    // A second unbind call fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cropImageView = null;
    target.topBarLayout = null;
    target.mTvResult = null;
    target.mEtResult = null;
    target.mIvEdit = null;
    target.mIvFuzhi = null;

    // The anonymous listeners capture the activity, so removing them drops those references.
    viewBianji.setOnClickListener(null);
    viewBianji = null;
    viewFuzhi.setOnClickListener(null);
    viewFuzhi = null;
  }
}
