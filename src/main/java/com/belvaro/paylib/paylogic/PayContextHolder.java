/*
 * Holds one process-wide PayContext in a static field so pay code can read the current user's id,
 * phone numbers, display text and type codes without passing them around. initContext must run
 * before these reads return real data; until then, or after passing null, numeric getters return 0
 * and string getters return "". A later initContext call replaces the context for every caller.
 */
package com.belvaro.paylib.paylogic;

public class PayContextHolder {

    /**
     * Being public, this field can also be read or replaced directly, which skips the null
     * fallbacks below.
     */
    public static PayContext sPayContext;

    public static void initContext(PayContext payContext) {
        sPayContext = payContext;
    }

    public static long getUserId() {
        if (sPayContext != null) {
            return sPayContext.getUserId();
        } else {
            return 0;
        }
    }

    public static String getMobile() {
        if (sPayContext != null) {
            return sPayContext.getMobile();
        } else {
            return "";
        }
    }

    public static String getMainMobile() {
        if (sPayContext != null) {
            return sPayContext.getMainMobile();
        } else {
            return "";
        }
    }

    public static String getDisplay() {
        if (sPayContext != null) {
            return sPayContext.getDisplay();
        } else {
            return "";
        }
    }

    public static int getUserType() {
        if (sPayContext != null) {
            return sPayContext.getUserType();
        } else {
            return 0;
        }
    }

    public static int findPwdUserType() {
        if (sPayContext != null) {
            return sPayContext.findPwdUserType();
        } else {
            return 0;
        }
    }

    public static interface PayContext {
        long getUserId();
        String getMobile();
        String getMainMobile();
        String getDisplay();
        int getUserType();
        int findPwdUserType();
    }
}
