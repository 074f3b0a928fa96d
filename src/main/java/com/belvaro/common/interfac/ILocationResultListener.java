package com.belvaro.common.interfac;

import com.belvaro.common.interfaces.locationImp.ILocationResult;

/**
 * 旧包名下的定位回调，与 ILocationResult 相同。
 */
public interface ILocationResultListener extends ILocationResult {
}
