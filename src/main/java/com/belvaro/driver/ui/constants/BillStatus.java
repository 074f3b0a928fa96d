/*
 * Holds integer codes for how a bill's weighing is done: with a slip, without one, with a
 * requested tonnage, or as a supplementary slip. It also holds decimal-place counts to keep.
 */
package com.belvaro.driver.ui.constants;

public class BillStatus {
	/**
	 * 过磅类型：有磅单过磅
	 */
	public static final int POUND_TYPE_PRESENT = 1;
	/**
	 * 过磅类型：无磅单过磅
	 */
	public static final int POUND_TYPE_NOTHING = 2;
	/**
	 * 过磅类型：有磅单过磅-填写请求吨位
	 */
	public static final int POUND_TYPE_VALUE = 3;
	/**
	 * 过磅类型：补磅单-填写请求吨位 
	 */
	public static final int POUND_TYPE_ADDER_VALUE = 4;
	/**
	 * 过磅类型：补磅单--上传磅单
	 */
	public static final int POUND_TYPE_ADDER_PRESENT = 5;

	/**
	 * 保留2位小数
	 */
	public static final int KEEP_BIT_2 = 2;

	/**
	 * 保留3位小数
	 */
	public static final int KEEP_BIT_3 = 3;
}
