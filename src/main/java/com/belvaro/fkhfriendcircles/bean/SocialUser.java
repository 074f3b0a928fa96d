package com.belvaro.fkhfriendcircles.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SocialUser implements Serializable {
	@SerializedName("id")
	public String id;
	@SerializedName("nickName")
	public String nickName;
	@SerializedName("userIcon")
	public String userIcon;

	/**
	 * Returns the given user unchanged when it is non-null; for null it builds a new instance
	 * whose nickname is the fixed literal below and whose id and icon stay null, so callers never
	 * receive null.
	 */
	public static SocialUser createOtherSocialUser(SocialUser u) {
		if (u == null) {
			u = new SocialUser();
			u.setNickName("汇友");
		}
		return u;
	}

	public String getId() {
		return this.id;
	}

	public String getNickName() {
		return this.nickName;
	}

	public String getUserIcon() {
		return this.userIcon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}
}
