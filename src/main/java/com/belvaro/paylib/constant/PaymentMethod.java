/*
 * Payment methods, each pairing an int code from 1 to 3 with the display label that getName
 * returns.
 */
package com.belvaro.paylib.constant;

/**
 * 支付方式
 */
public enum PaymentMethod {
	BALANCE(1, "余额支付"),
	PINGAN_KHPAYMENT(2, "平安快捷支付"),
	YJF(3, "易极付");

	private final int typeCode;
	private final String name;

	PaymentMethod(int typeCode, String name) {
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
