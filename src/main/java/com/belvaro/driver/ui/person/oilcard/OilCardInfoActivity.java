/*
 * Shows a payment QR code for the user's fuel card and keeps it fresh while the screen is open.
 * doRequestNetApiForUI builds the ApiHandler and asks for a first code. Each successful code
 * schedules the next request 60 seconds later through the handler. Any failure stops that cycle
 * and shows a refresh view that starts it again. A broadcast that reports a finished payment opens
 * OilPayResultActivity and closes this screen, and onDestroy cancels pending requests, restores
 * the screen brightness raised during create and unregisters the receiver.
 */
package com.belvaro.driver.ui.person.oilcard;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.appUtils.AndroidUtil;
import com.belvaro.common.utils.ui.TemplateTitleUtil;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.widget.qrcode.QRCodeView;
import com.belvaro.driver.R;
import com.belvaro.driver.service.api.IOilCardService;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

public class OilCardInfoActivity extends CommonAbstractBaseActivity {

    @ViewResource("qr_image")
    QRCodeView qrCodeView;
    @ViewResource("rl_fresh_qr_code")
    View freshQrCodeView;
    @ViewResource("tv_card_number")
    TextView cardNumberTv;
    @ViewResource("oilCardList")
    ListView oilCardList;
    @ViewResource("sb_use_credit_better")
    ToggleButton creditToggle;
    @ViewResource("rl_use_credit_better")
    View creditLayout;


    /**
     * Created in doRequestNetApiForUI. onDestroy, the refresh click and the credit toggle all use
     * it, so they rely on that method having already run.
     */
    ApiHandler apiHandler;
    /**
     * Brightness from before this screen changed it. It is kept across recreation so that
     * onDestroy restores the user's value and not 175.
     */
    float savedLightValue;
    String carId;
    /**
     * Seconds between code refreshes. 60 becomes a 60000 ms delay in sendDelayedRequest.
     */
    private final int refreshIntervalSeconds = 60;
    int fuelType = 1;// 1：油，2：气
    int hasCredit = 0;// 1：有此功能选项，0：没有此功能
    private MyBroadcastReceiver receiver;
    /**
     * Set in onDestroy so that a reply arriving afterwards does not schedule another request on a
     * closed screen.
     */
    private boolean destroyed;

