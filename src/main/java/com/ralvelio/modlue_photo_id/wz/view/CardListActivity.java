/*
 * Shows a five-tab screen where each tab is paired with a ViewPager page holding a
 * CardListFragment for one group of cards. show starts it with an "index" extra that picks the
 * opening page. initView has tabData fill the tab entries and the fragment list. It hands them to
 * the tab bar and the pager adapter, then wires a listener in each direction so tab taps move the
 * pager and swipes move the tab highlight.
 */
package com.ralvelio.modlue_photo_id.wz.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ralvelio.modlue_photo_id.R;
import com.ralvelio.modlue_photo_id.wz.base.BaseActivity;
import com.ralvelio.modlue_photo_id.wz.entity.TabEntity;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class CardListActivity extends BaseActivity {

    CommonTabLayout tabLayout;
    ViewPager mVp;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Page to open first, read from the "index" extra, and 0 when the extra is absent.
     */
    private int curIndex;

    /**
     * Callers pass a tab position from 0 to 4; the value is only read later in initView.
     */
    public static void show(Context context, int index) {
        Intent intent = new Intent(context, CardListActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)     //配置状态栏颜色
                .statusBarDarkFont(true)   //白色状态栏，需设置状态栏文字颜色改为黑色
                .init();  //调用此方法进行初始化
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_card_list;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("选择证件照类型");
        findViewById(R.id.iv_back).setOnClickListener(view -> onBackPressed());
        tabLayout = findViewById(R.id.tab);
        mVp = findViewById(R.id.viewpager);

        // tabData must run before setTabData and before the adapter is built, because both read
        // the lists it fills.
        tabData();
        tabLayout.setTabData(mTabEntities);
        curIndex = getIntent().getIntExtra("index", 0);
        // Tab taps move the pager; with the page listener below, this keeps the tab bar and the
        // pager in step in both directions.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        CardListActivity.MyPageAdapter adapter = new CardListActivity.MyPageAdapter(getSupportFragmentManager());
        mVp.setAdapter(adapter);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes update the highlighted tab so it matches the visible page.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Both are set so the opening page and its tab match; for example, show(ctx, 2) opens the
        // third tab and its fragment.
        tabLayout.setCurrentTab(curIndex);
        mVp.setCurrentItem(curIndex);
    }

    /**
     * Fills the tab entries and the fragments in the same order, so tab position i and pager page
     * i refer to the same category; each entry uses one icon for both its selected and unselected
     * states.
     */
    private void tabData() {
        mTabEntities.clear();
        mTabEntities.add(new TabEntity("职业资格",
                R.mipmap.aa_tongyongchicun_02,
                R.mipmap.aa_tongyongchicun_02));

        mTabEntities.add(new TabEntity("旅游签证", R.mipmap.aa_tongyongchicun_04, R.mipmap.aa_tongyongchicun_04));
        mTabEntities.add(new TabEntity("考试所需", R.mipmap.aa_tongyongchicun_03, R.mipmap.aa_tongyongchicun_03));

        mTabEntities.add(new TabEntity("常规尺寸", R.mipmap.aa_tongyongchicun_01, R.mipmap.aa_tongyongchicun_01));
        mTabEntities.add(new TabEntity("生活常用", R.mipmap.aa_tongyongchicun_05, R.mipmap.aa_tongyongchicun_05));

        mFragments.add(getCardListFragment(0));
        mFragments.add(getCardListFragment(1));
        mFragments.add(getCardListFragment(2));
        mFragments.add(getCardListFragment(3));
        mFragments.add(getCardListFragment(4));
    }

    /**
     * Protected so a subclass can supply a different fragment per position; the index passed here
     * is what CardListFragment later maps to a data list.
     */
    protected Fragment getCardListFragment(int index) {
        return CardListFragment.getInstance(index);
    }

    /**
     * Serves pages straight from mFragments, so its page count is the size of that list.
     */
    class MyPageAdapter extends FragmentPagerAdapter {
        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

}
