/*
 * Lets a driver rate the other party on a waybill and reports the outcome back to the screen that
 * opened it. onCreate runs onInit, view injection, initExtras and initViews in that order.
 * initViews needs the injected views and the rateType and userInfo read by initExtras. A click on
 * the submit button checks the stars and text, builds a JSON body and posts it on a worker thread.
 * mHandler takes the reply back to the UI thread, and onUpdateUI then clears the cached waybill
 * detail and rating list, logs the rating and closes the screen through onBackEvent.
 */
package com.belvaro.driver.ui.waybill;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belvaro.common.builder.BaseEntityBuilder;
import com.belvaro.common.database.CacheUtils;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.net.HttpResourceRequestService;
import com.belvaro.common.net.entity.RequestInfo;
import com.belvaro.common.net.entity.ResponseInfo;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.input.RegexInputFilter;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.PromptInfoUtils;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.driver.R;
import com.belvaro.driver.builder.JSONBuilder;
import com.belvaro.driver.config.Constants;
import com.belvaro.driver.net.HttpHeadersService;
import com.belvaro.driver.request.LogWaybillIdRequest;
import com.belvaro.driver.service.FkhLog;
import com.belvaro.driver.ui.AbstractBaseActivity;
import com.belvaro.driver.utils.CacheCleanerHelper;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

public class WaybillRatingActivity extends AbstractBaseActivity {

	@ViewResource("tv_rating_freightdept")
	public TextView ratingTitleText;// 评价标题

	@ViewResource("ll_rating_freightdept")
	public ViewGroup freightDeptLayout; // 货运部信息Layout

	@ViewResource("rb_rating_freightdept")
	public RatingBar ratingBar; // 评价星级

	@ViewResource("et_text_rating_freightdept")
	public EditText ratingContentInput; // 评价内容输入框

	@ViewResource("tv_line_freightdept")
	public TextView freightDeptLine; // 货运部分割线

	@ViewResource("tv_freightDeptInf")
	public TextView freightDeptInfoText; // 货运部信息

	@ViewResource("ib_waybill_rating")
	public ImageButton submitButton;// 确认评价按钮

    //////////////////////////////////////////////////////////////////////////////////////////
	
