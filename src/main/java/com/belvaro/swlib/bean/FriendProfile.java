/*
 * Gson bean holding a friend's user name and icon under the same JSON keys; being Serializable it
 * can be put into an Intent or Bundle.
 */
package com.belvaro.swlib.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 好友资料
 */
public class FriendProfile implements Serializable {

	@SerializedName("userName")
	public String userName;

	@SerializedName("userIcon")
	public String userIcon;

	public String getUserName() {
		return userName;
	}

	public String getUserIcon() {
		return userIcon;
	}
}
