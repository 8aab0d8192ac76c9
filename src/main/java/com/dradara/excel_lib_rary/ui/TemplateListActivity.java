/*
 * Opens the all-templates screen: it inflates its layout, makes the back icon finish the activity,
 * and sets the title text at size 23, which TextView.setTextSize(float) reads as scaled pixels.
 */
package com.dradara.excel_lib_rary.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dradara.excel_lib_rary.R;

/**
 * 全部模板
 *
 */
public class TemplateListActivity extends AppCompatActivity {
    private static final String TAG = TemplateListActivity.class.getName();

    private TextView mTvTitle;

    /**
     * Starts this screen with no extras.
     */
    public static void showTemplate(Context context) {
        Intent intent = new Intent(context, TemplateListActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wps_activity_template_list);
        findViewById(R.id.iv_back).setOnClickListener(view -> {
            finish();
        });
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("全部模板");
        mTvTitle.setTextSize(23);

    }


}
