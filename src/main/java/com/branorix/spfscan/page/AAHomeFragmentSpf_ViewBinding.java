/*
 * Connects the ten tile views of AAHomeFragmentSpf to its fields and sends their clicks to its
 * onClick, then undoes all of it on unbind. The constructor finds each view by id, casts it into
 * the matching fragment field, keeps it in a field of its own and installs a debounced click
 * listener. unbind clears the fragment fields, removes every listener and drops its own
 * references. A second unbind throws, so each instance can be unbound only once.
 */
package com.branorix.spfscan.page;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.branorix.spfscan.R;

public class AAHomeFragmentSpf_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private AAHomeFragmentSpf target;

  /**
   * Kept only so unbind can remove the listeners again. Each anonymous listener holds the
   * fragment, so leaving them attached would keep it reachable.
   */
  private View shenfenzhengClickView;
  private View huZhaoClickView;
  private View xingShiZhengClickView;
  private View chePaiClickView;
  private View huKouBenClickView;
  private View jiaShiZhengClickView;
  private View yinHangKaClickView;
  private View yingYeZhiZhaoClickView;
  private View wenZiSmClickView;
  private View luZWenZiClickView;

  /**
   * Every view is required. A missing id makes findRequiredView throw, and the message names the
   * field and the onClick method.
   */
  public AAHomeFragmentSpf_ViewBinding(final AAHomeFragmentSpf target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_shenfenzheng, "field 'll_shenfenzheng' and method 'onClick'");
    // castView checks that the view is a QMUILinearLayout and throws with the field name if it is
    // not.
    target.ll_shenfenzheng = Utils.castView(view, R.id.ll_shenfenzheng, "field 'll_shenfenzheng'", QMUILinearLayout.class);
    shenfenzhengClickView = view;
    // DebouncingOnClickListener drops a click that arrives before it re-enables on the next
    // main-thread pass, and that window is shared by all debounced views. A fast double tap
    // therefore calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All ten listeners call the same onClick, which tells the tiles apart by the clicked
        // view's id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hu_zhao, "field 'll_hu_zhao' and method 'onClick'");
    target.ll_hu_zhao = Utils.castView(view, R.id.ll_hu_zhao, "field 'll_hu_zhao'", QMUILinearLayout.class);
    huZhaoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xingshizheng, "field 'll_xingshizheng' and method 'onClick'");
    target.ll_xingshizheng = Utils.castView(view, R.id.ll_xingshizheng, "field 'll_xingshizheng'", QMUILinearLayout.class);
    xingShiZhengClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_che_pai, "field 'll_che_pai' and method 'onClick'");
    target.ll_che_pai = Utils.castView(view, R.id.ll_che_pai, "field 'll_che_pai'", QMUILinearLayout.class);
    chePaiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hukouben, "field 'll_hukouben' and method 'onClick'");
    target.ll_hukouben = Utils.castView(view, R.id.ll_hukouben, "field 'll_hukouben'", QMUILinearLayout.class);
    huKouBenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jiashizheng, "field 'll_jiashizheng' and method 'onClick'");
    target.ll_jiashizheng = Utils.castView(view, R.id.ll_jiashizheng, "field 'll_jiashizheng'", QMUILinearLayout.class);
    jiaShiZhengClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The field and id use yin_hang_ka without the ll_ prefix the other tiles have, so all three
    // must keep the same spelling.
    view = Utils.findRequiredView(source, R.id.yin_hang_ka, "field 'yin_hang_ka' and method 'onClick'");
    target.yin_hang_ka = Utils.castView(view, R.id.yin_hang_ka, "field 'yin_hang_ka'", QMUILinearLayout.class);
    yinHangKaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ying_ye_zhi_zhao, "field 'll_ying_ye_zhi_zhao' and method 'onClick'");
    target.ll_ying_ye_zhi_zhao = Utils.castView(view, R.id.ll_ying_ye_zhi_zhao, "field 'll_ying_ye_zhi_zhao'", QMUILinearLayout.class);
    yingYeZhiZhaoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wenzi_sm, "field 'll_wenzi_sm' and method 'onClick'");
    target.ll_wenzi_sm = Utils.castView(view, R.id.ll_wenzi_sm, "field 'll_wenzi_sm'", QMUILinearLayout.class);
    wenZiSmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lu_z_wenzi, "field 'll_lu_z_wenzi' and method 'onClick'");
    target.ll_lu_z_wenzi = Utils.castView(view, R.id.ll_lu_z_wenzi, "field 'll_lu_z_wenzi'", QMUILinearLayout.class);
    luZWenZiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AAHomeFragmentSpf target = this.target;
    // A second unbind fails here before touching anything, because target was cleared by the first
    // one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is cleared first, and the local copy is used for the rest of the
    // teardown.
    this.target = null;

    // Nulling the fragment's view fields lets the views be collected once the fragment's view is
    // destroyed.
    target.ll_shenfenzheng = null;
    target.ll_hu_zhao = null;
    target.ll_xingshizheng = null;
    target.ll_che_pai = null;
    target.ll_hukouben = null;
    target.ll_jiashizheng = null;
    target.yin_hang_ka = null;
    target.ll_ying_ye_zhi_zhao = null;
    target.ll_wenzi_sm = null;
    target.ll_lu_z_wenzi = null;

    // Each listener is removed before its reference is dropped. Otherwise a view that outlives the
    // binding would still hold the fragment through the listener.
    shenfenzhengClickView.setOnClickListener(null);
    shenfenzhengClickView = null;
    huZhaoClickView.setOnClickListener(null);
    huZhaoClickView = null;
    xingShiZhengClickView.setOnClickListener(null);
    xingShiZhengClickView = null;
    chePaiClickView.setOnClickListener(null);
    chePaiClickView = null;
    huKouBenClickView.setOnClickListener(null);
    huKouBenClickView = null;
    jiaShiZhengClickView.setOnClickListener(null);
    jiaShiZhengClickView = null;
    yinHangKaClickView.setOnClickListener(null);
    yinHangKaClickView = null;
    yingYeZhiZhaoClickView.setOnClickListener(null);
    yingYeZhiZhaoClickView = null;
    wenZiSmClickView.setOnClickListener(null);
    wenZiSmClickView = null;
    luZWenZiClickView.setOnClickListener(null);
    luZWenZiClickView = null;
  }
}
