package com.belvaro.common.interfaces.locationImp;

import com.belvaro.common.entity.mapentity.LocationHolder;

/**
 * 定位结束的回调，失败时 locationHolder.isLocationSuccess() 为 false。
 */
public interface ILocationResult {

    void onLocationFinished(LocationHolder locationHolder);
}
