package com.branorix.spfscan.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branorix.spfscan.R;
import com.branorix.spfscan.widget.MyActionBar;

public class IdCardChioseActivitySpf_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the binding was already released.
   */
  private IdCardChioseActivitySpf target;

  /**
   * Kept only to detach the rl_shenfen_zheng panel's listener on unbind.
   */
  private View viewZheng;

  private View viewFan;

  public IdCardChioseActivitySpf_ViewBinding(IdCardChioseActivitySpf target) {
    // The decor view is the search root, so the layout must be inflated before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public IdCardChioseActivitySpf_ViewBinding(final IdCardChioseActivitySpf target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_shenfen_zheng, "field 'zheng' and method 'onClick'");
    target.zheng = Utils.castView(view, R.id.rl_shenfen_zheng, "field 'zheng'", RelativeLayout.class);
    viewZheng = view;
    // The debouncing wrapper drops repeat clicks that arrive before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shenfen_fan, "field 'fan' and method 'onClick'");
    target.fan = Utils.castView(view, R.id.rl_shenfen_fan, "field 'fan'", RelativeLayout.class);
    viewFan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each required lookup fails with the quoted field description when its id is absent.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.myActionBar, "field 'mTopBar'", MyActionBar.class);
    target.mIvZhengmian = Utils.findRequiredViewAsType(source, R.id.iv_zhengmian, "field 'mIvZhengmian'", ImageView.class);
    target.mIvFanmian = Utils.findRequiredViewAsType(source, R.id.iv_fanmian, "field 'mIvFanmian'", ImageView.class);
  }

  @Override
  public void unbind() {
    IdCardChioseActivitySpf target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zheng = null;
    target.fan = null;
    target.mTopBar = null;
    target.mIvZhengmian = null;
    target.mIvFanmian = null;

    // Removing the listeners drops the references to the activity that they captured.
    viewZheng.setOnClickListener(null);
    viewZheng = null;
    viewFan.setOnClickListener(null);
    viewFan = null;
  }
}
