package com.belvaro.runtime.context;

import android.app.Application;

/**
 * Holds the running application for code that has no Context of its own; the application sets it
 * in onCreate.
 */
public class ContextEngine {

    public static Application mApplication;

    // 调试模式：打印网络请求等调试信息
    public static boolean _Debug = false;
}
