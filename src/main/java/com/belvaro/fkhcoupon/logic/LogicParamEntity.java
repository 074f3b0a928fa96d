/*
 * Bundles the inputs handed to logic code: a Context, two Handlers held as base and result, and a
 * refresh flag. The three-argument constructor leaves refresh false, and the four-argument one
 * takes it from the caller. The fields are public and can be changed directly as well as through
 * the getters and setters.
 */
package com.belvaro.fkhcoupon.logic;

import android.content.Context;
import android.os.Handler;

/**
 * Logic参数
 */

public class LogicParamEntity {

    public Context context;
    public Handler baseHandler;
    public Handler resultHandler;
    /**
     * Stays false unless the four-argument constructor or setIsRefresh sets it. The setter is
     * named setIsRefresh, not setRefresh.
     */
    public boolean refresh;

    public LogicParamEntity(Context context, Handler baseHandler, Handler resultHandler) {
        this.context = context;
        this.baseHandler = baseHandler;
        this.resultHandler = resultHandler;
        this.refresh = false;
    }

    public LogicParamEntity(Context context, Handler baseHandler, Handler resultHandler, boolean refresh) {
        this.context = context;
        this.baseHandler = baseHandler;
        this.resultHandler = resultHandler;
        this.refresh = refresh;
    }


    public Handler getBaseHandler() {
        return baseHandler;
    }

    public Context getContext() {
        return context;
    }

    public Handler getResultHandler() {
        return resultHandler;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setBaseHandler(Handler baseHandler) {
        this.baseHandler = baseHandler;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setIsRefresh(boolean isRefresh) {
        this.refresh = isRefresh;
    }

    public void setResultHandler(Handler resultHandler) {
        this.resultHandler = resultHandler;
    }
}
