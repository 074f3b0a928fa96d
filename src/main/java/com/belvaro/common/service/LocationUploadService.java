package com.belvaro.common.service;

import com.belvaro.driver.updateLocation.jt808.UpdateLocationService;

/**
 * 位置上报的后台服务：网络变化(UpdateLocationService.ACTION 与 NET_STATE)和服务端消息都发给它，
 * 行为与 UpdateLocationService 相同。
 */
public class LocationUploadService extends UpdateLocationService {
}
