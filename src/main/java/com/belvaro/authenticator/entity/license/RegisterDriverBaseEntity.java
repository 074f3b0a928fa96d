/*
 * Request body for driver authentication: the driving licence fields plus the qualification
 * certificate fields, under the same JSON keys as QualificationLicenseEntity. fixTime normalizes
 * all five date strings before sending.
 */
package com.belvaro.authenticator.entity.license;

import com.google.gson.annotations.SerializedName;

/**
 * 司机认证请求：驾驶证信息加上从业资格证
 */
public class RegisterDriverBaseEntity extends DriverLicenseEntity {

	@SerializedName("qualificationNO")
	public String qualificationNO;
	@SerializedName("qualificationPicture")
	public String qualificationPicture;
	@SerializedName("qualificationName")
	public String qualificationName;
	@SerializedName("qualificationIdCardNo")
	public String qualificationIdCardNo;
	@SerializedName("issueDartp")
	public String issueDartp;
	@SerializedName("firstFetch")
	public String firstFetch;
	@SerializedName("startTime")
	public String startTime;
	@SerializedName("endTime")
	public String endTime;
	@SerializedName("licenceo")
	public String licenceo;

	public void setQualificationNO(String qualificationNO) {
		this.qualificationNO = qualificationNO;
	}

	public void setQualificationPicture(String qualificationPicture) {
		this.qualificationPicture = qualificationPicture;
	}

	public void setQualificationName(String qualificationName) {
		this.qualificationName = qualificationName;
	}

	public void setQualificationIdCardNo(String qualificationIdCardNo) {
		this.qualificationIdCardNo = qualificationIdCardNo;
	}

	public void setIssueDartp(String issueDartp) {
		this.issueDartp = issueDartp;
	}

	public void setFirstFetch(String firstFetch) {
		this.firstFetch = firstFetch;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setLicenceo(String licenceo) {
		this.licenceo = licenceo;
	}

	/**
	 * 证件上识别出的日期（如"2020.01.05"、"2020年01月05日"）统一为"2020-01-05"
	 */
	public static String normalizeDate(String date) {
		if (date == null) {
			return null;
		}
		// For "2020年01月05日", the year mark becomes "-", the month mark becomes "-" and the day
		// mark is removed, giving "2020-01-05"; "2020/1/5" becomes "2020-1-5", because digits are
		// not padded.
		String fixed = date.trim().replace('.', '-').replace('/', '-').replace("年", "-").replace("月", "-").replace("日", "");
		// Removes one trailing dash, so "2020年01月" becomes "2020-01".
		return fixed.endsWith("-") ? fixed.substring(0, fixed.length() - 1) : fixed;
	}

	public void fixTime() {
		// Covers the two inherited licence dates and the three qualification dates; issueDartp is
		// left unchanged, and null fields stay null.
		driverLicenseStartTime = normalizeDate(driverLicenseStartTime);
		driverLicenseEndTime = normalizeDate(driverLicenseEndTime);
		firstFetch = normalizeDate(firstFetch);
		startTime = normalizeDate(startTime);
		endTime = normalizeDate(endTime);
	}
}
