// Stand-in for the privacy centre's settings screen (app-private module, not in the tree): it lists
// the permissions the app asks for and opens the system's app settings to change them.
package com.zaltabex.permissioncenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaltabex.usermodule.StandInScreen;

@Route(path = "/PermissionCenter/route/PRIVACY_SETTING_ACTIVITY")
public class PrivacySettingActivity extends StandInScreen {
    @Override
    protected String title() {
        return "隐私设置";
    }

    @Override
    protected String message() {
        return "相机：拍照翻译、扫描\n存储：选择图片、保存文件\n网络：下载资源";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button settings = new Button(this);
        settings.setText("系统权限设置");
        settings.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null))));
        box.addView(settings, 2);
    }
}
