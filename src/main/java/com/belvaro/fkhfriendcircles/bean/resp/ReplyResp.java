/*
 * Response body for posting a reply, holding a numeric id and a string ids from the JSON keys of
 * the same names.
 */
package com.belvaro.fkhfriendcircles.bean.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

/**
 * 回复评论
 */
public class ReplyResp extends BaseResp {

	/**
	 * id is 0 and ids is null when their keys are missing.
	 */
	@SerializedName("id")
	public long id;
	@SerializedName("ids")
	public String ids;

	public long getId() {
		return id;
	}

	public String getIds() {
		return ids;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

}
