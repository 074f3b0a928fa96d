/*
 * Takes a parameter map and returns a converted map.
 */
package com.belvaro.common.interfaces;

import java.util.Map;

/**
 * 模块间的数据转换服务（经 ARouter 按路径取得）。
 */
public interface IDataConvert {

    Map<String, Object> convert(Map<String, Object> params);
}
