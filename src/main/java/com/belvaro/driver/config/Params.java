/*
 * Two string keys whose values are the lower-case, underscore-separated forms of their constant
 * names.
 */
package com.belvaro.driver.config;

public class Params {

	public static final String KEY_BACK_TO_UI = "key_back_to_ui";//1/0	是否需要返回UI
	public static final String KEY_START_CITY = "key_start_city"; //出发城市
}