	public String callBackActivityName;// 回调activity名称
	/**
	 * The user id of the party being rated, taken from the "toId" extra and handed back under the
	 * same key in onBackEvent.
	 */
	public long   toUserId; // 评价给哪个用户的userId
    /**
     * Picks both the title shown in initViews and the success toast in onUpdateUI; it is also sent
     * unchanged as ratingType.
     */
    public int    rateType; // 评价类型：1-评价信息部, 7-评价货主, 其他-评价收货方
    public float  ratingLevel; // 评价星级
    public long   waybillId;
    public String waybillNo;
    public String userInfo;
    public int    extraIndex;
    public long   extraTimestamp;
    public String originCallBackActivityName;
    /**
     * Passed back to the caller; it becomes 1 after a successful submit or when the server answers
     * with status 2015.
     */
    public int    isRating;
    public int    currIndex;   //item的位置
    /**
     * Read from the extras, but onBackEvent always returns 4 under this key instead of this value.
     */
    public int waybillCarStatus;  //当前车的运单状态
	/**
	 * Created on the activity's construction thread, so messages posted from the upload thread are
	 * handled on the UI thread. arg1 carries the result code: 200 and 304 pass msg.obj on as the
	 * response text, 202 shows no prompt, and any other value shows a toast.
	 */
	public Handler mHandler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			
			try
			{
				dismissLoadingDialog();
				if( msg.arg1 != 200 && msg.arg1 != 304) {
					if (msg.arg1 == 202) {
						System.out.println("+++++++");
					}else{
						// 获取业务返回的错误提示信息
						String promptInfo = PromptInfoUtils.getDefaultErrorPrompt(msg.arg1);
	
						// 显示错误提示信息...
						int duration = Toast.LENGTH_SHORT;
						Toast toast = Toast.makeText( context, promptInfo, duration);
		
						toast.show();
					}
				}else{
					String responseString = (String) msg.obj;
					// arg2 为 0 时 retry 为 true。
					onUpdateUI(responseString, msg.arg2 == 0 );
				}
				
			}catch (Exception e) {
				// Any failure while parsing or updating the UI is collected here. If the message
				// carried text, that text is collected again along with the user name, then the
				// generic prompt for code 0 is shown.
				ExceptionCollecter.collect(e);
				if(msg != null && msg.obj != null && msg.obj instanceof String ){
					String stack = (String) msg.obj;
					if(StringUtils.isNotEmpty(stack)){//收集错误信息
						ExceptionCollecter.collect( context, stack, "" + app.getUserName());
					}
				}

				// 获取业务返回的错误提示信息
				String promptInfo = PromptInfoUtils.getDefaultErrorPrompt( 0);
				
				// 显示错误提示信息...
				int duration = Toast.LENGTH_SHORT;
				Toast toast = Toast.makeText( context, promptInfo, duration);

				toast.show();

				if(Constants.isDevMode)	{
					e.printStackTrace();
				}
			}
		}
	};

	//////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 从上一个activity取出参数值
	 */
	private void initExtras() {
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		
		// Requires the launching intent to carry extras; the calls below read from the bundle
		// without a null check.
		callBackActivityName = extras.getString("CALL_BACK_ACTIVITY_NAME");
		waybillId = extras.getLong("waybillId");
		waybillNo = extras.getString("waybillNo");
		rateType = extras.getInt("rateType");
		toUserId =  extras.getLong("toId");
		userInfo =  extras.getString("userInfo");
		isRating =  extras.getInt("isRating");
		currIndex= extras.getInt("currIndex");
		waybillCarStatus =extras.getInt("waybillCarStatus");
		originCallBackActivityName = getIntent().getExtras().getString( "ORIGIN_CALL_BACK_ACTIVITY_NAME");
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////

	@OnClickEvent("btn_back")
	public void btnBackOnClickListener( View v) {

		// 防止重复点击...
		if( RepeatClickUtils.check()) {
			return;
		}	
		
		this.onBackEvent();
	}
	
	/**
	 * 提交评价信息给服务器
	 */
	
	@OnClickEvent("ib_waybill_rating")
	public void btnRatingOnClickListener( View v) {

		// 防止重复点击...
		if( RepeatClickUtils.check()) {
			return;
		}
		
		// Read from the bar at click time, so the check below does not depend on the change
		// listener having fired.
		ratingLevel  = ratingBar.getRating();
		String ratingContent = ratingContentInput.getText().toString();
		
		//检测评分
		if( ratingLevel <= 0.0f ){
			String message = "评价请至少选择一颗星以上！";
			DialogUtils.alert( this, "提示", message, "确定", null );
			return;
		}else if (ratingLevel < 3.0f) {
            if (StringUtils.isEmpty(ratingContent)) {
                String message = "亲～差评理由不能为空！";
                DialogUtils.alert(this, "提示", message, "确定", null);
                return;
            } else if (ratingContent.length() < 10) {
                String message = "差评请输入10-100字的内容！";
                DialogUtils.alert(this, "提示", message, "确定", null);
                return;
            }
        }
		
		
		// The body is put together by string concatenation inside quotes, so non-empty text is
		// escaped first; empty text is sent as an empty string.
		ratingContent = (StringUtils.isNotEmpty(ratingContent))?StringUtils.String2Json(ratingContent):ratingContent;
		//评价信息
		final String bodyJsonData = "{" +
					"\"waybillId\":" + waybillId + "," +
					"\"rateFromUserId\":" + app.getUserId_2() + "," +
					"\"rateToUserId\":" + toUserId + "," +
					"\"ratingType\":" + rateType + "," +
					"\"ratingContent\":\"" + ratingContent + "\"," +
					"\"ratingLevel\":" + ratingLevel +
				 "}";
		
		// 显示对话框...
		showLoadingDialog();

        // The HTTP call runs off the UI thread; every outcome goes back through mHandler, which
        // also dismisses the loading dialog.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    //请求评价货运部
                    RequestInfo requestInfo = HttpHeadersService.initRequestInfo();
                    requestInfo.setHttpMethod("POST");
                    requestInfo.setApiMethod("/ratings/driver");
                    requestInfo.setBodyText(bodyJsonData);
                    HttpResourceRequestService requestService = new HttpResourceRequestService(getRequestContext(WaybillRatingActivity.this), requestInfo);
                    ResponseInfo responseInfo = requestService.requestResource();

                    // 如果HTTP请求没有成功, 则发送错误消息给Activity界面
                    if (responseInfo == null) {
                        // A null response is reported with code 1009 through ActivityUtils instead
                        // of the response-based message below.
                        ActivityUtils.sendHandlerMessage(0, Integer.valueOf(1009), mHandler);
                        return;
                    }
                    requestService.sendHandlerMessage(responseInfo, 0, 0, mHandler);
                } catch (Exception e) {
                    ExceptionCollecter.collect(e);
                    // An exception in the request is reported with code 0, which the handler turns
                    // into the default error prompt.
                    ActivityUtils.sendHandlerMessage(0, Integer.valueOf(0), mHandler);
                }
            }
        }).start();
	}

	@Override
	public void initViews() {

		LoggerCapture.log(">>> rateType=" + rateType);
		// 监听评分
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				if( rating <= 0.0f ){
					String message = "评价请至少选择一颗星以上！";
					DialogUtils.alert( WaybillRatingActivity.this, "提示", message, "确定", null );
					return;
				}
				
				ratingLevel = rating;
			}
		});
		
		// setOnRatingBarChangeListener keeps only one listener, so this registration replaces the
		// one set just above.
		ratingBar.setOnRatingBarChangeListener( new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				
				// A zero rating shows a warning and leaves the last accepted ratingLevel
				// unchanged.
				if( rating <= 0.0f ){
					String message = "评价请至少选择一颗星以上！";
					DialogUtils.alert( WaybillRatingActivity.this, "提示", message, "确定", null );
					return;
				}
				
				ratingLevel = rating;
			}
		});
		// 评价类型不同则交互界面不同
		if (rateType == 1) {
			ratingTitleText.setText("评价信息部");

			freightDeptLayout.setVisibility(View.VISIBLE);
			
			freightDeptInfoText.setText( userInfo );

		}else if (rateType == 7) {

			ratingTitleText.setText("评价货主");

			freightDeptLayout.setVisibility(View.VISIBLE);
			freightDeptInfoText.setText( userInfo );

		} else {
			ratingTitleText.setText("评价收货方");

			// The receiver case hides the info block but still fills in its text.
			freightDeptLayout.setVisibility(View.GONE);
			freightDeptInfoText.setText( userInfo );
		}
		
		// The 100-character cap matches the 10-100 range in the bad-rating prompt. The first
		// pattern lists the letters, digits, punctuation and CJK characters that are allowed; the
		// second one matches text containing carriage returns or line feeds.
		ratingContentInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(100),
                new RegexInputFilter("^[A-Za-z0-9 \\n\\r，。,.！!、~～?？“”()（）\\[\\]【】\\u4e00-\\u9fa5-—]+$", true),
                new RegexInputFilter("(.*((\\r+)|(\\n+)|(\\r\\n)+|(\\n\\r)+).*)", false),
        });
	}
	
	/**
	 * Shared by the back button and a successful submit. It adds the values below to the original
	 * intent and always finishes with RESULT_OK, so the caller must check isRating to know whether
	 * a rating was saved.
	 */
	@Override
	public void onBackEvent() {

		// 将需要回到上一个界面的参数放入到intent中...
		Bundle extras = new Bundle();

		extras.putLong("toId", toUserId);
		extras.putInt("waybillCarStatus", 4);
		extras.putString("userInfo", userInfo);
		extras.putInt("isRating", isRating);//已经评价
		
		Intent intent = getIntent();
		intent.putExtras(extras);
		
		this.setResult(RESULT_OK, intent);
		this.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_waybill_rating);
		
		// 做一些初始化工作...
		this.onInit();
		
		// 注入view对象和事件...
		ViewInjector.inject(this);
		
		// 初始化界面对象
		initExtras();

		initViews();
	}

	/**
	 * data is the raw response text. Only ResultCode.PASS_OK closes the screen; any other code
	 * shows the server's message and keeps the screen open so the user can try again.
	 */
	@Override
	public void onUpdateUI(Object data, boolean retry) {

		BaseResp resp = BaseEntityBuilder.getBaseResp(data.toString() );
        int status=resp.getRescode();
		if( status == ResultCode.PASS_OK.getId()){
            //发送评价日志
            sendRatingLog();
            //remove waybill detail cache
            CacheUtils.removeAll(CacheCleanerHelper.getWaybillDetailCacheKey(waybillId,app.getUserId_2()));
            // The same detail key is removed both from CacheUtils and from this prefs file, so
            // neither store can serve a waybill detail that still shows it as unrated.
            SharePrefsFileUtils.removeAll(context,"com.belvaro.driver_95ce8a38a2f62aef6a044341ffced02c",
                    CacheCleanerHelper.getWaybillDetailCacheKey(waybillId, app.getUserId_2()));
            //remove rating list cache
            CacheUtils.removeAll(CacheCleanerHelper.getRatingsListCacheKey(app.getUserId_2()));
            // The rating list cache is cleared in both stores the same way, so the new rating
            // appears the next time the list loads.
            SharePrefsFileUtils.removeAll(context, "com.belvaro.driver_95ce8a38a2f62aef6a044341ffced02c",
                    CacheCleanerHelper.getRatingsListCacheKey(app.getUserId_2()));

            String message=( rateType == 1 ?"评价货运信息部成功～^ ^":(rateType == 7 ?"评价货主成功～^ ^":"评价收货方成功～^ ^"));
            isRating=1;//已经评价
            Toast  toast1 = Toast.makeText(context,message, Toast.LENGTH_SHORT);
            toast1.show();
            onBackEvent();
		}else{
            //已经评价过
            if(status==2015){
                isRating=1;
            }
            Toast  toast1 = Toast.makeText(context, resp.getMessage(), Toast.LENGTH_SHORT);
            toast1.show();

        }

	}

	/**
	 * Gives the anonymous Runnable the activity's stored context for building the request service.
	 */
	public static Context getRequestContext(final WaybillRatingActivity activity) {
		return activity.context;
	}

    //评价的log
    private void sendRatingLog(){
        // Sends one rating event with the user id, the waybill id and an OS tag made of "Android"
        // plus the release string, for example "Android13".
        LogWaybillIdRequest logWaybillIdRequest=new LogWaybillIdRequest();

        logWaybillIdRequest.setUserId(String.valueOf(app.getUserId_2()));
        logWaybillIdRequest.setOs("Android"+ Build.VERSION.RELEASE);
        logWaybillIdRequest.setWaybillId(String.valueOf(waybillId));
        FkhLog.logRatingCount(JSONBuilder.getLogWaybillIdJson(logWaybillIdRequest));
    }
}
