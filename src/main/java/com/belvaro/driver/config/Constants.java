package com.belvaro.driver.config;

/**
 * 司机端运行时开关
 */
public class Constants {

	/** 开发模式：打印异常堆栈 */
	public static boolean isDevMode = false;

	/** 本次登录后是否已提示过当前位置 */
	public static boolean IS_SHOW_CURRENT_LOCATION = false;
}
