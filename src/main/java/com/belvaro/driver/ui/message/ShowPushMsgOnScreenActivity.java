/*
 * Shows incoming push messages one at a time in a window that can appear over the lock screen and
 * wake the display. The launching intent supplies msgType, msgId and json, and later intents
 * arriving through onNewIntent are queued until showNextMessage loads them into the same fields,
 * rebuilds the content views and renders them. For most types the json is parsed into a cargo
 * detail and bound to the views. The accept and refuse buttons send a PUT or DELETE on a worker
 * thread, and the result comes back through mHandler to handleResponse. The decisionWaybillId and
 * decisionMsgId fields carry the ids of the pending decision across the location lookup and into
 * the response handling.
 */
package com.belvaro.driver.ui.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belvaro.common.builder.BaseEntityBuilder;
import com.belvaro.common.database.CacheUtils;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.mapentity.LocationHolder;
import com.belvaro.common.entity.waybill.Waybill;
import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.interfac.ILocationResultListener;
import com.belvaro.common.location.BDLocationService;
import com.belvaro.common.net.HttpResourceRequestService;
import com.belvaro.common.net.entity.RequestInfo;
import com.belvaro.common.net.entity.ResponseInfo;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.utils.CommonUtils;
import com.belvaro.common.utils.LatLngConvert;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.PromptInfoUtils;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.numberUtils.DigitUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.common.views.funnyview.events.OnClick;
import com.belvaro.driver.R;
import com.belvaro.driver.config.Constants;
import com.belvaro.driver.net.HttpHeadersService;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.ui.AbstractBaseActivity;
import com.belvaro.driver.ui.LoginActivity;
import com.belvaro.driver.ui.cargo.ScbscriptionRouteCargosActivity;
import com.belvaro.driver.updateLocation.jt808.JT808Service;
import com.belvaro.driver.utils.CacheCleanerHelper;
import com.belvaro.jtt808.LocationType;
import com.belvaro.message.domain.PushMsgCargoDetailResp;
import com.belvaro.message.domain.PushMsgContact;
import com.belvaro.message.domain.PushMsgEntity;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 桌面显示的消息，若附带多条消息，会一条条显示
 *
 */
public class ShowPushMsgOnScreenActivity extends AbstractBaseActivity {

    /**
     * FunnyView.inject binds these fields in onCreate; initViews then reassigns many of them to
     * views found in the child layout it inflates, and later setText calls go to those.
     */
    @ViewInject(R.id.tv_notify_title)
    public TextView notifyTitle;

	@ViewInject(R.id.tv_tip_text)
	public TextView tipText;

	@ViewInject(R.id.tv_title_start)
	public TextView titleStart;

	@ViewInject(R.id.tv_title_destination)
	public TextView titleDestination;

	@ViewInject(R.id.tv_cargo_type)
	public TextView cargoType;

	@ViewInject(R.id.tv_cargo_weight)
	public TextView cargoWeight;

	@ViewInject(R.id.tv_freight)
	public TextView freight;

	@ViewInject(R.id.tv_contact_company_name)
	public TextView contactCompanyName;

	@ViewInject(R.id.tv_contact_name)
	public TextView contactName;

	@ViewInject(R.id.tv_contact_mobile)
	public TextView contactMobile;

	@ViewInject(R.id.tv_second_phone_number)
	public TextView secondPhoneNumber;

	@ViewInject(R.id.rb_credit)
	public RatingBar creditRating;

	@ViewInject(R.id.btn_close)
	public TextView btnClose;

	@ViewInject(R.id.tv_msg_content)
	public TextView msgContent;

	@ViewInject(R.id.btn_q_cargo)
	public Button btnQueryCargo;

	@ViewInject(R.id.tv_close)
	public Button tvClose;

	@ViewInject(R.id.v_notify_content)
	public LinearLayout notifyContent;

	/**
	 * Not injected: set only by initViews on the branch for types other than 16, so they are null
	 * until that branch has run once.
	 */
	public TextView appTypeHint;

	public TextView projectName;

	/**
	 * Also used, cast to int, as the id of the notification to cancel, so a value above
	 * Integer.MAX_VALUE keeps only its low 32 bits.
	 */
	public long msgId;

