/* Stand-in for the WeChat SDK's WXAPIFactory (WeChat SDK not served). WeChat is taken as not installed:
 * a payment request is answered at once, the way WeChat answers, by starting the app's
 * <package>.wxapi.WXPayEntryActivity with a cancelled (unpaid) result; handleIntent hands such a result
 * to the handler. Nothing is ever paid. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    static final String EXTRA_TYPE = "_wxapi_stub_type";
    static final String EXTRA_ERR_CODE = "_wxapi_stub_errcode";
    static final String EXTRA_ERR_STR = "_wxapi_stub_errstr";

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Intent intent = new Intent();
                intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(EXTRA_TYPE, req.getType());
                intent.putExtra(EXTRA_ERR_CODE, BaseResp.ERR_USER_CANCEL);
                intent.putExtra(EXTRA_ERR_STR, "WeChat is not installed");
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                    return false;
                }
                final int type = intent.getIntExtra(EXTRA_TYPE, 0);
                BaseResp resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ERR_USER_CANCEL);
                resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
