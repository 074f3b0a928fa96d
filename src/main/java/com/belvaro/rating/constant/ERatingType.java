/*
 * Maps each kind of rated party to the integer code returned by getType.
 */
package com.belvaro.rating.constant;

/**
 * 评价对象的类型
 */
public enum ERatingType {
	/** 对司机的评价 */
	DRIVER(1),
	/** 对货主的评价 */
	SHIPPER(2),
	/** 对货运部的评价 */
	FREIGHT_DEPT(3);

	private final int type;

	ERatingType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