    @Override
    public void getIntentParamter(Intent intent) {
        carId = intent.getStringExtra("CAR_ID");
        fuelType = intent.getIntExtra("fuelType", 1);
        hasCredit = intent.getIntExtra("hasCredit", 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
        AndroidUtil.keepScreenOn(this);
        setContentView(R.layout.activity_oil_card_info);
        receiver = new MyBroadcastReceiver();
        // The receiver is registered on every create and unregistered in onDestroy, so the two
        // calls must stay paired.
        registerResultReceiver();
        ViewInjector.inject(this);
        TemplateTitleUtil.setTitle(this, "我的油卡");
        TemplateTitleUtil.registerBackEnvent(this);
        if( 2 == fuelType){
            TemplateTitleUtil.setTitle(this, "我的气卡");
        }
        // After recreation, the value saved before the first change is reused rather than read
        // again, and the brightness is not set a second time.
        if (savedInstanceState != null) {
            savedLightValue = savedInstanceState.getFloat("lightValue");
        } else {
            savedLightValue = AndroidUtil.getLightValue(this);
            AndroidUtil.setLightValue(this, 175.0F);
        }
        // The credit row appears only when hasCredit is 1. It then starts switched on, so the
        // first request sends "Y".
        creditLayout.setVisibility(1 == hasCredit ? View.VISIBLE : View.GONE);
        if(1 == hasCredit){
            creditToggle.setChecked(true);
            creditToggle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every touch is consumed, so the toggle never flips by itself; only the
                    // dialog's confirm button changes it.
                    if (event.getAction() != MotionEvent.ACTION_UP) {
                        return true;
                    }
                    final boolean isChecked = creditToggle.isChecked();
                    DialogUtils.alert(getActivity(), false, null,
                            (isChecked ? "是否关闭" : "是否开启") + "\n\n使用运费授信额度消费？",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    creditToggle.setChecked(!isChecked);
                                    // Any pending refresh is dropped and a new code is fetched at
                                    // once, so the shown code matches the new Y or N credit
                                    // choice.
                                    apiHandler.removeMessages(REQUEST_API);
                                    apiHandler.sendDelayedRequest(0);
                                }
                            }, null);
                    return true;
                }
            });
        }
    }

    private void registerResultReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belvaro.oil.qr.pay.result");
        registerReceiver(receiver, filter);
    }

    class MyBroadcastReceiver extends BroadcastReceiver{

        private MyBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A received result broadcast always closes this screen. A missing msgId is passed on
            // as 0.
            if(null != intent){
                long msgId = intent.getLongExtra("msgId", 0L);
                openPayResult(msgId);
                finish();

            }
        }
    }

    private void openPayResult(long msgId){
        Intent intent = new Intent();
        intent.setClass(this, OilPayResultActivity.class);
        intent.putExtra("msgId", msgId);
        startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putFloat("lightValue", savedLightValue);
    }

    @Override
    public void doRequestNetApiForUI() {
        apiHandler = new ApiHandler();
        apiHandler.requestScanResult();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Pending refresh messages are removed so the handler does not call the server after the
        // screen is gone.
        apiHandler.removeMessages(REQUEST_API);
        AndroidUtil.setLightValue(this, savedLightValue);
        unregisterReceiver(receiver);
    }

    @OnClickEvent("rl_fresh_qr_code")
    public void rl_fresh_qr_code(View view) {
        // When RepeatClickUtils.check() returns true the tap is ignored. Otherwise the refresh
        // view is hidden and a code is fetched at once.
        if (RepeatClickUtils.check()) {
            return;
        }
        ViewUtil.setVisibility(freshQrCodeView, View.GONE);
        apiHandler.requestScanResult();
    }

    /**
     * Message code used for every scheduled code refresh.
     */
    public static final int REQUEST_API = 0x0B;

    /**
     * Created with no looper argument, so it runs on the thread that built it. Each REQUEST_API
     * message fetches a new code.
     */
    class ApiHandler extends Handler {

        private ApiHandler() {
        }

        public void sendDelayedRequest(int delaySeconds) {
            this.sendEmptyMessageDelayed(REQUEST_API, delaySeconds * 1000);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_API:
                    requestScanResult();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }

        public void requestScanResult() {
            RetrofitHelper.sendRequest(null, new HttpServicesHolder() {
                @Override
                public Observable getHttpObservable(Object serviceApi) {
                    return queryScanResult((IOilCardService) serviceApi);
                }

                public Observable<EntityResp<String>> queryScanResult(IOilCardService service) {
                    // The credit flag is "Y" or "N" from the toggle when the option exists, and
                    // null otherwise.
                    return service.getOilCardScanResult(app.getUserId_2(), carId, 1 == hasCredit ? (creditToggle.isChecked() ? "Y" : "N") : null);
                }
            }, new BaseHttpObserver() {
                @Override
                public void handleResultNoDataResp(Object response) {
                    handleNoDataResult((EntityResp<String>) response);
                }

                @Override
                public void handleResultOkResp(Object response) {
                    handleScanResult((EntityResp<String>) response);
                }

                @Override
                public void handleResultOtherResp(Object response) {
                    showRefreshButton((EntityResp<String>) response);
                }

                protected void handleScanResult(EntityResp<String> resp) {
                    // Example: a reply with empty data shows the refresh view and schedules
                    // nothing, while non-empty data redraws the code and queues the next fetch 60
                    // seconds later.
                    if( TextUtils.isEmpty(resp.getData())){
                        showRefreshButton(resp);
                    }else {
                        ViewUtil.setVisibility(freshQrCodeView, View.GONE);
                        qrCodeView.update(resp.getData());
                        if (!destroyed) {
                            sendDelayedRequest(refreshIntervalSeconds);
                        }
                    }
                }

                protected void handleNoDataResult(EntityResp<String> resp) {
                    showRefreshButton(resp);
                }

                // Showing the refresh view is the only failure handling. Nothing is scheduled, so
                // the next refresh waits for a tap.
                protected void showRefreshButton(EntityResp<String> response) {
                    ViewUtil.setVisibility(freshQrCodeView, View.VISIBLE);
                }

                @Override
                public void onError(Throwable e) {
                    ViewUtil.setVisibility(freshQrCodeView, View.VISIBLE);
                    super.onError(e);
                }
            });
        }
    }
}
