/*
 * Routed provider that turns a request map into a result map. Only an Integer "type" equal to 1
 * yields an entry, which maps "user_default_header_icon" to a drawable resource id.
 */
package com.tools.fkhimlib.service;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.belvaro.common.interfaces.IDataConvert;
import com.tools.fkhimlib.R;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/im/check/service")
public class IMDataExchange implements IProvider, IDataConvert {

    @Override
    public void init(Context context) {

    }

    @Override
    @NonNull
    public Map<String, Object> convert(Map<String, Object> varMap) {
        Map<String,Object> hashMap = new HashMap<>();
        Object object = varMap.get("type");
        // An absent, non-Integer or different type returns the empty new map, never null and never
        // the input map.
        if(object instanceof Integer){
            int type = (int) object;
            if(type == 1){
                hashMap.put("user_default_header_icon", R.drawable.fkh_icon_group_member);
            }
        }
        return hashMap;
    }

}
