/*
 * A guide screen that pages through five fixed guide images in a BannerViewPager with autoplay and
 * looping off. It sets a white status bar with dark icons, and the close button goes back. show
 * starts it with no extras.
 */
package com.ralvelio.modlue_photo_id.wz.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.ralvelio.modlue_photo_id.R;
import com.ralvelio.modlue_photo_id.wz.adapter.ShootingGuideAdapter;
import com.ralvelio.modlue_photo_id.wz.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

public class ShootingGuideActivity extends BaseActivity {

    public static void show(Context context) {
        Intent intent = new Intent(context, ShootingGuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_shooting_guide;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_close).setOnClickListener((v) -> {
            this.onBackPressed();
        });
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        BannerViewPager mViewPager = findViewById(R.id.banner_view);
        // The five images are shown in the order they are added here.
        List<Integer> mData = new ArrayList<>();
        mData.add(R.mipmap.aa_paishe_guide_1);
        mData.add(R.mipmap.aa_paishe_guide_2);
        mData.add(R.mipmap.aa_paishe_guide_3);
        mData.add(R.mipmap.aa_paishe_guide_4);
        mData.add(R.mipmap.aa_paishe_guide_5);

        // create(mData) comes last in the builder chain and builds the pager with the adapter and
        // options set before it.
        mViewPager.setAdapter(new ShootingGuideAdapter())
                .setAutoPlay(false)
                .setCanLoop(false)
                .setIndicatorMargin(0, 400, 0, 0)
                .setIndicatorSliderColor(Color.parseColor("#C9DCFB"), Color.parseColor("#2674FD"))
                .create(mData);
    }



}
