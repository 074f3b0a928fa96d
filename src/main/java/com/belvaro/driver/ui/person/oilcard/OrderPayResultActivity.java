/*
 * Shows a payment result screen with a success or failure icon and colour, a main message, an
 * optional sub-message, an optional button label and an optional key/value block. The static start
 * methods put these into Intent extras and launch TuyouOrderPayResultActivity. The key/value rows
 * travel through the static headInfos map instead of the Intent; onCreate reads the map and
 * onDestroy empties it. The back key, the title-bar back button and the submit button all go
 * through onBack, which subclasses can override.
 */
package com.belvaro.driver.ui.person.oilcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.common.views.funnyview.events.OnClick;
import com.belvaro.common.views.keyvalueview.KeyValueListView;
import com.belvaro.common.views.keyvalueview.KeyValueView;
import com.belvaro.common.views.titleview.TitleBar;
import com.belvaro.driver.R;
import com.belvaro.driver.ui.person.oilcard.gasstation.TuyouOrderPayResultActivity;

import java.util.LinkedHashMap;

/**
 * 支付结果
 */
public class OrderPayResultActivity extends CommonAbstractBaseActivity {
    /**
     * These extra keys must match between start and onCreate. The success flag uses the literal
     * "isSucess" in both places instead of a constant.
     */
    public static final String TITLE_TEXT = "titleText";
    public static final String BUTTON_TEXT = "submitButtonText";
    public static final String RESULT_TEXT = "payResultMsg";
    public static final String RESULT_TEXT_SUB = "payResultSubMsg";

     @ViewInject(R.id.payResultIcon)
    ImageView payResultIcon;
    @ViewInject(R.id.payResultMsg)
    TextView payResultMsgView;
    @ViewInject(R.id.payResultSubMsg)
    TextView payResultSubMsgView;
    @ViewInject(R.id.submit)
    Button submitButton;
    @ViewInject(R.id.payTitle)
    TitleBar titleBar;
    @ViewInject(R.id.keyValueListView)
    KeyValueListView keyValueListView;
    @ViewInject(R.id.gap15)
    View gapView;

    /**屏幕中间的内容*/
    protected static LinkedHashMap<String,String> headInfos = new LinkedHashMap<>();

    protected boolean isSucess;

    /**
     *
     * @param activity 必填项
     * @param isSucess
     * @param payResultMsg
     * @param submitButton 可空
     */
    public static void start(Context activity,boolean isSucess,String payResultMsg,String submitButton){
        // This short form fixes the title and passes no head info and no sub-message.
        start(activity,isSucess,"支付订单",null,payResultMsg,null,submitButton);
    }
    /**
     *
     * @param activity 必填项
     * @param isSucess
     * @param title 可空
     * @param headInfo 可空 block区域 显示数据
     * @param payResultMsg
     * @param payResultMsgTips 可空
     * @param submitButton 可空
     */
    public static void start(Context activity,boolean isSucess,String title,LinkedHashMap<String,String> headInfo,String payResultMsg,String payResultMsgTips,String submitButton){
         // Only the class named here is launched, not OrderPayResultActivity itself.
         Intent intent = new Intent(activity, TuyouOrderPayResultActivity.class);
         intent.putExtra("isSucess",isSucess);
         // Empty optional values are not added as extras. onCreate checks both hasExtra and
         // emptiness, so the layout's default text stays when a value is missing or empty.
         if(!TextUtils.isEmpty(title)){
             intent.putExtra(TITLE_TEXT,title);
         }
         intent.putExtra(RESULT_TEXT,payResultMsg);
         if(!TextUtils.isEmpty(payResultMsgTips)){
             intent.putExtra(RESULT_TEXT_SUB,payResultMsgTips);
         }
         if(!TextUtils.isEmpty(submitButton)){
             intent.putExtra(BUTTON_TEXT,submitButton);
         }
         // A null headInfo leaves the shared map as it is. A non-null one replaces its contents,
         // because the map is cleared before putAll.
         if(headInfo!=null){
             headInfos.clear();
             headInfos.putAll(headInfo);
         }
         activity.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Emptying the shared static map keeps its rows from appearing on the next result screen
        // that is started without head info.
        headInfos.clear();
        super.onDestroy();
    }

     @Override
     public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_gasstation_pay_result);
         // Injection must run after setContentView and before any annotated field is used below.
         FunnyView.inject(this);
         // A missing flag defaults to false, so the failure icon and red text are shown.
         isSucess = getIntent().getBooleanExtra("isSucess", false);
         if(isSucess){
             payResultIcon.setImageResource(R.drawable.pay_success_img);
             payResultMsgView.setTextColor(getResources().getColor(R.color.color_33bd4d));
         }else{
             payResultIcon.setImageResource(R.drawable.pay_fail_img);
             payResultMsgView.setTextColor(getResources().getColor(R.color.red));
         }

         if (getIntent().hasExtra(RESULT_TEXT)) {
             String text =  getIntent().getStringExtra(RESULT_TEXT);
             if(!TextUtils.isEmpty(text)){
                 payResultMsgView.setText(text);
             }
         }
         if (getIntent().hasExtra(RESULT_TEXT_SUB)) {
             String text =  getIntent().getStringExtra(RESULT_TEXT_SUB);
             if(!TextUtils.isEmpty(text)){
                 payResultSubMsgView.setText(text);
             }
         }
        // The gap and the key/value list appear only when the shared map has entries. The row
        // callback does nothing.
        if(headInfos!=null&&!headInfos.isEmpty()){
            gapView.setVisibility(View.VISIBLE);
            keyValueListView.setKeyValues(headInfos, new KeyValueListView.KeyValueListViewListener() {
                @Override
                public void onKeyValueView(String s, String s1, KeyValueView keyValueView) {

                }
            });
        }
         if (getIntent().hasExtra(BUTTON_TEXT)) {
             String text =  getIntent().getStringExtra(BUTTON_TEXT);
             if(!TextUtils.isEmpty(text)){
                 submitButton.setText(text);
             }
         }

         titleBar.setLeftBtnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 onBack();
             }
         });
     }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so that it exits through onBack like the other exits.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下的如果是BACK
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This is the single exit path for back, title bar and submit. A subclass can override it to
     * change where the user goes.
     */
    protected void onBack() {
        finish();
    }

    @OnClick({R.id.submit})
    public void onViewClicked(View view) {
        onBack();
    }
    public void goDetail(){

    }
}
