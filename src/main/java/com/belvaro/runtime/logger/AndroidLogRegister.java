/*
 * Routes every LogEngine line to android.util.Log by installing a printer; until install runs,
 * lines go to standard output.
 */
package com.belvaro.runtime.logger;

import android.util.Log;

/**
 * Sends the lines of LogEngine to android.util.Log.
 */
public class AndroidLogRegister {

    public static void install() {
        LogEngine.setPrinter(new LogEngine.Printer() {
            @Override
            public void println(int priority, String tag, String message) {
                // String.valueOf turns a null message into "null", since Log.println rejects a
                // null message.
                Log.println(priority, tag, String.valueOf(message));
            }
        });
    }
}
