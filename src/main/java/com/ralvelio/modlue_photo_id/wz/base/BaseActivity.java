package com.ralvelio.modlue_photo_id.wz.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sets the subclass's layout, then lets it find its views, so views are ready once
 * super.onCreate returns.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        initView();
    }

    protected abstract int getLayout();

    protected abstract void initView();
}
