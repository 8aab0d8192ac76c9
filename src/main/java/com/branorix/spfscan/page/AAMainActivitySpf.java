package com.branorix.spfscan.page;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.branorix.spfscan.R;
import com.branorix.spfscan.base.SpfBaseActivity;

/**
 * The scanner's main screen: the home page (scan tiles) and the mine page, switched by tabs.
 */
public class AAMainActivitySpf extends SpfBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aa_main;
    }

    @Override
    protected void initView() {
        ViewPager pager = findViewById(R.id.spf_main_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new AAHomeFragmentSpf() : new AAMineFragmentSpf();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "首页" : "我的";
            }
        });
        TabLayout tabs = findViewById(R.id.spf_main_tabs);
        tabs.setupWithViewPager(pager);
    }
}
