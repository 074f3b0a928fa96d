/* Stand-in for the freight platform's location SDK entry (SDK not served). Works in process: auth
 * accepts any non-empty app id, security and sender code; start, restart, pause and stop keep the state
 * of each waybill (by shipping note number) and answer through the listener on the main thread; send
 * reports a point of a started waybill. Nothing is sent to the platform. The send interval that start
 * gives each waybill comes from the system property fkh.hdgq.interval (ms, default 60000). */
package com.hdgq.locationlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationOpenApi {
    static final String RUNNING = "running";
    static final String PAUSED = "paused";

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean initialized;
    private static boolean authed;
    private static final Map<String, String> waybills = new HashMap<>();

    public static void init(Context application) {
        initialized = true;
    }

    /**
     * environment is ignored in this stub; in the platform's SDK it selects the debug or release
     * service that auth talks to.
     */
    public static void auth(Context context, String appId, String appSecurity, String enterpriseSenderCode,
                            String environment, final OnResultListener listener) {
        if (!initialized) {
            fail(listener, "888884", "SDK not initialised");
            return;
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecurity) || TextUtils.isEmpty(enterpriseSenderCode)) {
            fail(listener, "888885", "app id, security or sender code missing");
            return;
        }
        authed = true;
        succeed(listener, new ArrayList<ShippingNoteInfo>());
    }

    public static void start(Context context, String vehicleNumber, String driverName, String remark,
                             ShippingNoteInfo[] infos, OnResultListener listener) {
        change(vehicleNumber, infos, null, RUNNING, listener);
    }

    public static void restart(Context context, String vehicleNumber, String driverName, String remark,
                               ShippingNoteInfo[] infos, OnResultListener listener) {
        change(vehicleNumber, infos, PAUSED, RUNNING, listener);
    }

    public static void pause(Context context, String vehicleNumber, String driverName, String remark,
                             ShippingNoteInfo[] infos, OnResultListener listener) {
        change(vehicleNumber, infos, RUNNING, PAUSED, listener);
    }

    public static void stop(Context context, String vehicleNumber, String driverName, String remark,
                            ShippingNoteInfo[] infos, OnResultListener listener) {
        change(vehicleNumber, infos, "", null, listener);
    }

    /**
     * Moves each waybill from the state 'from' (null: not started; "": any started state) to 'to'
     * (null: stopped). A waybill in another state fails the whole call.
     */
    private static void change(String vehicleNumber, ShippingNoteInfo[] infos, String from, String to, OnResultListener listener) {
        String error = check(vehicleNumber, infos);
        if (error != null) {
            fail(listener, "888886", error);
            return;
        }
        synchronized (waybills) {
            for (ShippingNoteInfo info : infos) {
                String state = waybills.get(info.getShippingNoteNumber());
                boolean ok = from == null ? state == null || PAUSED.equals(state)
                        : from.isEmpty() ? state != null : from.equals(state);
                if (!ok) {
                    fail(listener, "888887", "waybill " + info.getShippingNoteNumber() + " is " + (state == null ? "not started" : state));
                    return;
                }
            }
            long interval = Long.getLong("fkh.hdgq.interval", 60000L);
            for (ShippingNoteInfo info : infos) {
                if (to == null) {
                    waybills.remove(info.getShippingNoteNumber());
                } else {
                    waybills.put(info.getShippingNoteNumber(), to);
                    info.setInterval(interval);
                }
            }
        }
        succeed(listener, new ArrayList<>(Arrays.asList(infos)));
    }

    public static void send(Context context, String vehicleNumber, String driverName, String remark,
                            final ShippingNoteInfo[] infos, final OnSendResultListener listener) {
        String error = check(vehicleNumber, infos);
        synchronized (waybills) {
            if (error == null) {
                for (ShippingNoteInfo info : infos) {
                    if (!RUNNING.equals(waybills.get(info.getShippingNoteNumber()))) {
                        error = "waybill " + info.getShippingNoteNumber() + " is not running";
                    }
                }
            }
        }
        final List<ShippingNoteInfo> list = infos == null ? new ArrayList<ShippingNoteInfo>() : new ArrayList<>(Arrays.asList(infos));
        final String message = error;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (message == null) {
                    listener.onSuccess(list);
                } else {
                    listener.onFailure("888886", message, list);
                }
            }
        });
    }

    private static String check(String vehicleNumber, ShippingNoteInfo[] infos) {
        if (!authed) {
            return "not authorised";
        }
        if (TextUtils.isEmpty(vehicleNumber)) {
            return "vehicle number missing";
        }
        if (infos == null || infos.length == 0) {
            return "no shipping note";
        }
        for (ShippingNoteInfo info : infos) {
            if (info == null || TextUtils.isEmpty(info.getShippingNoteNumber())) {
                return "shipping note number missing";
            }
        }
        return null;
    }

    private static void succeed(final OnResultListener listener, final List<ShippingNoteInfo> list) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSuccess(list);
                }
            }
        });
    }

    private static void fail(final OnResultListener listener, final String code, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailure(code, message);
                }
            }
        });
    }
}
