/* Stand-in for the route root that arouter-compiler generates (no annotation processor runs in this
 * build): every group of the app's routes, all served by AppRouteGroup. */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class AppRouteRoot implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        for (String group : AppRouteGroup.GROUPS) {
            routes.put(group, AppRouteGroup.class);
        }
    }
}
