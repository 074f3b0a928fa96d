/*
 * Result screen for oil-card payments, started with extras that carry the title, result text,
 * optional sub-text and button label. The head rows do not travel in the intent; they are copied
 * into the static headInfos before the activity starts. When the screen closes after a success it
 * reports RESULT_OK, so a caller that used startForResult can close itself as well.
 */
package com.belvaro.driver.ui.person.oilcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.LinkedHashMap;

public class OilCardChargeResultActivity extends OrderPayResultActivity {

    /**
     * Short form with the default title "支付订单", no head rows and no sub-text.
     */
    public static void start(Context context, boolean isSuccess, String payResultText, String submitText) {
        start(context, isSuccess, "支付订单", null, payResultText, null, submitText);
    }

    public static void start(Context context, boolean isSuccess, String titleText,
                                         LinkedHashMap<String, String> headMap,
                             String payResult, String payResultSubText, String submitText) {
        Intent intent = new Intent(context, OilCardChargeResultActivity.class);
        intent.putExtra("isSucess", isSuccess);
        // An empty title, sub-text or button text is left out of the intent. The result text is
        // always put, even when null.
        if (!TextUtils.isEmpty(titleText)) {
            intent.putExtra("titleText", titleText);
        }
        intent.putExtra("payResultMsg", payResult);
        if(!TextUtils.isEmpty(payResultSubText)){
            intent.putExtra("payResultSubMsg", payResultSubText);
        }

        if (!TextUtils.isEmpty(submitText)) {
            intent.putExtra("submitButtonText", submitText);
        }

        // A null map keeps whatever rows an earlier call left in headInfos, while a non-null map
        // replaces all of them.
        if (headMap != null) {
            headInfos.clear();
            headInfos.putAll(headMap);
        }

        context.startActivity(intent);
    }

    public static void startForResult(Activity activityContext, boolean isSuccess, String payResultText, String submitText, int requestCode) {
        startForResult(activityContext, isSuccess, "支付订单", null, payResultText, null, submitText, requestCode);
    }

    public static void startForResult(Activity activityContext, boolean isSuccess, String titleText,
                                      LinkedHashMap<String, String> headMap,
                                      String payResultText, String payResultSubMsg, String submitText, int requestCode) {
        Intent intent = new Intent(activityContext, OilCardChargeResultActivity.class);
        intent.putExtra("isSucess", isSuccess);
        if (!TextUtils.isEmpty(titleText)) {
            intent.putExtra("titleText", titleText);
        }
        intent.putExtra("payResultMsg", payResultText);
        if(!TextUtils.isEmpty(payResultSubMsg)){
            intent.putExtra("payResultSubMsg", payResultSubMsg);
        }

        if (!TextUtils.isEmpty(submitText)) {
            intent.putExtra("submitButtonText", submitText);
        }

        if (headMap != null) {
            headInfos.clear();
            headInfos.putAll(headMap);
        }
        activityContext.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBack() {
        // Only a successful result sets RESULT_OK. Otherwise the caller gets the default canceled
        // result, so a caller waiting on request code 100 closes only after success.
        if(isSucess){
            setResult(Activity.RESULT_OK);
        }
        finish();
    }
}
