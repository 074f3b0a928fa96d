package com.belvaro.authenticator.domain;

import com.belvaro.authenticator.entity.license.RegisterCarBaseEntity;

/**
 * 车主认证请求：与注册车辆相同的证件信息
 */
public class AuthOwnerReq extends RegisterCarBaseEntity {
}