	// 货源ID
	public long waybillId;
	/**
	 * Selects the layout in initViews, the binding branch in bindCargoInfo and the button
	 * behaviour; onCreate finishes for any value other than 13, 16, 22 or 35.
	 */
	public int msgType;

	// Waybill and message of the last accept or refuse that was sent
	private long decisionWaybillId;
	private long decisionMsgId;

	/**
	 * Holds messages delivered through onNewIntent while one is already showing; showNextMessage
	 * drains it in arrival order, and both run on the main thread.
	 */
	public Queue<PushMsgEntity> pushMsgQueue;

	public String departureCity;
	public String arrivalCity;

	/**
	 * Raw cargo detail response for the current message, parsed by onUpdateUI via
	 * renderPushMessage and forwarded unchanged when a type 35 message is accepted.
	 */
	public String json;

	public boolean handled = false;

	@OnClick(R.id.btn_accept)
	public void btnAcceptOnClickListener(View v){
		// A true result from RepeatClickUtils.check makes the click do nothing.
		if(RepeatClickUtils.check()){
			return;
		}
		// Cancels the notification for the current message before showNextMessage can replace
		// msgId.
		CommonUtils.cancelNotify(this,(int)msgId);
		switch(msgType){
		case 13:
		case 22:
			// sendAcceptRequest builds its URL from the ids passed here, so showNextMessage below
			// may overwrite the waybillId and msgId fields.
			if(waybillId != 0)
				processDecision(1, waybillId, msgId);
			// If another message is queued, the window stays open and shows it; only an empty
			// queue closes the activity.
			if(!showNextMessage(true)){
				finishOrGoHome();
			}
			break;
		case 35:
			// Type 35 is handed to ShowPushMsgActivity with the same json, msgId and msgType, and
			// this window sends no request itself.
			Bundle bundle = new Bundle();
			bundle.putString("json",json);
			bundle.putLong("msgId",msgId);
			bundle.putInt("msgType",msgType);
			ActivityUtils.gotoModel(context, ShowPushMsgActivity.class,bundle);
			if(!showNextMessage(false)){
				finish();
			}
			break;
		case 16:
			bundle = new Bundle();
			// For type 16 the message id is passed as empty_car_id; no json is parsed for this
			// type.
			bundle.putLong("empty_car_id", msgId);
			ActivityUtils.gotoModel(context, ScbscriptionRouteCargosActivity.class,bundle);
			if(!showNextMessage(false)){
				finish();
			}
			break;
		default:
			if(!showNextMessage(true)){
				finishOrGoHome();
			}
			break;
		}
	}

	@OnClick(R.id.btn_refuse)
	public void btnRefuseOnClickListener(View v){
		if(RepeatClickUtils.check()){
			return;
		}
		// Refuse sends a DELETE for types 13, 22 and 35, but only once bindCargoInfo has set a
		// nonzero waybillId; other types just dismiss the message.
		switch(msgType){
		case 13:
		case 22:
		case 35:
			if(waybillId != 0)
				processDecision(2, waybillId,msgId);
			break;
		}
		// processDecision has already taken its own copy of msgId, so cancelling the notification
		// after it does not change the request.
		CommonUtils.cancelNotify(this,(int)msgId);
		if(!showNextMessage(true)){
			finishOrGoHome();
			finish();
		}
	}

	@OnClick(R.id.btn_close)
	public void btnCloseDialogOnClickListener(View v){
		if(RepeatClickUtils.check()){
			return;
		}
		// Closing drops any messages still in pushMsgQueue and sends no decision.
		finishOrGoHome();
		finish();
	}

	private void initExtras(){
		// Missing extras default to type 0 and id 0, and type 0 makes onCreate finish.
		msgType = getIntent().getIntExtra("msgType",0);
		msgId = getIntent().getLongExtra("msgId",0);
		json = getIntent().getStringExtra("json");
		if (msgType == 16){
			// The city names come from the intent only for type 16, whose content is not built
			// from json.
			arrivalCity = getIntent().getStringExtra("arrivalCity");
			departureCity = getIntent().getStringExtra("departureCity");
		}
	}

