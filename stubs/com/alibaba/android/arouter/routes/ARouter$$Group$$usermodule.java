// Route group "usermodule" of the user-module stand-in, in the form arouter-compiler writes.
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zaltabex.usermodule.LoginActivity;
import com.zaltabex.usermodule.OpenVipActivity;
import com.zaltabex.usermodule.UserInfoActivity;

import java.util.Map;

public class ARouter$$Group$$usermodule implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/usermodule/route/USER_LOGIN", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class,
                "/usermodule/route/USER_LOGIN", "usermodule", null, -1, -2147483648));
        atlas.put("/usermodule/route/USER_INFO_ACTIVITY", RouteMeta.build(RouteType.ACTIVITY, UserInfoActivity.class,
                "/usermodule/route/USER_INFO_ACTIVITY", "usermodule", null, -1, -2147483648));
        atlas.put("/usermodule/route/USER_OPEN_VIP_ACTIVITY", RouteMeta.build(RouteType.ACTIVITY, OpenVipActivity.class,
                "/usermodule/route/USER_OPEN_VIP_ACTIVITY", "usermodule", null, -1, -2147483648));
    }
}
