/*
 * Gson-mapped pending order: an int id and a double amount, Serializable so it can go in Intent
 * extras.
 */
package com.belvaro.pay.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 待支付订单
 */
public class Order implements Serializable {

	@SerializedName("id")
	public int id;

	@SerializedName("orderAmount")
	public double orderAmount;
}
