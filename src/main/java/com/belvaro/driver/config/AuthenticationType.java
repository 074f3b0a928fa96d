/*
 * Maps each authentication kind to the integer code carried in push messages, which
 * getAuthenticationType returns.
 */
package com.belvaro.driver.config;

/**
 * 认证类型（推送消息中的authenticationType）
 */
public enum AuthenticationType {
	/** 司机认证 */
	SIJI_AUDIT(1),
	/** 车主(个人)认证 */
	OWNER_PERSONNAL_AUDIT(2);

	private final int authenticationType;

	AuthenticationType(int authenticationType) {
		this.authenticationType = authenticationType;
	}

	public int getAuthenticationType() {
		return authenticationType;
	}
}
