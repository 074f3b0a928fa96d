/*
 * Shows a title above a WebView. HTML passed in the intent wins over the URL. The URL is then used
 * as the base, so relative links in the HTML resolve against it.
 */
package com.belvaro.paylib.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.common.ui.CommonAbstractBaseActivity;

/**
 * 打开网页：有html时直接显示html（如银行绑卡页面），否则加载url
 */
public class WebViewActivity extends CommonAbstractBaseActivity {

	public static final String KEY_TITLE = "title";
	public static final String KEY_URL = "url";
	public static final String KEY_HTML = "html";

	/**
	 * Puts the three extras into an intent. Any of them may be null.
	 */
	public static Intent getStartIntent(Context context, String title, String url, String html) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra(KEY_TITLE, title);
		intent.putExtra(KEY_URL, url);
		intent.putExtra(KEY_HTML, html);
		return intent;
	}

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView titleView = new TextView(this);
		titleView.setText(intent.getStringExtra(KEY_TITLE));
		titleView.setTextSize(18);
		root.addView(titleView);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links open inside this WebView instead of in an external
		// browser.
		webView.setWebViewClient(new WebViewClient());
		root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		setContentView(root);
		String html = intent.getStringExtra(KEY_HTML);
		String url = intent.getStringExtra(KEY_URL);
		// HTML takes priority. If both the HTML and the URL are empty, the WebView loads nothing.
		if (!TextUtils.isEmpty(html)) {
			// Uses the URL as the base for relative links in the HTML. The null last argument
			// means no history URL is recorded.
			webView.loadDataWithBaseURL(url, html, "text/html", "UTF-8", null);
		} else if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}
}
