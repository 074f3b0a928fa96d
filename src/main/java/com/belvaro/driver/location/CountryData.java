/*
 * Wrapper whose countryBeans list Gson fills from the JSON key of the same name.
 */
package com.belvaro.driver.location;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * country_code.json的内容
 */
public class CountryData {

	@SerializedName("countryBeans")
	public List<CountryBean> countryBeans;

	public List<CountryBean> getCountryBeans() {
		return countryBeans;
	}
}
