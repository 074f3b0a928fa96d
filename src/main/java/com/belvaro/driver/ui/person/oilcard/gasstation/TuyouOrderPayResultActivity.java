/*
 * Shows the payment result screen for a gas station order, reusing the parent result screen and
 * carrying the selected station in the launch intent. The start methods build that intent, and
 * onCreate reads the station back before the parent's own setup runs. onBack chooses where to go
 * from the inherited success flag and the static quick-pay flag on the confirmation screen.
 * goDetail reopens the station detail screen with the same station object.
 */
package com.belvaro.driver.ui.person.oilcard.gasstation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belvaro.common.utils.ActivityUtils;
import com.belvaro.driver.resp.oilcardresp.TuyouOilSitesResp;
import com.belvaro.driver.ui.person.oilcard.OrderPayResultActivity;

public class TuyouOrderPayResultActivity extends OrderPayResultActivity {
    /**
     * Station read from the intent in onCreate, or null when the extra is absent; goDetail passes
     * it on to the detail screen unchanged.
     */
    TuyouOilSitesResp.TuyouOilSites sites;

    public static void start(Context context,
                             TuyouOilSitesResp.TuyouOilSites sites,
                             boolean isSucess,
                             String payResultMsg,
                             String submitButtonText) {
        // Shorter form: uses a fixed title and no sub message, passing null so no sub-message
        // extra is added.
        TuyouOrderPayResultActivity.start(context, sites, isSucess, "支付订单", payResultMsg, null, submitButtonText);
    }

    public static void start(Context context,
                             TuyouOilSitesResp.TuyouOilSites sites,
                             boolean isSucess,
                             String titleText,
                             String payResultMsg,
                             String payResultSubMsg,
                             String submitButtonText) {
        Intent intent = new Intent(context, TuyouOrderPayResultActivity.class);
        intent.putExtra(OilGasConstant.TUYOU_EXTRA_KEY, sites);
        intent.putExtra("isSucess", isSucess);
        // Null or empty title, sub message and button text are left out of the intent entirely, so
        // the receiving screen finds no extra for them rather than an empty string; payResultMsg
        // is always put, even when null.
        if (!TextUtils.isEmpty(titleText))
            intent.putExtra("titleText", titleText);
        intent.putExtra("payResultMsg", payResultMsg);
        if (!TextUtils.isEmpty(payResultSubMsg))
            intent.putExtra("payResultSubMsg", payResultSubMsg);
        if (!TextUtils.isEmpty(submitButtonText))
            intent.putExtra("submitButtonText", submitButtonText);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the field is already set while the parent's creation
        // steps run.
        sites = (TuyouOilSitesResp.TuyouOilSites) getIntent().getSerializableExtra(OilGasConstant.TUYOU_EXTRA_KEY);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBack() {
        // Success with quick pay returns to the station list; success without it opens the station
        // detail; failure returns to the order confirmation screen.
        if (isSucess) {
            if (OrderConfirmActivity.isQuickPay) {
                ActivityUtils.returnToActivity(this, TuyouGasStationListActivity.class);
            } else
                goDetail();
        } else {
            ActivityUtils.returnToActivity(this, OrderConfirmActivity.class);
        }
    }

    @Override
    public void goDetail() {
        Intent intent = new Intent(context, GasStationDetailActivity.class);
        intent.putExtra(OilGasConstant.TUYOU_EXTRA_KEY, sites);
        // With CLEAR_TOP plus SINGLE_TOP, a detail screen already in the back stack has everything
        // above it removed and receives this intent through onNewIntent instead of being
        // recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        // context is inherited from the parent; the finish step is skipped when it is not an
        // Activity.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
