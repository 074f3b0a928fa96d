package com.belvaro.fkhfriendcircles.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Binds the singular keys "praise" and "egg". SocialTopic binds the plural "praises" and "eggs".
 */
public class UserPraises implements Serializable {
	@SerializedName("id")
	public String id;
	@SerializedName("praise")
	public int praise;
	@SerializedName("egg")
	public int egg;

	public int getEgg() {
		return this.egg;
	}

	public String getId() {
		return this.id;
	}

	public int getPraise() {
		return this.praise;
	}

	public void setEgg(int egg) {
		this.egg = egg;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPraise(int praise) {
		this.praise = praise;
	}
}
