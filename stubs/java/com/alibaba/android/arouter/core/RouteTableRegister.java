/* Stand-in for the registration that ARouter's Gradle plugin writes into LogisticsCenter.loadRouterMap
 * (no Gradle here, and the class-path scan that ARouter falls back to finds no dex files): puts ARouter's
 * own route root and providers and the app's, which arouter-compiler generates from @Route, into ARouter's
 * warehouse. Call it before ARouter.init(application), so that init finds its interceptor service. */
package com.alibaba.android.arouter.core;

import com.alibaba.android.arouter.routes.ARouter$$Providers$$app;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;

public final class RouteTableRegister {
    private RouteTableRegister() {
    }

    public static synchronized void register() {
        new ARouter$$Root$$arouterapi().loadInto(Warehouse.groupsIndex);
        new ARouter$$Providers$$arouterapi().loadInto(Warehouse.providersIndex);
        new ARouter$$Root$$app().loadInto(Warehouse.groupsIndex);
        new ARouter$$Providers$$app().loadInto(Warehouse.providersIndex);
    }
}
