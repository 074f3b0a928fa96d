/*
 * Holds one waybill report record: shipping note and serial numbers, start and end subdivision
 * codes, coordinates and address texts, vehicle number, driver name, upload status, and a
 * configuration kept as a JSON string. getConfig parses that string on demand through
 * RetrofitHelper.fromJson and caches the ConfigBeanPlatform in the config field, so
 * reportAppConfig must be set before the first call that should see it. The other accessors read
 * and write fields directly.
 */
package com.belvaro.driver.entity;

import com.belvaro.common.network.RetrofitHelper;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProvenceCodeEntity implements Serializable {

	@SerializedName("shippingNoteNumber")
	public String shippingNoteNumber;// 运单号

	@SerializedName("serialNumber")
	public String serialNumber;// 流水号

	@SerializedName("startCountrySubdivisionCode")
	public String startCountrySubdivisionCode;// 开始省份编码

	@SerializedName("endCountrySubdivisionCode")
	public String endCountrySubdivisionCode;// 结束省份编码

	@SerializedName("reportAppConfig")
	public String reportAppConfig;// 配置

	/**
	 * Coordinates are primitive doubles, so a missing key reads as 0.0, which is itself a valid
	 * position and cannot be told apart from an unset one.
	 */
	@SerializedName("startLongitude")
	public double startLongitude;// 开始地点经度

	@SerializedName("startLatitude")
	public double startLatitude;// 开始地点纬度

	@SerializedName("endLongitude")
	public double endLongitude;// 结束地点经度

	@SerializedName("endLatitude")
	public double endLatitude;// 结束地点纬度

	@SerializedName("startLocationText")
	public String startLocationText;// 开始地点文字地址

	@SerializedName("endLocationText")
	public String endLocationText;// 结束地点文字地址

	@SerializedName("vehicleNumber")
	public String vehicleNumber;// 车牌号

	@SerializedName("driverName")
	public String driverName;// 司机姓名
	
	@SerializedName("uploadStatus")
	public int uploadStatus;// 上传状态
	
	/**
	 * Not annotated, so Gson reads and writes it under the key config, taken from the field name.
	 * Because the class is Serializable, this field is written along with the object, so the
	 * ConfigBeanPlatform it holds must be serializable for that to succeed.
	 */
	public ConfigBeanPlatform config;

	/**
	 * Parses only while config is null. A successful parse is cached and returned on every later
	 * call. If the parse throws, the stack trace is printed, config stays null, null is returned,
	 * and the next call tries again.
	 */
	public ConfigBeanPlatform getConfig() {
		if (config == null) {
			try {
				config = RetrofitHelper.fromJson(reportAppConfig,
						ConfigBeanPlatform.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return config;
	}

	public String getDriverName() {
		return driverName;
	}

	public String getEndCountrySubdivisionCode() {
		return endCountrySubdivisionCode;
	}

	public double getEndLatitude() {
		return endLatitude;
	}

	public String getEndLocationText() {
		return endLocationText;
	}

	public double getEndLongitude() {
		return endLongitude;
	}

	public String getReportAppConfig() {
		return reportAppConfig;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public String getShippingNoteNumber() {
		return shippingNoteNumber;
	}

	public String getStartCountrySubdivisionCode() {
		return startCountrySubdivisionCode;
	}

	public double getStartLatitude() {
		return startLatitude;
	}

	public String getStartLocationText() {
		return startLocationText;
	}

	public double getStartLongitude() {
		return startLongitude;
	}

	public int getUploadStatus() {
		return uploadStatus;
	}

	public String getVehicleNumber() {
		return vehicleNumber;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public void setEndCountrySubdivisionCode(String endCountrySubdivisionCode) {
		this.endCountrySubdivisionCode = endCountrySubdivisionCode;
	}

	public void setEndLatitude(double endLatitude) {
		this.endLatitude = endLatitude;
	}

	public void setEndLocationText(String endLocationText) {
		this.endLocationText = endLocationText;
	}

	public void setEndLongitude(double endLongitude) {
		this.endLongitude = endLongitude;
	}

	/**
	 * Does not clear config, so a value already cached by getConfig keeps being returned. Setting
	 * config to null forces a fresh parse on the next getConfig.
	 */
	public void setReportAppConfig(String reportAppConfig) {
		this.reportAppConfig = reportAppConfig;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setShippingNoteNumber(String shippingNoteNumber) {
		this.shippingNoteNumber = shippingNoteNumber;
	}

	public void setStartCountrySubdivisionCode(
			String startCountrySubdivisionCode) {
		this.startCountrySubdivisionCode = startCountrySubdivisionCode;
	}

	public void setStartLatitude(double startLatitude) {
		this.startLatitude = startLatitude;
	}

	public void setStartLocationText(String startLocationText) {
		this.startLocationText = startLocationText;
	}

	public void setStartLongitude(double startLongitude) {
		this.startLongitude = startLongitude;
	}

	public void setUploadStatus(int uploadStatus) {
		this.uploadStatus = uploadStatus;
	}

	public void setVehicleNumber(String vehicleNumber) {
		this.vehicleNumber = vehicleNumber;
	}

}
