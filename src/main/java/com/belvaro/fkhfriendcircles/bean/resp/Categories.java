/*
 * Response body that carries a list of categories from the JSON key "categories", on top of
 * whatever BaseResp holds.
 */
package com.belvaro.fkhfriendcircles.bean.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.fkhfriendcircles.bean.Category;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分类
 */
public class Categories extends BaseResp {

	/**
	 * No default list is assigned, so this stays null when the JSON has no categories key.
	 */
	@SerializedName("categories")
	public List<Category> categories;

	public List<Category> getCategories() {
		return categories;
	}

	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}

}
