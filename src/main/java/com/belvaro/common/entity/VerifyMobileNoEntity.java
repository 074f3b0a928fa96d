package com.belvaro.common.entity;

import com.belvaro.common.entity.baseentity.BaseResp;

/**
 * 来电号码校验的返回，rescode 为 1200 时号码是平台认证用户。
 */
public class VerifyMobileNoEntity extends BaseResp {
}
