package com.belvaro.authenticator.Constans;

/**
 * 认证状态：0 未认证，1 认证中，2 已认证，3 认证失败
 */
public class AuthStates {
	public static final int AUTH_NONE = 0;
	public static final int AUTH_ING = 1;
	public static final int AUTH_SUCCESS = 2;
	public static final int AUTH_FAIL = 3;
}
