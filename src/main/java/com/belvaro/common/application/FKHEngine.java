package com.belvaro.common.application;

import android.content.Context;

/**
 * The application context for library code that is handed none; set when the application
 * starts.
 */
public class FKHEngine {

    public static Context mContext;
}
