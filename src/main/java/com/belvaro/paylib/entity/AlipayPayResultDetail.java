package com.belvaro.paylib.entity;

/**
 * 支付宝支付结果
 */
public class AlipayPayResultDetail {
}