	@Override
	public void initViews(){

        // The previous message's child layout is removed first, so each call leaves exactly one
        // child in notifyContent.
        notifyContent.removeAllViews();
        View childView = null;
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (msgType == 16){

            notifyTitle.setText("\u7a7a\u8f66\u8d27\u6e90\u6d88\u606f");

            childView = inflater.inflate(R.layout.include_emptycar_cargos_info, null);

            // These lookups replace the injected references, so the setText calls here and in
            // bindCargoInfo reach views inside the inflated child.
            titleStart = (TextView) childView.findViewById(R.id.tv_title_start);
            titleDestination = (TextView) childView.findViewById(R.id.tv_title_destination);
            msgContent = (TextView) childView.findViewById(R.id.tv_msg_content);

            titleStart.setText(departureCity);
            titleDestination.setText(arrivalCity);

            msgContent.setText("\u60a8\u8ba2\u9605\u7684\u8def\u7ebf\u6709\u65b0\u8d27\u6e90\u5566\uff5e");

            // Type 16 sets its button labels here because bindCargoInfo is never reached for it;
            // other types get theirs in bindCargoInfo.
            btnClose.setText("\u5173\u95ed");
            btnQueryCargo.setText("\u7acb\u5373\u67e5\u770b");

        }else{

            notifyTitle.setText("\u8d27\u6e90\u6d88\u606f");

            childView = inflater.inflate(R.layout.include_cargo_info, null);

            projectName = (TextView) childView.findViewById(R.id.tv_project_name);
            tipText = (TextView) childView.findViewById(R.id.tv_tip_text);
            titleStart = (TextView) childView.findViewById(R.id.tv_title_start);
            titleDestination = (TextView) childView.findViewById(R.id.tv_title_destination);
            cargoType = (TextView) childView.findViewById(R.id.tv_cargo_type);
            cargoWeight = (TextView) childView.findViewById(R.id.tv_cargo_weight);
            freight = (TextView) childView.findViewById(R.id.tv_freight);
            contactCompanyName = (TextView) childView.findViewById(R.id.tv_contact_company_name);
            contactName = (TextView) childView.findViewById(R.id.tv_contact_name);
            contactMobile = (TextView) childView.findViewById(R.id.tv_contact_mobile);
            secondPhoneNumber = (TextView) childView.findViewById(R.id.tv_second_phone_number);
            appTypeHint = (TextView) childView.findViewById(R.id.tv_msg_app_type_hint);
            creditRating = (RatingBar) childView.findViewById(R.id.rb_credit);

        }

        notifyContent.addView(childView);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// These flags let the window appear above the lock screen, keep the screen on, dismiss a
		// non-secure keyguard and wake the display.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		setContentView(R.layout.activity_pushmsg_dialog);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

		onInit();

		// FunnyView.inject fills the annotated fields that initViews reads, such as notifyContent,
		// so it must run before initViews.
		FunnyView.inject(this);
		app = (FkhApplication) getApplicationContext();
		pushMsgQueue = new LinkedBlockingQueue<PushMsgEntity>();

		// Only opens the login screen when no user id above 0 is known; this activity carries on
		// either way.
		checkLogin();
		initExtras();
		initViews();

		// Types other than 16, 22, 35 and 13 end the activity.
		if (msgType == 16 || msgType == 22
                ||msgType == 35||msgType == 13) {

		} else {
			finish();
		}

		// Type 16 is fully drawn by initViews; the other types parse json and bind the cargo
		// detail.
		if (msgType != 16){
			renderPushMessage(msgId);
		}
	}

