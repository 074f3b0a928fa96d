/*
 * Order types, each pairing an int code with a display label.
 */
package com.belvaro.paylib.constant;

/**
 * 订单类型
 */
public enum OrderType {
	PAY_ORDER(1, "支付订单"),
	TRANSFER_TO_DRIVER(2, "转账给司机"),
	TELEPHONE_CHARGE_CONVERSION(3, "话费充值兑换"),
	IDENTITY_AUTHENTICATION_CONVERSION(4, "身份验证次数兑换");

	/**
	 * The int codes run from 1 to 4 in declaration order; getTypeCode returns these codes, not
	 * ordinal().
	 */
	private final int typeCode;
	private final String name;

	OrderType(int typeCode, String name) {
		this.typeCode = typeCode;
		this.name = name;
	}

	public int getTypeCode() {
		return typeCode;
	}

	public String getName() {
		return name;
	}
}
