/*
 * Holds display unit strings, here only the tonne label.
 */
package com.belvaro.driver.ui.constants;

/**
 * 单位常量
 */
public class Units {

	public static final String UNIT_DUN = "吨";

}
