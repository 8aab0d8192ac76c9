/*
 * Fills the about screen from the package manager, with the app's label as the name and its
 * versionName after a prefix; the back view closes the screen.
 */
package com.zaltabex.libbasecoreui.about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltabex.libbasecoreui.R;

/**
 * About us: the app's name and installed version.
 */
public class AboutUsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_about_us);
        findViewById(R.id.base_about_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.base_about_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        // Stays empty if the package cannot be found, so only the prefix shows.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.base_about_version)).setText("版本号：" + version);
    }
}
