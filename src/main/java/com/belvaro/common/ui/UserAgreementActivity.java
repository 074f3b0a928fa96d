/*
 * Shows an agreement page from a URL in a WebView. If a home activity was passed in, the user must
 * accept through the next button; if not, they can simply go back. onCreate injects views, adds a
 * WebView to the content frame, reads the extras, then configures and loads the page. Load
 * progress hides the loading dialog and enables the next button. Accepting stores a flag for the
 * user in shared preferences, opens the home activity with the given bundle and closes this page.
 */
package com.belvaro.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.belvaro.common.R;
import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.dialog.LoadingDialog;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

public class UserAgreementActivity extends CommonAbstractBaseActivity {

    /**
     * Extra keys read in initExtras; HOME_CLASS_NAME carries a fully qualified activity class
     * name.
     */
    public static final String AGREEMENT_URL = "param_3";

    public static final String HOME_CLASS_NAME = "param_1";

    public static final String HOME_BUNDLE = "param_2";

    public static final String USER_ID = "param_4";
    @ViewResource("btn_insurance_next")
    public Button nextButton;

    public WebView webView;
    public String agreementUrl;
    public Bundle homeBundle;
    public String userId;
    public int mode;

    public Class<? extends Activity> homeClass;

    @ViewResource("btn_back")
    public Button backButton;

    @ViewResource("fl_content")
    public FrameLayout contentLayout;

    private void initExtras() {
        Intent i = getIntent();
        agreementUrl = i.getStringExtra(AGREEMENT_URL);
        homeBundle = i.getBundleExtra(HOME_BUNDLE);
        userId = i.getStringExtra(USER_ID);

        // The class is resolved by name. A class not assignable to Activity is ignored, and a
        // lookup failure is passed to the collector; both cases leave homeClass null.
        String className = i.getStringExtra(HOME_CLASS_NAME);
        if (!TextUtils.isEmpty(className)) {
            try {
                Class clazz = Class.forName(className);

                if (Activity.class.isAssignableFrom(clazz)) {
                    homeClass = (Class<? extends Activity>) clazz;
                }
            } catch (Exception e) {
                ExceptionCollecter.collect(e);
            }
        }

        // With no home class only back is offered; with one, back is hidden so the user can only
        // go on through next.
        if (homeClass == null) {
            nextButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.GONE);
        }
    }

    private void initWebView() {
        webView.clearCache(true);
        //清除自动完成填充的表单数据
        webView.clearFormData();
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A page can report finished before progress is complete. At 70 or more the dialog
                // is hidden and next is enabled; below that the loading dialog is shown and left
                // for onProgressChanged to close.
                int progress = view.getProgress();
                try {
                    if (progress >= 70) {
                        LoadingDialog.hide();
                        nextButton.setEnabled(true);
                    } else {
                        LoadingDialog.show(context);
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                try {
                    toast(description);
                } catch (Exception e) {
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时停止加载
                handler.cancel();
            }

            // Every link is loaded inside this same WebView rather than being handed to another
            // app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;

            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Reaching full progress is the other point that hides the dialog and enables
                // next.
                if (newProgress == 100) {

                    try {
                        LoadingDialog.hide();
                        nextButton.setEnabled(true);
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    private void showHTMLContent() {
        // With no URL there is nothing to wait for, so next is enabled at once.
        if (StringUtils.isNotEmpty(agreementUrl)) {
            webView.loadUrl(agreementUrl);
        } else {
            nextButton.setEnabled(true);
        }
    }

    @OnClickEvent("btn_back")
    public void btnBackOnClickListener(View v) {
        // Clicks that RepeatClickUtils.check flags as repeats are dropped.
        if (RepeatClickUtils.check()) {
            return;
        }
        onBackEvent();
    }

    @Override
    public void onUpdateUI(Object resp, boolean init) {

    }

    @Override
    public void initViews() {
        initWebView();
        showHTMLContent();

    }

    @Override
    public void onBackEvent() {
        // When a home class is set, back does nothing, so leaving needs the next button.
        if (homeClass == null) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        onInit();
        // Injection must come before the WebView is added to contentLayout, and initExtras runs
        // after it because it toggles the injected buttons.
        ViewInjector.inject(this);


        webView = new WebView(this);
        contentLayout.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        initExtras();

        initViews();


    }

    @OnClickEvent("btn_insurance_next")
    public void onInsuranceNextClick(View v) {
        // After the repeat-click check, the value "1" is stored under the user id in the fixed
        // preference file before navigating.
        if (RepeatClickUtils.check()) {
            return;
        }

        //写入标记
        SharePrefsFileUtils.setSharePrefsFileValue(this, "eb40540cbe7d347d15221d7bd0c69ba1", userId, "1");
        // This button is visible only when homeClass was resolved, so the home activity opens with
        // the bundle passed in.
        ActivityUtils.gotoModel(context, homeClass, homeBundle);
        this.finish();

    }
}
