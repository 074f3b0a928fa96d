package com.belvaro.common.filters;

import java.util.regex.Pattern;

/**
 * 常用正则
 */
public class RegexConstant {

    // 11位手机号
    public static final Pattern Phone_RegexPattern = Pattern.compile("^1[3-9]\\d{9}$");
}
