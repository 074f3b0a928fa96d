/*
 * String keys shared by every screen that writes or reads these extras and parameters; each value
 * equals its field name.
 */
package com.belvaro.common.constant;

/**
 * 参数与 Intent extra 的键名。
 */
public class NameSpace {
    /**
     * The writing and reading sides must use the same string, so renaming a value breaks extras
     * written under the old one.
     */
    public static final String userId = "userId";
    public static final String mobile = "mobile";
    public static final String password = "password";
    public static final String userPassword = "userPassword";
    public static final String needChangePwd = "needChangePwd";
    public static final String smsCode = "smsCode";
    public static final String dynamicCode = "dynamicCode";
    public static final String machineCode = "machineCode";
    public static final String bankId = "bankId";
    public static final String pushId = "pushId";
    public static final String feedbackId = "feedbackId";
    public static final String lat = "lat";
    public static final String lng = "lng";
    public static final String width = "width";
    public static final String height = "height";
    public static final String zoom = "zoom";
}
