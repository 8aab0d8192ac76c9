// Route group "PermissionCenter" of the privacy-centre stand-in, in the form arouter-compiler writes.
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zaltabex.permissioncenter.PrivacySettingActivity;

import java.util.Map;

public class ARouter$$Group$$PermissionCenter implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/PermissionCenter/route/PRIVACY_SETTING_ACTIVITY", RouteMeta.build(RouteType.ACTIVITY,
                PrivacySettingActivity.class, "/PermissionCenter/route/PRIVACY_SETTING_ACTIVITY", "PermissionCenter",
                null, -1, -2147483648));
    }
}
