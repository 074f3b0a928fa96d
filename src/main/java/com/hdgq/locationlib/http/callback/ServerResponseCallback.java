/*
 * Turns an OkGo HTTP response into a ServerResponse by parsing the body text as JSON with
 * fastjson, leaving the handling of the result to subclasses.
 */
package com.hdgq.locationlib.http.callback;

import com.alibaba.fastjson.JSON;
import com.hdgq.locationlib.http.model.ServerResponse;
import com.lzy.okgo.callback.AbsCallback;
import com.qihoo.SdkProtected.locationsdkgd_support.Keep;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 描述：响应抽象
 */
@Keep
public abstract class ServerResponseCallback extends AbsCallback {
    @Override
    public Object convertResponse(Response response) throws IOException {
        ResponseBody body = response.body();
        // A missing body yields null rather than a parse attempt.
        if(body == null){
            return null;
        }
        return JSON.parseObject(body.string(), ServerResponse.class);
    }
}
