package com.belvaro.driver.config;

/**
 * 页面路径配置项
 *
 */
public class PagePathConst {
	/**
	 * 首页
	 */
	public final static String Home = "@DRIVER//";
}
