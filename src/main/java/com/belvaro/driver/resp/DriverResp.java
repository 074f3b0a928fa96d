package com.belvaro.driver.resp;

import com.belvaro.common.entity.driverbean.DriverInfo;

/**
   * @Description:司机详细信息（字段在DriverInfo中定义）
*/
public class DriverResp extends DriverInfo{


}
