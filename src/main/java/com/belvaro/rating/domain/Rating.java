/*
 * Holds one waybill rating; Gson maps the JSON keys ratingLevel and ratingContent to score and
 * content.
 */
package com.belvaro.rating.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 一条运单评价
 */
public class Rating implements Serializable {

	@SerializedName("waybillId")
	public Long waybillId;
	@SerializedName("ratingLevel")
	public float score;
	@SerializedName("ratingContent")
	public String content;
}
