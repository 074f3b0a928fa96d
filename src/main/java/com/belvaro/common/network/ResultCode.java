/*
 * Names numeric result codes; getId returns the number, e.g. PASS_OK gives 1200 and NO_DATA 1204.
 */
package com.belvaro.common.network;

/**
 * 接口返回码（BaseResp.rescode）。
 */
public enum ResultCode {
    /** 成功 */
    PASS_OK(1200),
    /** 成功，无数据 */
    NO_DATA(1204),
    /** 服务端未配置相关信息 */
    SERVICE_NOT_FOUND(1404),
    /** 未设置支付密码 */
    USER_BALANCE_PWD_NOT_EXIST(2055),
    /** 支付密码错误 */
    USER_PAY_PASSWORD_ERROR(2059),
    /** 支付密码已锁定 */
    USER_PAY_PASSWORD_LOCK(2060);

    private final int id;

    ResultCode(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
