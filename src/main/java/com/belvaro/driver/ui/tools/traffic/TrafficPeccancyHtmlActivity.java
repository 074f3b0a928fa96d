/*
 * Shows a traffic-violation query page in a WebView. initViews reads the address from the KEY_URL
 * extra, falling back to a fixed address when it is empty, then sets up the WebView before
 * loading. The WebChromeClient shows or hides the shared LoadingDialog as progress changes. The
 * WebViewClient keeps navigation inside the view, cancels loads on certificate errors, and reports
 * load errors in a dialog that is reused.
 */
package com.belvaro.driver.ui.tools.traffic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.dialog.LoadingDialog;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.common.views.funnyview.events.OnClick;
import com.belvaro.driver.R;
import com.belvaro.driver.ui.AbstractBaseActivity;

/**
 * 违章查询网页Activity
 * 
 */
public class TrafficPeccancyHtmlActivity extends AbstractBaseActivity
{

	/**
	 * KEY_TITLE is not read by the shown code; the title is set to a fixed text in initViews.
	 */
	public static final String KEY_TITLE = "key_title";
	public static final String KEY_URL = "key_url";
	@ViewInject(R.id.btn_back)
	public Button btnBack;
	@ViewInject(R.id.tv_title)
	public TextView tvTitle;
	@ViewInject(R.id.wv_html_details)
	public WebView webView;

	
	/**
	 * Created on the first load error and then reused, so later errors only replace its title,
	 * message and button.
	 */
	public AlertDialog alertDialog = null;
	public String url = null;
	
	@OnClick(R.id.btn_back)
	public void btnBackOnClickListener(View view)
	{
		if(RepeatClickUtils.check())return;
		onBackEvent();
	}
	
	/**
	 * Cache and form data are cleared on each setup, so every visit starts without stored page
	 * data. JavaScript and DOM storage are switched on for the page's scripts.
	 */
	private void initWebView(){
		webView.clearCache(true);
		webView.clearFormData();
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		
		webView.setWebViewClient(new WebViewClient() {
		
			@Override
			public void onPageFinished(WebView view, String url)
			{
				int progress = view.getProgress();
				// At page finish the dialog is hidden only when progress is at least 70; for
				// example, a finish reported at 50 leaves it to onProgressChanged. Exceptions from
				// hide are ignored.
				if(progress>= 70){
					try{
						LoadingDialog.hide();
					}catch (Exception ex){
	
                	}
				}
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				try
				{
					// Lazy creation keeps at most one error dialog for this activity.
					if (alertDialog == null)
					{
						alertDialog = new AlertDialog.Builder(TrafficPeccancyHtmlActivity.this).create();
					}
					alertDialog.setTitle("Error");
					alertDialog.setMessage(description);
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1)
                        {
                        	// The handler only runs the repeat-click check. Closing the dialog is
                        	// left to AlertDialog's default behavior of dismissing on a button
                        	// press.
                        	if(RepeatClickUtils.check())return;
                        }
                    });
					alertDialog.show();
					
				}
				catch (Exception ex)
				{
				}
			}

			@Override 
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) { 
				LoggerCapture.e("HelpActivity/initWebView # onReceivedSslError....");
				// Cancelling stops the load; the page stays unloaded and no dialog is shown.
				handler.cancel(); // 证书无效时不继续加载
				} 

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                // Every link is loaded in this same WebView, and returning true stops the system
                // from opening it elsewhere.
                view.loadUrl(url);     
                return true;  
				} 

		});
		
		webView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
			
				try
				{
					// Exactly 100 hides the dialog; any other value, even 99, calls show again, so
					// show runs many times during one load.
					if (newProgress == 100)
					{
						LoadingDialog.hide();
					}
					else
					{
						LoadingDialog.show(getActivityContext(TrafficPeccancyHtmlActivity.this));
					}
				}
				catch (Exception ex)
				{
				}
			}
		});
		
	}
	
	private void showHTMLContent()
	{
		String httpUrl = null;
		// A null or empty url selects the fixed address below.
		if( StringUtils.isNotEmpty(url)){
			httpUrl = url;
		}else{
			httpUrl = "http://chaweizhang3rdparty.eclicks.cn/webapp/index?appid=10004";
		}
		webView.loadUrl(httpUrl);
	}
	
	
	@Override
	public void initViews()
	{
		tvTitle.setText("违章查询");
		if(getIntent()!=null){
			// Filled by ToolsActivity through the "key_url" extra; if the intent lacks it, url
			// stays null and the fixed address is used.
			url = getIntent().getStringExtra(KEY_URL);
		}
		// The WebView must be set up before loading so the first page already uses these clients
		// and settings.
		initWebView();
		showHTMLContent();
	}

	@Override
	public void onBackEvent()
	{
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        // This screen uses the activity_help layout, which must contain btn_back, tv_title and
        // wv_html_details for injection to work.
        setContentView(R.layout.activity_help);
        onInit();
        FunnyView.inject(this);
        initViews();
	}

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Gives the inner clients the activity's context field when they show LoadingDialog.
     */
    public static Context getActivityContext(TrafficPeccancyHtmlActivity activity)
	{
		return activity.context;
	}
    
    @Override
    public void onUpdateUI(Object data, boolean isRefreshMode)
    {
    }
}
