/*
 * Read-only qualification certificate data as Gson reads it, with getters only. Its JSON keys
 * match the fields of RegisterDriverBaseEntity, so the two objects carry the same values. Dates
 * stay as the text that was received.
 */
package com.belvaro.authenticator.entity.license;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 从业资格证
 */
public class QualificationLicenseEntity implements Serializable {

	@SerializedName("qualificationNO")
	public String qualificationNO;

	@SerializedName("qualificationPicture")
	public String qualificationPicture;

	@SerializedName("qualificationName")
	public String qualificationName;

	@SerializedName("qualificationIdCardNo")
	public String qualificationIdCardNo;

	/**
	 * Uses the JSON key exactly as spelled here; renaming it breaks deserialization.
	 */
	@SerializedName("issueDartp")
	public String issueDartp;

	@SerializedName("firstFetch")
	public String firstFetch;

	@SerializedName("startTime")
	public String startTime;

	@SerializedName("endTime")
	public String endTime;

	/**
	 * The key is matched literally, so keep this spelling.
	 */
	@SerializedName("licenceo")
	public String licenceo;

	public String getQualificationNO() {
		return qualificationNO;
	}

	public String getQualificationPicture() {
		return qualificationPicture;
	}

	public String getQualificationName() {
		return qualificationName;
	}

	public String getQualificationIdCardNo() {
		return qualificationIdCardNo;
	}

	public String getIssueDartp() {
		return issueDartp;
	}

	public String getFirstFetch() {
		return firstFetch;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getLicenceo() {
		return licenceo;
	}
}
