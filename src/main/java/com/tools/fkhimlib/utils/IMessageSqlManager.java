/*
 * Static register and unregister entry points for OnMessageChange listeners; both bodies are
 * empty, so calls have no effect.
 */
package com.tools.fkhimlib.utils;

import com.tools.fkhimlib.listener.OnMessageChange;

public class IMessageSqlManager {
    public static void unregisterMsgObserver(OnMessageChange listener) {

    }
    public static void registerMsgObserver(OnMessageChange listener) {
    }
}
