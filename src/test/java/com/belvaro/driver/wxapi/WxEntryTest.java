/*
 * Checks the two WeChat callback activities under Robolectric. The pay test follows the path a
 * real payment takes: sending a PayReq starts WXPayEntryActivity, which relays the result to a
 * local receiver and closes. The share test calls the message hook directly and reads the toast it
 * raises. The two tests share no state.
 */
package com.belvaro.driver.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The WeChat callback screens: the pay result is relayed in-process, shared app messages show their info. */
@RunWith(RobolectricTestRunner.class)
public class WxEntryTest {

    @Test
    public void payResultIsRelayedAsALocalBroadcast() {
        // A bare activity stands in as the calling screen, so the callback intent can be read from
        // its shadow's list of started activities.
        Activity payer = Robolectric.buildActivity(Activity.class).setup().get();
        // Sending the request is what makes the callback intent appear in the shadow. Both the app
        // id and the empty PayReq only need to reach the WeChat API call.
        WXAPIFactory.createWXAPI(payer, "wx-app").sendReq(new PayReq());
        Intent callback = shadowOf(payer).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), callback.getComponent().getClassName());

        // Collects every broadcast the receiver gets, so the count below shows that exactly one
        // result was relayed.
        List<Intent> results = new ArrayList<>();
        // The receiver must be registered before the activity is built, because the activity
        // broadcasts and finishes during setup(). A receiver added later would see nothing.
        LocalBroadcastManager.getInstance(payer).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, new IntentFilter(WXPayEntryActivity.WX_PAY_ACTION));
        // Built from the captured callback intent, so the activity handles the response that the
        // request above produced.
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, callback).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(1, results.size());
        // A missing extra reads as 0, which is ERR_OK and not ERR_USER_CANCEL, so this also proves
        // the extra was set.
        assertEquals(BaseResp.ERR_USER_CANCEL, results.get(0).getIntExtra("errorCode", 0));
    }

    @Test
    public void sharedAppMessageShowsItsInfo() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // The message carries a WXAppExtendObject, and its extInfo string is the text the toast is
        // expected to repeat verbatim.
        WXMediaMessage message = new WXMediaMessage();
        WXAppExtendObject ext = new WXAppExtendObject();
        ext.extInfo = "waybill=4001";
        message.mediaObject = ext;
        activity.onShowMessageFromWXReq(message);
        assertEquals("waybill=4001", ShadowToast.getTextOfLatestToast());
    }
}
