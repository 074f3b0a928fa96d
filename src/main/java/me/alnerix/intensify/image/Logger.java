/*
 * Static wrappers over `android.util.Log` at the debug, info, warn and error levels, with and
 * without a `Throwable`. Each method checks `enabled` first. Because `enabled` is a final
 * compile-time constant set to true, every call reaches `Log`, and setting it false would let the
 * compiler drop the guarded calls.
 */
package me.alnerix.intensify.image;

import android.util.Log;

public class Logger {

    public final static boolean enabled = true;

    public static void debug(String TAG, String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void info(String TAG, String msg) {
        if (enabled) {
            Log.i(TAG, msg);
        }
    }

    /**
     * Formats with `String.format` in the default locale. A malformed pattern or a missing
     * argument throws before anything is logged.
     */
    public static void formatInfo(String TAG, String msg, Object... args) {
        if (enabled) {
            Log.i(TAG, String.format(msg, args));
        }
    }

    public static void warn(String TAG, String msg) {
        if (enabled) {
            Log.w(TAG, msg);
        }
    }

    public static void warnThrowable(String TAG, String msg, Throwable t) {
        if (enabled) {
            Log.w(TAG, msg, t);
        }
    }

    public static void warnException(String TAG, Throwable t) {
        if (enabled) {
            Log.w(TAG, t);
        }
    }

    public static void error(String TAG, String msg) {
        if (enabled) {
            Log.e(TAG, msg);
        }
    }

    public static void errorThrowable(String TAG, String msg, Throwable t) {
        if (enabled) {
            Log.e(TAG, msg, t);
        }
    }
}
