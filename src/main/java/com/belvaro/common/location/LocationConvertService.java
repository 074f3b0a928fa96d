/*
 * ARouter provider that copies the incoming map and rewrites its longitude and latitude entries as
 * Double, leaving every other key as it was.
 */
package com.belvaro.common.location;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.belvaro.common.interfaces.IDataConvert;

import java.util.HashMap;
import java.util.Map;

/**
 * 坐标转换服务：把定位得到的 "longitude"、"latitude"（数字或数字文本）转为接口要的 Double；
 * 定位与接口用同一坐标系，数值不变。
 */
@Route(path = "/lbs/location/convert")
public class LocationConvertService implements IProvider, IDataConvert {

    @Override
    public void init(Context context) {
    }

    @Override
    public Map<String, Object> convert(Map<String, Object> params) {
        Map<String, Object> result = new HashMap<>(params);
        for (String key : new String[]{"longitude", "latitude"}) {
            Object value = params.get(key);
            // The value is parsed through toString, so 116.4 and "116.4" both give 116.4; a
            // missing key becomes an explicit null entry, and non-numeric text throws
            // NumberFormatException.
            result.put(key, value == null ? null : Double.valueOf(value.toString()));
        }
        return result;
    }
}
