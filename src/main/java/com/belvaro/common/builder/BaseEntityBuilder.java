package com.belvaro.common.builder;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.network.RetrofitHelper;

/**
 * 把接口返回的 JSON 解析成实体。JSON 为空或格式不对时返回 null。
 */
public class BaseEntityBuilder {

    public static <T> T getTemplateResult(String json, Class<T> clazz) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return RetrofitHelper.fromJson(json, clazz);
        } catch (Exception e) {
            ExceptionCollecter.collect(e);
            return null;
        }
    }

    public static BaseResp getBaseResp(String json) {
        return getTemplateResult(json, BaseResp.class);
    }
}
