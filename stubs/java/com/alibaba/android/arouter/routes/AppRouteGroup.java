/* Stand-in for the route groups that arouter-compiler generates from the @Route annotations (no
 * annotation processor runs in this build): every path of the app with its screen or provider, written
 * from the @Route annotations under src/main/java; a new @Route needs its line here. Classes are named
 * by string, so that a screen left out of the build leaves only its own route out (with a log line). */
package com.alibaba.android.arouter.routes;

import android.util.Log;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class AppRouteGroup implements IRouteGroup {
    /** The groups (first path segment) that the routes below fall in. */
    public static final String[] GROUPS = {"app", "chat", "driver", "feedback", "friends", "im", "insurance", "lbs", "login", "mywallet", "pay", "point", "public", "self"};

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        put(atlas, RouteType.ACTIVITY, "/app/balance/info", "com.belvaro.driver.ui.mywallet.BalanceInfoActivity");
        put(atlas, RouteType.ACTIVITY, "/app/chooseWayBill", "com.belvaro.driver.ui.waybill.ChooseWaybillActivity");
        put(atlas, RouteType.ACTIVITY, "/app/detail", "com.belvaro.driver.ui.message.ShowPushMsgActivity");
        put(atlas, RouteType.ACTIVITY, "/app/oilCard", "com.belvaro.driver.ui.person.oilcard.ShowOilCardListActivity");
        put(atlas, RouteType.ACTIVITY, "/app/password/modify", "com.belvaro.driver.ui.person.info.ChangePwdActivity");
        put(atlas, RouteType.PROVIDER, "/app/push/provider", "com.belvaro.driver.service.PushMsgHandler");
        put(atlas, RouteType.ACTIVITY, "/app/transfer/driver/listActivity", "com.belvaro.driver.ui.driver.TransferDriverListActivity");
        put(atlas, RouteType.ACTIVITY, "/chat/start/chatting", "com.tools.fkhimlib.ui.chat.ChatActivity");
        put(atlas, RouteType.ACTIVITY, "/driver/transport/history/waybillList", "com.belvaro.driver.ui.waybill.DriverWaybillMangerActivity");
        put(atlas, RouteType.ACTIVITY, "/driver/transport/short/uploadcertificatelRecive", "com.belvaro.driver.ui.transport.shortdistance.SdtUploadCertificatelReciveActivity");
        put(atlas, RouteType.ACTIVITY, "/feedback/home", "com.belvaro.feedback.ui.FeedbackHomeActivity");
        put(atlas, RouteType.ACTIVITY, "/friends/cycle/home/other", "com.belvaro.fkhfriendcircles.ui.OtherHomePageActivity");
        put(atlas, RouteType.PROVIDER, "/im/check/service", "com.tools.fkhimlib.service.IMDataExchange");
        put(atlas, RouteType.PROVIDER, "/im/data/exchange", "com.tools.fkhimlib.service.IMService");
        put(atlas, RouteType.ACTIVITY, "/insurance/detail", "com.belvaro.fkhinsurancelib.ui.InsuranceDetailActivity");
        put(atlas, RouteType.PROVIDER, "/lbs/location/convert", "com.belvaro.common.location.LocationConvertService");
        put(atlas, RouteType.ACTIVITY, "/login/activity", "com.belvaro.driver.ui.LoginActivity");
        put(atlas, RouteType.ACTIVITY, "/mywallet/insurance/cargo_insurance", "com.belvaro.fkhinsurancelib.ui.InsuranceListActivity");
        put(atlas, RouteType.ACTIVITY, "/pay/forget/password", "com.belvaro.paylib.ui.security.ForgetPayPwdActivity");
        put(atlas, RouteType.ACTIVITY, "/pay/forget/set", "com.belvaro.paylib.ui.security.SetPayPasswdActivity");
        put(atlas, RouteType.ACTIVITY, "/pay/money/now", "com.belvaro.paylib.ui.pay.PayOrderActivity");
        put(atlas, RouteType.ACTIVITY, "/point/sign", "com.belvaro.point.ui.SignInDialogActivity");
        put(atlas, RouteType.ACTIVITY, "/public/makeCall", "com.belvaro.common.ui.CallActivity");
        put(atlas, RouteType.ACTIVITY, "/public/permission/dynamic/apply", "com.tools.permission.PermissionApplyActivity");
        put(atlas, RouteType.ACTIVITY, "/public/web/display", "com.belvaro.common.ui.CommonWebActivity");
        put(atlas, RouteType.ACTIVITY, "/public/web/dynamic/display", "com.belvaro.common.ui.CommonDynamicUrlWebActivity");
        put(atlas, RouteType.ACTIVITY, "/self/cycle/home/other", "com.belvaro.fkhfriendcircles.ui.MyHomePageActivity");
    }

    private static void put(Map<String, RouteMeta> atlas, RouteType type, String path, String className) {
        try {
            Class<?> destination = Class.forName(className);
            String group = path.substring(1, path.indexOf('/', 1));
            atlas.put(path, RouteMeta.build(type, destination, path, group, null, -1, Integer.MIN_VALUE));
        } catch (ClassNotFoundException | LinkageError e) {
            Log.w("ARouter", "route " + path + " left out: " + className + " is not in the build");
        }
    }
}
