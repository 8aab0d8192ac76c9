// Stand-in for the user module's sign-in screen: no account service here, so nobody signs in.
package com.zaltabex.usermodule;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/usermodule/route/USER_LOGIN")
public class LoginActivity extends StandInScreen {
    @Override
    protected String title() {
        return "登录/注册";
    }

    @Override
    protected String message() {
        return "此版本不含账号服务，无法登录";
    }
}
