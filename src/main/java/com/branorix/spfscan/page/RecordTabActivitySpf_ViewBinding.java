/*
 * Assigns the tab activity's TabLayout, ViewPager and top bar fields by view id and nulls them on
 * unbind. The single-argument constructor looks them up under the window's decor view. A second
 * unbind throws because target is already cleared.
 */
package com.branorix.spfscan.page;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.branorix.spfscan.R;
import com.branorix.spfscan.widget.MyActionBar;

public class RecordTabActivitySpf_ViewBinding implements Unbinder {
  private RecordTabActivitySpf target;

  public RecordTabActivitySpf_ViewBinding(RecordTabActivitySpf target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordTabActivitySpf_ViewBinding(RecordTabActivitySpf target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong class. tabSegment and
    // contentViewPager must therefore both exist in fragment_tab_record.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'viewPager'", ViewPager.class);
    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBarLayout'", MyActionBar.class);
  }

  @Override
  public void unbind() {
    RecordTabActivitySpf target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.topBarLayout = null;
  }
}
