/*
 * Shows a short toast of a string resource on ContextEngine.mApplication, and does nothing while
 * that field is still null.
 */
package com.belvaro.runtime.utils;

import android.widget.Toast;

import com.belvaro.runtime.context.ContextEngine;

/**
 * Short toasts on the running application.
 */
public class ToastUtils {

    public static void showMessage(int resId) {
        if (ContextEngine.mApplication != null) {
            Toast.makeText(ContextEngine.mApplication, resId, Toast.LENGTH_SHORT).show();
        }
    }
}
