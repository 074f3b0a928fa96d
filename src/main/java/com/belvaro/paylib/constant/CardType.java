/*
 * Card type labels; each constant carries the display name that getName returns.
 */
package com.belvaro.paylib.constant;

/**
 * 银行卡类型
 */
public enum CardType {
	DEBIT_CARD_NAME("借记卡"),
	CREDIT_CARD_NAME("信用卡");

	private final String name;

	CardType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
