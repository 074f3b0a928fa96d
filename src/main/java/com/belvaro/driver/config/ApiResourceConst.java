/*
 * Builds relative API paths; for userId 42 the upload path is /waybills/certificates/photo/42.
 */
package com.belvaro.driver.config;

/**
 * 接口资源路径
 */
public class ApiResourceConst {

	/** 上传单据/凭证照片 */
	public static String DRIVER_UPLOAD_CERTIFICATES_PHOTO(long userId) {
		return "/waybills/certificates/photo/" + userId;
	}
}
