/*
 * Builds a tabbed record browser. Page 0 is an IdCardListFragmentSpf, and the next seven pages are
 * QcrRecordListFragmentSpf instances for types 0 to 6, all linked to the TabLayout through a
 * FragmentPagerAdapter. The fragment list and the title list run in parallel: getItem and
 * getPageTitle both look up by the same position, and getCount uses only the fragment list's size.
 */
package com.branorix.spfscan.page;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.branorix.spfscan.R;
import com.branorix.spfscan.base.SpfBaseActivity;
import com.branorix.spfscan.base.SpfBaseFragment;
import com.branorix.spfscan.widget.MyActionBar;

import java.util.ArrayList;
import java.util.List;

public class RecordTabActivitySpf extends SpfBaseActivity {

  @BindView(R.id.tabSegment)
  TabLayout tabLayout;
  @BindView(R.id.contentViewPager)
  ViewPager viewPager;
  @BindView(R.id.topbar)
  MyActionBar topBarLayout;


  @Override
  protected int getLayoutId() {
    return R.layout.fragment_tab_record;
  }

  @Override
  protected void initView() {
    initTopBar();
    // Entry i here must match title i below. Adding a fragment without its title makes
    // getPageTitle go past the end of the title list.
    List<SpfBaseFragment> fragmentList = new ArrayList<>();
    List<String> title = new ArrayList<>();
    fragmentList.add(new IdCardListFragmentSpf());
    // The number is the DAO type filter. The tab text comes from the title list, not from this
    // second argument.
    fragmentList.add(QcrRecordListFragmentSpf.getInstance(0, "通用"));
    fragmentList.add(QcrRecordListFragmentSpf.getInstance(1, "行驶证"));
    fragmentList.add(QcrRecordListFragmentSpf.getInstance(2, "车牌号"));
    fragmentList.add(QcrRecordListFragmentSpf.getInstance(3, "户口本"));
    fragmentList.add(QcrRecordListFragmentSpf.getInstance(4, "驾驶证"));
    fragmentList.add(QcrRecordListFragmentSpf.getInstance(5, "银行卡"));
    fragmentList.add(QcrRecordListFragmentSpf.getInstance(6, "营业执照"));
    // This first title belongs to the IdCardListFragmentSpf at index 0, which is why the titles
    // are shifted one place from the type numbers.
    title.add("身份证");
    title.add("通用");
    title.add("行驶证");
    title.add("车牌号");
    title.add("户口本");
    title.add("驾驶证");
    title.add("银行卡");
    title.add("营业执照");
    ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList, title);
    viewPager.setAdapter(adapter);
    tabLayout.setupWithViewPager(viewPager);
  }

  private void initTopBar() {
  }

  /**
   * Returns the pre-built fragment instances by position instead of creating new ones. Both lists
   * are held by reference.
   */
  class ViewPagerAdapter extends FragmentPagerAdapter {

    List<SpfBaseFragment> fragmentList;
    List<String> title;

    public ViewPagerAdapter(FragmentManager fm, List<SpfBaseFragment> fragmentList, List<String> title) {
      super(fm);
      this.fragmentList = fragmentList;
      this.title = title;
    }

    @Override
    public Fragment getItem(int position) {
      return fragmentList.get(position);
    }

    @Override
    public int getCount() {
      return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return title.get(position);
    }
  }
}
