/*
 * Extends the inherited car registration fields with sijiId, which Gson serializes under that key.
 */
package com.belvaro.driver.entity.req;

import com.belvaro.authenticator.entity.license.RegisterCarBaseEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 司机/车主注册车辆
 */
public class RegisterCarReq extends RegisterCarBaseEntity {

	@SerializedName("sijiId")
	public long sijiId;

	public void setSijiId(long sijiId) {
		this.sijiId = sijiId;
	}
}
