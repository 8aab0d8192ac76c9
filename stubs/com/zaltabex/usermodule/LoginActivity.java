// Stand-in for the user module's sign-in screen: no account service here; a name signs the user in
// on this device with a token made from it, through UserInfoUtils (VIP stays unpaid), and posts LOGIN_SUCCESS.
package com.zaltabex.usermodule;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaltabex.lib_data.constants.EventBusConstants;
import com.zaltabex.lib_data.entity.eventbus.EventEntity;
import com.zaltabex.libbasecoreui.user.UserInfoUtils;

@Route(path = "/usermodule/route/USER_LOGIN")
public class LoginActivity extends StandInScreen {
    @Override
    protected String title() {
        return "登录/注册";
    }

    @Override
    protected String message() {
        return "此版本不含账号服务：输入用户名即在本机登录";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText name = new EditText(this);
        name.setId(com.zaltabex.module_host.R.id.user_login_name);
        name.setHint("用户名");
        name.setSingleLine(true);
        Button login = new Button(this);
        login.setId(com.zaltabex.module_host.R.id.user_login_button);
        login.setText("登录");
        login.setOnClickListener(v -> {
            String user = name.getText().toString().trim();
            if (TextUtils.isEmpty(user)) {
                Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
                return;
            }
            UserInfoUtils.getInstance().login("token-" + user, user);
            EventBus.getDefault().post(new EventEntity(EventBusConstants.LOGIN_SUCCESS));
            Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
            finish();
        });
        box.addView(name, 2);
        box.addView(login, 3);
    }
}
