/*
 * Shows one of two guide images under a title, chosen by the "type" extra that the two static
 * launchers set: 0 from showIdPhotoGuide and 1 from showPostureGuide. The close button only goes
 * back.
 */
package com.ralvelio.modlue_photo_id.wz.view;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvelio.modlue_photo_id.R;
import com.ralvelio.modlue_photo_id.wz.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

public class GuideActivity extends BaseActivity {

    public static void showIdPhotoGuide(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.putExtra("type", 0);
        context.startActivity(intent);
    }

    public static void showPostureGuide(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_photo_guide;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_close).setOnClickListener(view -> {
            onBackPressed();
        });
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)     //配置状态栏颜色
                .statusBarDarkFont(true)   //白色状态栏，需设置状态栏文字颜色改为黑色
                .init();  //调用此方法进行初始化

        TextView tv = findViewById(R.id.tv_title);
        ImageView iv = findViewById(R.id.iv);
        // A missing extra gives 0, and any nonzero value takes the else branch, so only 0 shows
        // the ID-photo guide.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            tv.setText("证件照指南");
            // Glide.with(GuideActivity.this) binds the image load to this activity's lifecycle.
            Glide.with(GuideActivity.this).load(R.mipmap.aa_zhengjianzhao_guide).into(iv);
        } else {
            tv.setText("形象照指南");
            Glide.with(GuideActivity.this).load(R.mipmap.aa_xingxiangzhao_guide).into(iv);
        }
    }
}