	/**
	 * 活动已在前台，不会执行onCreate
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A push arriving while the window is showing is queued, not displayed, and appears when a
		// click or a failed render or request calls showNextMessage.
		if (intent != null && intent.getExtras() != null) {
			Bundle bundle = intent.getExtras();
			// getInt and getLong return 0 for an absent key, so an intent without these extras
			// queues a type 0 entry.
			int msgType = bundle.getInt("msgType");
			long msgId = bundle.getLong("msgId");
			String json = bundle.getString("json");
			String arrivalCity = null;
			String departureCity = null;
			if (msgType == 16){
				arrivalCity = bundle.getString("arrivalCity");
				departureCity = bundle.getString("departureCity");
			}
			PushMsgEntity entity = new PushMsgEntity(msgType, msgId, arrivalCity, departureCity);
			entity.setJson(json);
			pushMsgQueue.add(entity);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void checkLogin(){
		if (app != null && app.getUserId_2() > 0) {

		} else {
			Intent intent = new Intent(context, LoginActivity.class);
			// LoginActivity starts in a new task; this window is not finished here.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ActivityUtils.gotoModel(context, intent,null);
		}
	}

	@Override
	public void onUpdateUI(Object data,boolean isCache) {
		// A null data makes toString throw, which renderPushMessage catches and reports as json ==
		// null.
		PushMsgCargoDetailResp result = BaseEntityBuilder.getTemplateResult(data.toString(),
				PushMsgCargoDetailResp.class);
		// Binding happens only for a PASS_OK result code and msgType above 1; otherwise, when
		// called from renderPushMessage, waybillId stays 0 and accept or refuse sends nothing.
		if(result.getRescode() == ResultCode.PASS_OK.getId() && msgType > 1){
			bindCargoInfo(result);
		}

	}

	private void finishOrGoHome(){
		boolean isLocked = ActivityUtils.isScreenLocked(context);
		boolean isTopApp = ActivityUtils.isAppOnForeground(context);

		// When the screen is locked or the app is not in the foreground, the home screen is
		// started before finishing, so the launcher comes to the front.
		if(isLocked || !isTopApp){
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
			startActivity(home);
		}

		finish();
	}

	/**
	 * Sets waybillId, which the accept and refuse requests use. If the response has no waybill,
	 * waybillId stays 0 and no accept or refuse request is sent.
	 */
	private void bindCargoInfo(PushMsgCargoDetailResp resp){
		Waybill waybill = resp.getWaybill();
		if (null != waybill) {
			waybillId = waybill.getId();
			titleStart.setText(waybill.getDepartureCity());
			titleDestination.setText(waybill.getArrivalCity());
			cargoType.setText(waybill.getCargoType());

			String cargoNum = waybill.getCargoNum();
			// One particular cargoNum value is swapped for a fixed display text; any other value,
			// including null, is shown as is.
			if(StringUtils.isNotEmpty(cargoNum) &&  cargoNum.equals("\u4e0d\u8be6")){
				cargoWeight.setText("\u6570\u91cf\u4e0d\u8be6");
			}else {
				cargoWeight.setText(waybill.getCargoNum());
			}

			String freightInfo = waybill.getFreight();
			// Freight gets the same treatment as cargoNum, with its own special value and
			// replacement text.
			if(StringUtils.isNotEmpty(freightInfo) && freightInfo.equals("\u9762\u8bae")){
				freight.setText("\u8fd0\u8d39\u9762\u8bae");
			}else{
				freight.setText(waybill.getFreight());
			}
		}
		PushMsgContact contact = resp.getContact();
		if (msgType == 13 && contact != null) {
			String score = contact.getDriverCredit();
			// An empty credit defaults to 3.0, and an unparsable one gives 0 because the exception
			// is swallowed; for example "4.5" shows as a 4.5 rating.
			score = StringUtils.isEmpty(score)? "3.0" : score;
			float scoreF=0;
			try {
				scoreF = DigitUtil.orgParseFloat(score);
			}catch(Exception e){}
			creditRating.setRating(scoreF);
			contactMobile.setText(contact.getDriverMobileNo());
			secondPhoneNumber.setText(contact.getBackupMobileNo());
			// The span colours only the driver-name prefix opaque red (0xffff0000), ahead of the
			// fixed suffix.
			SpannableString tipString = new SpannableString(
					contact.getDriverName() + "\u5c06\u8d27\u6e90\u8f6c\u8d60\u7ed9\u4f60\u5566\uff01");
			tipString.setSpan(new ForegroundColorSpan(0xffff0000), 0, contact
					.getDriverName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tipText.setText(tipString);
			btnClose.setText("\u62d2\u7edd");
			btnQueryCargo.setText("\u63a5\u53d7");
		} else if (msgType == 22 && contact != null) {
			contactCompanyName.setText(contact.getFreightDeptName());
			contactMobile.setText(contact.getFreightDeptMobileNo());
			secondPhoneNumber.setText(contact.getBackupMobileNo());
			String credit = contact.getFreightDeptCredit();
			int doubleCredit = 0;
			if(!TextUtils.isEmpty(credit))
				doubleCredit = (int)DigitUtil.orgParseFloat(credit);
			creditRating.setRating(doubleCredit);
			contactName.setText(contact.getManagerName());
			String deptName = contact.getFreightDeptName();
			SpannableString variate = new SpannableString(deptName + "\u63a8\u9001\u4e86\u4e00\u4e2a\u8d27\u6e90\u7ed9\u60a8\uff01");
			variate.setSpan(new ForegroundColorSpan(Color.RED), 0, deptName.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tipText.setText(variate);
			btnClose.setText("\u62d2\u7edd");
			btnQueryCargo.setText("\u63a5\u53d7");
		} else if(msgType == 35 && waybill != null) {
            //表示项目名称
            //货主姓名
            setVisibility(projectName,View.VISIBLE);
            // Type 35 hides the credit bar and takes the project and shipper names from the
            // waybill rather than the contact.
            setVisibility(creditRating,View.GONE);
            setText(projectName,waybill.getFreightDeptName());
            contactName.setText(waybill.getShipperName());
            contactCompanyName.setText(waybill.getShipperCompanyName());
            if(contact != null) {
                String companyName = contact.getCompanyName();
                // The red-prefixed tip is set only for a non-empty company name; otherwise tipText
                // keeps what the freshly inflated layout holds.
                if(!TextUtils.isEmpty(companyName)) {

                    SpannableString variate = new SpannableString(companyName + "\u63a8\u9001\u4e86\u4e00\u4e2a\u8d27\u6e90\u7ed9\u60a8\uff01");
                    variate.setSpan(new ForegroundColorSpan(Color.RED), 0, companyName.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tipText.setText(variate);
                }

                contactMobile.setText(contact.getContactMobileNo());
                secondPhoneNumber.setText(contact.getCompanyTel());

            }

            btnClose.setText("\u62d2\u7edd");
            btnQueryCargo.setText("\u53bb\u5904\u7406");
        }
	}

	private void renderPushMessage(long id){

		// Cleared first so a failed or non-matching parse cannot leave the previous message's
		// waybill id for the next accept or refuse.
		waybillId = 0;
		try{
			// Parsing and binding run synchronously on the main thread, with isCache passed as
			// true.
			onUpdateUI(this.json,true);
		}catch(Exception e){
			ExceptionCollecter.collect(e);
			if(json != null){
				if(StringUtils.isNotEmpty(json))
					ExceptionCollecter.collect(context,"json:" + json,app.getUserName() + "");
			}else{
				ExceptionCollecter.collect(context,"json == null",app.getUserName() + "");
			}

			// A message that fails to render is skipped: the next queued one is shown, or the
			// activity ends if none remain. Because showNextMessage calls back into this method, a
			// run of bad messages is skipped one after another.
			if(!showNextMessage(false)){
				finish();
			}

			if(Constants.isDevMode)e.printStackTrace();
		}
	}

	private void processDecision(final int type, final long waybillId, final long msgId){
		// Kept in fields because accept continues only in the location callback, where
		// sendAcceptRequest reads them, and handleResponse later uses decisionMsgId to choose the
		// cache entry to clear.
		decisionWaybillId = waybillId;
		decisionMsgId = msgId;
		showLoadingDialog();
		// Type 1, sent by the accept handler, waits for a location fix first; any other type is
		// sent as a refuse straight away.
		if(type == 1){
			BDLocationService.startLocation(this, new ILocationResultListener() {
				@Override
				public void onLocationFinished(LocationHolder locationHolder) {
					sendAcceptRequest(locationHolder, type);
				}
			});
		}else {
			new Thread() {
				@Override
				public void run() {
					super.run();
					try {
						RequestInfo requestInfo = HttpHeadersService.initRequestInfo();
						TCAgent.onEvent(app, "\u62d2\u7edd\u8fd0\u5355");
						requestInfo.setHttpMethod("DELETE");

						// For example waybillId 88, msgId 5 and user id 7 give
						// /cargos/driver/deny/88/5/7.
						String apiMethod = "/cargos/driver/deny"
								+ "/"+waybillId+"/"+msgId+"/" + app.getUserId_2();
						requestInfo.setApiMethod(apiMethod);
						HttpResourceRequestService service = new HttpResourceRequestService(context, requestInfo);
						ResponseInfo responseInfo = service.requestResource();

						// A null response is reported to mHandler instead of being passed on, and
						// the request thread stops.
						if (responseInfo == null) {
							ActivityUtils.sendHandlerMessage(0, 1009, mHandler);
							return;
						}
						service.sendHandlerMessage(responseInfo, 1, type, mHandler);
					} catch (Exception e) {
						ExceptionCollecter.collect(e);
						// arg1 0 sends the handler to its error branch, and arg2 1 keeps it from
						// advancing the queue, so the failure only shows a toast.
						Message msg = new Message();
						msg.arg1 = 0;
						msg.arg2 = 1;
						msg.obj = 0;
						CommonUtils.sendMessage(msg, mHandler);
					}
				}
			}.start();
		}

	}

	private void sendAcceptRequest(final LocationHolder locationHolder, final int type){
		// Read from the decision fields rather than waybillId and msgId, and copied into finals
		// before the thread starts.
		final long acceptWaybillId = decisionWaybillId;
		final long acceptMsgId = decisionMsgId;
		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					RequestInfo requestInfo = HttpHeadersService.initRequestInfo();
					TCAgent.onEvent(app, "\u63a5\u53d7\u8fd0\u5355");
					requestInfo.setHttpMethod("PUT");

					String apiMethod = "/cargos/driver/allow"
							+ "/"+acceptWaybillId+"/"+acceptMsgId+"/" + app.getUserId_2();

					// With a successful fix the holder goes through
					// LatLngConvert.locationToBd0911, is reported over JT808 as an APPLY_CARGO
					// location and is sent as lat, lng and locality. Without one the request still
					// goes out with lat 0, lng 0 and an empty locality.
					if(locationHolder != null && locationHolder.isLocationSuccess()){
						LatLngConvert.locationToBd0911(locationHolder);
						uploadLocation(locationHolder.getLatitude(), locationHolder.getLongitude(), LocationType.APPLY_CARGO);
						HashMap<String, Object> locationParams = new HashMap<>();
						locationParams.put("lat", locationHolder.getLatitude());
						locationParams.put("lng", locationHolder.getLongitude());
						locationParams.put("locality", locationHolder.getAddress());
						requestInfo.setParameters(locationParams);
					}else{
						HashMap<String, Object> locationParams = new HashMap<>();
						locationParams.put("lat", 0);
						locationParams.put("lng", 0);
						locationParams.put("locality", "");
						requestInfo.setParameters(locationParams);
					}

					requestInfo.setApiMethod(apiMethod);
					HttpResourceRequestService service = new HttpResourceRequestService(context, requestInfo);
					ResponseInfo responseInfo = service.requestResource();

					if (responseInfo == null) {
						ActivityUtils.sendHandlerMessage(0, 1009, mHandler);
						return;
					}
					service.sendHandlerMessage(responseInfo, 1, type, mHandler);
				} catch (Exception e) {
					LogUtil.e("fkh","ShowPushMsgOnScreenActivity: eee: " + e.toString());
					ExceptionCollecter.collect(e);
					Message msg = new Message();
					msg.arg1 = 0;
					msg.arg2 = 1;
					msg.obj = 0;
					CommonUtils.sendMessage(msg, mHandler);
				}
			}
		}.start();
	}

