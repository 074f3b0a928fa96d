/*
 * Holds a new post as a Gson request body, with each field mapped to the JSON key of the same
 * name. It also implements Serializable, so the whole object can be passed in serialized form.
 */
package com.belvaro.fkhfriendcircles.bean.requ;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 新的动态
 */
public class NewTopic implements Serializable{

	/**
	 * The string fields start as empty strings, so an unset one is sent as "" instead of being
	 * left out.
	 */
	@SerializedName("content")
	public String content = "";
	@SerializedName("locality")
	public String locality = "";
	/**
	 * photos has no default, so it stays null until setPhotos is called, and Gson leaves null
	 * fields out of its output by default.
	 */
	@SerializedName("photos")
	public List<String> photos;
	@SerializedName("categoryId")
	public String categoryId = "";
	@SerializedName("userId")
	public long userId;
	@SerializedName("userType")
	public int userType;

	public String getCategoryId() {
		return categoryId;
	}

	public String getContent() {
		return content;
	}

	public String getLocality() {
		return locality;
	}

	public List<String> getPhotos() {
		return photos;
	}

	public long getUserId() {
		return userId;
	}

	public int getUserType() {
		return userType;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLocality(String locality) {
		this.locality = locality;
	}

	public void setPhotos(List<String> photos) {
		this.photos = photos;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

}
