/*
 * Gson response wrapping the WeChat Pay parameters; getWechatResult returns null when the key is
 * absent.
 */
package com.belvaro.paylib.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

/**
 * 微信签名结果
 */
public class WechatSignResp extends BaseResp {

	@SerializedName("wechatResult")
	public WechatResult wechatResult;

	public WechatResult getWechatResult() {
		return wechatResult;
	}
}
