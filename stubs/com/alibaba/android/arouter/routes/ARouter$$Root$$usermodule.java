// Route table of the user-module and privacy-centre stand-ins, in the form arouter-compiler writes
// (no annotation processor runs for them here).
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$usermodule implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("usermodule", ARouter$$Group$$usermodule.class);
        routes.put("PermissionCenter", ARouter$$Group$$PermissionCenter.class);
    }
}
