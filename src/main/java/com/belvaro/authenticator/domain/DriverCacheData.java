/*
 * Gson target for a driver's last submitted data, which holds the two licences as separate
 * objects.
 */
package com.belvaro.authenticator.domain;

import com.belvaro.authenticator.entity.license.DriverLicenseEntity;
import com.belvaro.authenticator.entity.license.QualificationLicenseEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 司机上次提交（缓存）的认证资料
 */
public class DriverCacheData {

	/**
	 * Either licence can be null if the response leaves it out.
	 */
	@SerializedName("driverLicense")
	public DriverLicenseEntity driverLicense;
	@SerializedName("qualificationLicense")
	public QualificationLicenseEntity qualificationLicense;
}
