/*
 * Plain data holder for one administrative division entry: its code and its full address.
 */
package com.belvaro.driver.location;

/**
 * 行政区划编码（country_code.json中的一项）
 */
public class CountryBean {

	public String code;
	public String full_address;

	public String getCode() {
		return code;
	}

	public String getFull_address() {
		return full_address;
	}
}
