package com.belvaro.swlib.bean;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 语音房间列表
 */
public class GroupData extends BaseResp {

	@SerializedName("groupListBeens")
	public List<GroupListBean> groupListBeens;

	public List<GroupListBean> getGroupListBeens() {
		return groupListBeens;
	}
}
