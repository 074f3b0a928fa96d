package com.belvaro.driver.auth;

import com.belvaro.authenticator.Constans.AuthStates;

/**
 * 认证类型
 */
public class AuthState extends AuthStates {
}
