/*
 * Gson-mapped request pairing password text under the passwd key with a validation code. Both
 * fields are public and have plain accessors.
 */
package com.belvaro.driver.request;

import com.google.gson.annotations.SerializedName;

public class ChangePwdRequest {

    /**
     * 密码
     */
	@SerializedName("passwd")
    public String passwd;

    /**
     * 验证码
     */
	@SerializedName("validateCode")
    public String validateCode;

    public String getPasswd() {
        return passwd;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

}
