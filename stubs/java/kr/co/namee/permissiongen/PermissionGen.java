/* Stand-in for permissiongen's PermissionGen (not served): checks the asked permissions with
 * Context.checkSelfPermission and calls the object's @PermissionSuccess method for the request code
 * when the host has granted them all, its @PermissionFail method otherwise. A permission result passed
 * to onRequestPermissionsResult is dispatched the same way. */
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class PermissionGen {
    private final Object object;
    private final Context context;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Object object, Context context) {
        this.object = object;
        this.context = context;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity, activity);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        boolean granted = true;
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        dispatch(object, requestCode, granted);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        dispatch(activity, requestCode, granted);
    }

    private static void dispatch(Object object, int requestCode, boolean granted) {
        Class<? extends Annotation> type = granted ? PermissionSuccess.class : PermissionFail.class;
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation a = method.getAnnotation(type);
                if (a == null) {
                    continue;
                }
                int code = granted ? ((PermissionSuccess) a).requestCode() : ((PermissionFail) a).requestCode();
                if (code != requestCode) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(object);
                } catch (Exception e) {
                    throw new RuntimeException("permission callback failed: " + method, e);
                }
                return;
            }
        }
    }
}
