/*
 * Binds the top bar, speak button and result field, and attaches listeners. A touch on the speak
 * button goes to target.onTouch, and a click on the copy icon goes through a debouncing listener
 * to target.onClick. The two views are kept so that unbind can detach their listeners. A second
 * unbind throws IllegalStateException.
 */
package com.branorix.spfscan.page;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branorix.spfscan.R;
import com.branorix.spfscan.widget.MyActionBar;

public class RecrodToWordActivitySpf_ViewBinding implements Unbinder {
  private RecrodToWordActivitySpf target;

  private View viewIvSpeeck;
  private View viewIvCopy;

  public RecrodToWordActivitySpf_ViewBinding(RecrodToWordActivitySpf target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecrodToWordActivitySpf_ViewBinding(final RecrodToWordActivitySpf target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", MyActionBar.class);
    View view;
    // findRequiredView and then castView, because this one view serves both as a field and as the
    // touch listener's host. The message names both uses.
    view = Utils.findRequiredView(source, R.id.iv_speeck, "field 'mIvSpeek' and method 'onTouch'");
    target.mIvSpeek = Utils.castView(view, R.id.iv_speeck, "field 'mIvSpeek'", ImageButton.class);
    viewIvSpeeck = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.onTouch(touchedView, event);
      }
    });
    target.mEt = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mEt'", EditText.class);
    // No field is assigned here. The copy icon is only looked up to get the click listener.
    view = Utils.findRequiredView(source, R.id.iv_copy, "method 'onClick'");
    viewIvCopy = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick, so a quick
    // double tap copies only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RecrodToWordActivitySpf target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mIvSpeek = null;
    target.mEt = null;

    // Detaching the listeners stops the views from keeping the anonymous classes, and through them
    // the activity, alive after unbind.
    viewIvSpeeck.setOnTouchListener(null);
    viewIvSpeeck = null;
    viewIvCopy.setOnClickListener(null);
    viewIvCopy = null;
  }
}
