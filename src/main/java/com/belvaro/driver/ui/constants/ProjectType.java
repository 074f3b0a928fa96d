/*
 * Defines an extra key and the integer values that tell the next screen which flow opened it.
 */
package com.belvaro.driver.ui.constants;

public class ProjectType {

	/***
	 * 跳转到下一个页面需要根据key_type来判断要从哪个页面跳转过来的（登录后可能会跳转）
	 */
	public static final String KEY_PROJECT_TYPE = "key_project_type";
	/** 跳转到个人信息 */
	public static final int PROJECT_TYPE_NOR = 0;
	/** 登录后跳转到空车信息 */
	public static final int PROJECT_TYPE_CAR = 1;

	public static final int PROJECT_TYPE_TSF = 2;
}
