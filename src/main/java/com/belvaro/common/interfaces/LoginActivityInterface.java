package com.belvaro.common.interfaces;

/**
 * 标记登录流程所在的界面（启动页、登录页）。
 */
public interface LoginActivityInterface {
}
