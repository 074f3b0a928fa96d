package com.belvaro.driver.entity;

import com.belvaro.driver.builder.JSONBuilder;
import com.google.gson.annotations.SerializedName;

/**
 * 修改密码
 */
public class ChangePwdByOldRequest {
	/**
	 * Hold the current and the new password; both are null until set.
	 */
	@SerializedName("oldPasswd")
	public String oldPasswd;
	@SerializedName("passwd")
	public String passwd;
	/**
	 * @return the oldPasswd
	 */
	public String getOldPasswd() {
		return oldPasswd;
	}
	/**
	 * @param oldPasswd the oldPasswd to set
	 */
	public void setOldPasswd(String oldPasswd) {
		this.oldPasswd = oldPasswd;
	}
	/**
	 * @return the passwd
	 */
	public String getPasswd() {
		return passwd;
	}
	/**
	 * @param passwd the passwd to set
	 */
	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

    /**
     * The output is built by JSONBuilder.getChangePwdByOldJson, so check that method when renaming these
     * fields or their keys.
     */
    public String toJson() {
        return JSONBuilder.getChangePwdByOldJson(this);
    }
	
	
}
