/*
 * Shows an insurer's agreement page in a WebView and lets the user continue to the fill-in form
 * only after ticking the confirmation checkbox. onCreate runs layout, injection, extra parsing and
 * view setup in that order, because initViews needs both the injected views and the insuranceType
 * read from the intent. The type picks the logo, service number and local HTML asset, and the
 * loading dialog follows page progress. Next forwards the type to InsuranceFillInfoActivity and
 * closes this screen.
 */
package com.belvaro.fkhinsurancelib.ui;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.dialog.LoadingDialog;
import com.belvaro.fkhinsurancelib.R;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

public class InsuranceAgreementListActivity extends CommonAbstractBaseActivity implements CompoundButton.OnCheckedChangeListener {
    @ViewResource("btn_insurance_next")
    public Button btn_insurance_next;

    @ViewResource("iv_insurance_logo")
    public ImageView iv_insurance_logo;
    @ViewResource("tv_insurance_service_phone")
    public TextView tv_insurance_service_phone;
    @ViewResource("iv_insurance_service_call")
    public ImageView iv_insurance_service_call;

    @ViewResource("wv_agreement_detail")
    public WebView wv_agreement_detail;
    @ViewResource("cb_insurance_confirm")
    public CheckBox cb_insurance_confirm;

    /**
     * Set by initViews just before showHTMLContent reads it.
     */
    public String mUrl;

    /**
     * Stays 0 when the intent has no extras, which initViews then handles through its non-1
     * branch.
     */
    public int insuranceType; // 1:阳光  2：太平洋

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_agreement);
        onInit();
        ViewInjector.inject(this);
        initExtras();
        initViews();
    }

    private void initExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            insuranceType = getIntent().getExtras().getInt("insuranceType");
            // getInt returns 0 for a missing key, so an absent type becomes 1.
            if (insuranceType == 0)
            insuranceType = 1;
        }
    }

    private void initWebView() {
        // Cache and form data are cleared each time the screen opens; zoom is turned off, and
        // JavaScript and DOM storage are turned on.
        wv_agreement_detail.clearCache(true);
        wv_agreement_detail.clearFormData();
        wv_agreement_detail.getSettings().setSupportZoom(false);
        wv_agreement_detail.getSettings().setJavaScriptEnabled(true);
        wv_agreement_detail.getSettings().setDomStorageEnabled(true);

        wv_agreement_detail.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                try {
                    // Any exception from showing the error text is swallowed so this callback
                    // never throws.
                    toast(description);
                } catch (Exception e) {

                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this WebView instead of leaving the screen.
                view.loadUrl(url); //加载新的URL地址
                return true; //返回true,代表事件已处理,事件流到此终止
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // At finish the dialog is hidden only if progress is at least 70;
                // onProgressChanged also hides it at 100, so either path can dismiss it.
                if (view.getProgress() >= 70) {
                    try {
                        LoadingDialog.hide(); //加载完毕，则隐藏进度框
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LoggerCapture.e("HelpActivity/initWebView # onReceivedSslError....");
                handler.cancel(); // 拒绝无效证书
            }
        });

        wv_agreement_detail.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(final WebView view, int newProgress) {
                try {
                    if (newProgress == 100) {
                        LoadingDialog.hide();
                    } else {
                        // Each progress update below 100 calls show again, so show runs repeatedly
                        // during a single load.
                        LoadingDialog.show(context);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 展示本地的HTML文件
     */
    private void showHTMLContent() {
        String html = "";
        // initViews sets mUrl in both branches before calling this, so the fallback asset is
        // reached only if mUrl is empty.
        if (StringUtils.isNotEmpty(mUrl)){
            html = mUrl;
        }else {
            html = "file:///android_asset/tpyinsurance.html";
        }
        wv_agreement_detail.loadUrl(html);
    }


    @Override
    public void initViews() {
        // From the first toggle onward, Next's enabled state mirrors the checkbox.
        cb_insurance_confirm.setOnCheckedChangeListener(this);

        // Only type 1 gets the first logo, number and asset; any other value, such as 0 or 2, gets
        // the second set.
        if (insuranceType == 1){
            iv_insurance_logo.setImageResource(R.drawable.insurance_contract_logo_sun);
            tv_insurance_service_phone.setText("95510");
            mUrl = "file:///android_asset/yginsurance.html";
        }else {
            iv_insurance_logo.setImageResource(R.drawable.insurance_contract_logo_the_pacific);
            tv_insurance_service_phone.setText("95500");
            mUrl = "file:///android_asset/tpyinsurance.html";
        }

        // The clients must be attached before loading so they see the first page's progress and
        // errors.
        initWebView();
        showHTMLContent();

    }

    @Override
    public void onUpdateUI(Object result, boolean isSuccess) {

    }

    @OnClickEvent("btn_back")
    public void btnBackOnClickListener(View view) {
        // A true result from the check drops the click before any action.
        if (RepeatClickUtils.check()) return;
        onBackEvent();
    }

    @Override
    public void onBackEvent() {
        finish();
    }

    @OnClickEvent("iv_insurance_service_call")
    public void onCallServiceClick(View view) {
        if (RepeatClickUtils.check()) return;

        // 拨打保险客服电话
        String phoneNumberStr = "tel:" + tv_insurance_service_phone.getText().toString();
        // The displayed number, prefixed with tel:, is passed to the routed call screen as the
        // phone_number extra.
        ARouter.getInstance().build("/public/makeCall").withString("phone_number", phoneNumberStr).navigation();

    }

    @OnClickEvent("btn_insurance_next")
    public void onInsuranceNextClick(View view) {
        if (RepeatClickUtils.check()) return;

        // 去下单界面
        Bundle bundle = new Bundle();
        // The form screen receives the same type this screen used, and finish removes the
        // agreement screen from the back stack.
        bundle.putInt("insuranceType", insuranceType);
        ActivityUtils.gotoModel(context, InsuranceFillInfoActivity.class, bundle);
        finish();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        btn_insurance_next.setEnabled(isChecked);
    }
}
