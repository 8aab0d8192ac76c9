// Stand-in for the user module's user centre.
package com.zaltabex.usermodule;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaltabex.libbasecoreui.user.UserInfoUtils;

@Route(path = "/usermodule/route/USER_INFO_ACTIVITY")
public class UserInfoActivity extends StandInScreen {
    @Override
    protected String title() {
        return "用户中心";
    }

    @Override
    protected String message() {
        return UserInfoUtils.getInstance().isVip() ? "会员：已开通" : "会员：未开通";
    }
}