	private void uploadLocation(double latitude,double longitude,LocationType locationType){
		LogUtil.d("CargoDetailActivity \u4e0a\u4f20\u63a5\u6536\u8d27\u6e90 sendLocation: " + latitude + ": " + longitude+": "+locationType);
		// JT808Service takes the location type as its numeric code.
		JT808Service.getInstance(this).sendLocation(latitude,longitude,locationType.getCode());
	}

	private void handleResponse(String data,int type) {
		// Only the result code and message of the response are used here.
		BaseResp result = BaseEntityBuilder.getBaseResp(data);
		LoggerCapture.log(">>> result=" + result.getRescode() + ", " + result.getMessage());
		switch(result.getRescode()){
		case 1200:
			// On 1200 the cached cargo detail for the decided message is dropped from both
			// CacheUtils and shared preferences.
			String infoName = CacheCleanerHelper.getMsgCenterCargoDetailCacheKey(app.getUserId_2(),decisionMsgId);
			CacheUtils.removeAll(infoName);
			// The key is built from the current user id and decisionMsgId, so it targets the
			// decided message rather than the one now on screen.
			SharePrefsFileUtils.removeAll(context, "com.belvaro.driver_95ce8a38a2f62aef6a044341ffced02c",CacheCleanerHelper.getMsgCenterCargoDetailCacheKey(app.getUserId_2(), decisionMsgId));
			String msg = "\u606d\u559c\u4f60\uff0c\u62a2\u5230\u8be5\u8d27\u6e90\u5566\uff5e^ ^";
			// Type 2 is a refuse, which gets a different success toast from an accept.
			if (type == 2) {
				msg = "\u64cd\u4f5c\u6210\u529f\uff01";
			}
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			break;
		// 20235 and 2024 share one toast, 1200 and 2007 vary by type, and any other code shows the
		// server's own message.
		case 20235:
		case 2024:
			Toast.makeText(context, "\u8d27\u6e90\u5df2\u5931\u6548\uff01", Toast.LENGTH_SHORT).show();
			break;
		case 2007:
			String msg1 = "\u4f60\u5df2\u7ecf\u62a2\u8fc7\u5566\uff01";
			if (type == 2) {
				msg1 = "\u4f60\u5df2\u7ecf\u5904\u7406\u8fc7\u4e86\uff01";
			}
			Toast.makeText(context, msg1, Toast.LENGTH_SHORT).show();
			break;
		case 20072:
			Toast.makeText(context,"\u5df2\u5904\u7406",Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
			break;
		}
	}

	private boolean showNextMessage(boolean checkLogin){
		// An empty queue returns false and leaves every field as it is, so the caller decides
		// whether to finish or go home.
		if(pushMsgQueue.isEmpty())
			return false;
		PushMsgEntity entity = pushMsgQueue.poll();
		// The entity overwrites the current message fields; the cities change only for a type 16
		// entry, and only that type reads them.
		msgType = entity.getMsgType();
		msgId = entity.getMsgId();
		json = entity.getJson();
		if (msgType == 16){
			arrivalCity = entity.getArrivalCity();
			departureCity = entity.getDepartureCity();
		}
		// initViews rebuilds the child layout for the new type before rendering binds data into
		// it.
		initViews();

		if(msgType != 16){
			renderPushMessage(msgId);
		}
		// True means only that a message was taken from the queue; rendering it may already have
		// failed and moved on or finished the activity.
		return true;
	}

	@Override
	public void onBackEvent() {
		// 返回键不做处理
	}

	/**
	 * Created during construction on the main thread, so it runs on the main looper; the worker
	 * threads post here and all view updates happen in handleMessage.
	 */
	public Handler mHandler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			try {
				// The loading dialog from processDecision is dismissed for every message, success
				// or not.
				dismissLoadingDialog();
				// 200 and 304 count as success. arg2 1 marks a decision response for
				// handleResponse, with msg.what as its type, and any other arg2 is treated as
				// cargo detail for onUpdateUI.
				if (msg.arg1 == 200 || msg.arg1 == 304) {
					String data = (String) msg.obj;
					if (msg.arg2 == 1) {
						handleResponse(data,msg.what);
					} else {
						onUpdateUI(data,false);
					}
				} else if (msg.arg1 == 202) {
					System.out.println("+++++++");
				} else {
					// Failures with arg2 0 skip to the next queued message or finish; decision
					// failures with arg2 1 only show the toast.
					if(msg.arg2 == 0){
						if(!showNextMessage(false)){
							finish();
						}
					}
					String info = PromptInfoUtils.getDefaultErrorPrompt(msg.arg1);
					Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				ExceptionCollecter.collect(e);
				String extra = "";
				// For reporting, a non-empty String obj is logged as json; otherwise a short note
				// says whether obj was null or what it prints as.
				if(msg != null && msg.obj != null && msg.obj instanceof String){
					String json = (String) msg.obj;
					if(StringUtils.isNotEmpty(json))
						ExceptionCollecter.collect(context,"json:" + json,app.getUserName() + "");
				}else{
					if(msg == null)
						extra = "msg == null";
					if(msg != null && msg.obj == null){
						extra = "msg.obj == null";
					}
					if(msg != null && msg.obj != null){
						extra = "obj.toString:" + msg.obj.toString();
					}
					ExceptionCollecter.collect(context,extra,app.getUserName() + "");
				}
				String info = PromptInfoUtils.getDefaultErrorPrompt(0);
				Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
				// If handling itself throws, the same skip rule as the error branch applies.
				if(msg.arg2 == 0){
					if(!showNextMessage(false)){
						finish();
					}
				}
				if (Constants.isDevMode) e.printStackTrace();
			}
		}
	};

}
