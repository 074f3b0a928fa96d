/*
 * Shows a help web page inside a WebView, taking an optional title and page address from the
 * launching intent's extras. onCreate inflates the layout, injects the views and then runs
 * initViews, which fills the title, configures the WebView clients and loads either the passed
 * address or a built-in default. A loading dialog stays up while the page loads and is hidden when
 * progress reaches 100, or when a finished page reports at least 70. Back navigation reopens
 * SettingsActivity only when no address was passed in.
 */
package com.belvaro.driver.ui.apprelated;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.dialog.LoadingDialog;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.common.views.funnyview.events.OnClick;
import com.belvaro.driver.R;
import com.belvaro.driver.ui.AbstractBaseActivity;
import com.belvaro.driver.ui.SettingsActivity;

public class HelpActivity extends AbstractBaseActivity {

	/**
	 * Extra keys the launching intent uses for the header text and the page address.
	 */
	public static final String KEY_TITLE = "key_title";
	public static final String KEY_URL = "key_url";

	public String title;
	
	@ViewInject(R.id.btn_back)
	public Button btnBack;
	@ViewInject(R.id.tv_title)
	public TextView tvTitle;

	/**
	 * Stays null unless the intent supplies a non-empty address; both showHTMLContent and
	 * onBackEvent test it.
	 */
	public String url = null;

	@ViewInject(R.id.wv_html_details)
	public WebView webView;
	
	@OnClick(R.id.btn_back)
	public void btnBackOnClickListener(View v){
		// Drops a rapid repeat tap so the back action does not run twice.
		if(RepeatClickUtils.check()){
			return;
		}
		
		onBackEvent();
	}
	
	@Override
	public void initViews() {
		// The activity may be started without extras; then the layout's own title and the default
		// page are kept.
		if (getIntent().getExtras() != null) {
			title = getIntent().getExtras().getString(KEY_TITLE);
			if (StringUtils.isNotEmpty(title)) {
				tvTitle.setText(title);
			}
			String url1 = getIntent().getExtras().getString(KEY_URL);
			if(StringUtils.isNotEmpty(url1)){
				url = url1;
			}
		}
		initWebView();
		showHTMLContent();
	}

	@Override
	public void onBackEvent() {
		// With no address passed in, the screen counts as opened from settings, so
		// SettingsActivity is reopened before this one closes.
		if (StringUtils.isEmpty(url)) {
			ActivityUtils.gotoModel(context, SettingsActivity.class, null);
		}
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		onInit();
		// Views must be injected before initViews runs, since it writes to tvTitle and webView.
		FunnyView.inject(this);
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	private void initWebView(){
		// Clearing the cache and stored form data makes every visit fetch the page fresh, with no
		// earlier input filled in.
		webView.clearCache(true);
		webView.clearFormData();
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			// Keeps link navigation inside this WebView: the URL is loaded here, and returning
			// true tells the WebView the load is already handled.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LoggerCapture.w("HelpActivity/initWebView # shouldOverrideUrlLoading url=" + url);
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				LoggerCapture.w("HelpActivity/initWebView # Finished loading URL: " + url);
				// Progress read at finish may be below 100; for example p=85 hides the dialog
				// here, while p=40 leaves it to onProgressChanged.
				int p = view.getProgress();
				LoggerCapture.w("HelpActivity/initWebView # progres_dialog, p=" + p);
				// 进度达到70%即关闭加载对话框
				if (p >=70) {
					try {
						LoadingDialog.hide();
					} catch (Exception e) {
					}
				}
			}

			// Older error callback; shows the error description through the activity's own toast.
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				try {
					showToastMessage(HelpActivity.this,description);
				} catch (Exception e) {
				}
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				try {
					// WebResourceError.getDescription exists only from API 23, so older devices
					// get the bare failure text.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						String errorMsg = "加载失败:"+error.getDescription().toString();
						ToastUtil.showMessage(errorMsg);
					}else {
						ToastUtil.showMessage("加载失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load instead of continuing it.
				LoggerCapture.e("HelpActivity/initWebView # onReceivedSslError....");
				handler.cancel();
			}
		});
		webView.setWebChromeClient(
			new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					try {
						// Every progress update below 100 calls show again, so the dialog stays up
						// until the page reaches 100.
						if (newProgress == 100) {
							LoadingDialog.hide();
						}else{
							LoadingDialog.show(context);
						}
					} catch (Exception e) {
					}
				}
			}
		);
	}

	private void showHTMLContent() {
		// Built-in help page address, used when no address came through the intent.
		String postURL = "https://www.freight-app.example/help/driver/";
		if(StringUtils.isNotEmpty(url)){
			postURL = url;
		}
		webView.loadUrl(postURL);
	}
	
	/**
	 * Static helper that lets the anonymous WebViewClient reach the activity's toast method.
	 */
	public static void showToastMessage(HelpActivity activity, String message) {
		activity.toast(message);
	}


	@Override
	public void onUpdateUI(Object item, boolean isDataRefresh) {

	}
}
