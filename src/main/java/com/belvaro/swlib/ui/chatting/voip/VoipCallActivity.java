/*
 * Places an outgoing voice call to an IM friend through AgoraManager and shows its progress on
 * screen. getIntentParamter reads the account, checkExtraData resolves it to a friend, and
 * doInitSubOnCreate then does one of two things. On a fresh start it calls makeCall and creates a
 * server call log. On recreation it restores the timer and log id instead. The two listener
 * objects turn call events into status text, timer changes and updateCallLog calls, and most exits
 * finish through uiHandler message 1 after a short delay. onDestroy drops pending messages and
 * unregisters the listeners from AgoraManager.
 */
package com.belvaro.swlib.ui.chatting.voip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.agoralibrary.AgoraManager;
import com.belvaro.agoralibrary.bean.FriendEntity;
import com.belvaro.agoralibrary.bean.NewCallLog;
import com.belvaro.agoralibrary.bean.NewCallLogResp;
import com.belvaro.agoralibrary.cache.PeerCache;
import com.belvaro.agoralibrary.service.AgoraServiceImpl;
import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.encrypt.AESUtil;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.tools.fkhimlib.R;
import com.tools.fkhimlib.helper.IMAccountUtils;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.agora.NativeAgoraAPI;
import io.agora.rtc.IRtcEngineEventHandler;

//拨打 voip 电话
//需要通过 intent 传递数据
//USER_NAME
//USER_PHONE

public class VoipCallActivity extends CommonAbstractBaseActivity{

	///////////////////////////////////////////////////////////////////////////
	// 提供给外部调用的静态参数
	///////////////////////////////////////////////////////////////////////////
	public static final String USER_NAME  = "USER_NAME";
	/**
	 * USER_NAME and USER_PHONE are only used for display in initViews; the account itself comes
	 * from the literal "account" extra.
	 */
	public static final String USER_PHONE = "USER_PHONE";

	@ViewResource("muteLay")
	LinearLayout muteLayout;
	@ViewResource("speekerLay")
	LinearLayout speakerLayout;
	@ViewResource("user_nickname")
	TextView nicknameView;
	@ViewResource("tv_phone")
	TextView phoneView;
	@ViewResource("calltimer")
	Chronometer callTimer;
	@ViewResource("call_status")
	TextView callStatusView;
	@ViewResource(value= "v_mute")
	ImageView muteImage;
	@ViewResource(value= "v_speeker")
	ImageView speakerImage;
	/**
	 * Both flags are changed only by the click handlers and are not saved in onSaveInstanceState,
	 * so a recreated activity starts again with both false.
	 */
	boolean   muted = false;      // 初始是不静音的
	boolean speakerOn = false;    // 默认是关闭扬声器的
	String account;               // 对方的 IM 账号
	FriendEntity friend;          // IM 好友
	String  callPeerId;           // 发送给声网的地址
	/**
	 * Stays null until createCallLog answers with an ok response; it is saved and restored across
	 * recreation and passed as-is to every updateCallLog call.
	 */
	private String callLogId;     // 通话记录 id

    @Override
	public void getIntentParamter(Intent intent) {
		// Reads from getIntent() rather than the intent parameter.
		account = getIntent().getStringExtra("account");
	}

	@Override
	public boolean checkExtraData() {
		// Returns true for an empty account or an unknown friend and defers to the base class
		// otherwise; doInitSubOnCreate dereferences friend with no null check, so it relies on
		// this lookup having succeeded.
		if(TextUtils.isEmpty(account)){
			return true;
		}
		friend = IMAccountUtils.getUserFromName(account);
		if(friend == null){
			return true;
		}
		return super.checkExtraData();
	}

	/**
	 * Filled and sent only on a fresh start, never on restore.
	 */
	NewCallLog callLog = new NewCallLog();

	@Override
    public void onSaveInstanceState(Bundle outState) {
		LogUtil.d("onSaveInstanceStateonSaveInstanceState: ");
		// Saves how long the timer has run; for example, a base set 65000 ms ago stores 65000,
		// which startTimer later turns back into the same base.
		outState.putLong("time", SystemClock.elapsedRealtime() - callTimer.getBase());
		outState.putString("mCurrentCallLogId", callLogId);
    	super.onSaveInstanceState(outState);
    }

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		setContentView(R.layout.activity_voip_call);
		// Injection must come before initViews, which writes into the injected views.
		ViewInjector.inject(this);

		initViews();       // 初始化页面

		// 视图部分
		if(savedInstanceState == null){
			// The callee's phone and name are read back from the views, so this depends on
			// initViews having run just above.
			callLog.setInUserId(friend.getFriendId());
			callLog.setInUserType(friend.getFriendType());
			callLog.setInPhone(phoneView.getText().toString());
			callLog.setInUserName(nicknameView.getText().toString());

			callLog.setOutPhone(FkhApplicationHolder.getFkhApplication().getUserMobile());
			callLog.setOutUserType(FkhApplicationHolder.getFkhApplication().getAppType());
			callLog.setOutUserId(FkhApplicationHolder.getFkhApplication().getUserId_2());
			callLog.setOutUserName(FkhApplicationHolder.getFkhApplication().getUserName());

			// The peer id is the encrypted friend id, and releaseCall uses the same value. It is
			// assigned again from the friend id when restoring from saved state.
			callPeerId	= AESUtil.encrypt(context, friend.getFriendId());

			// The listeners are registered only when makeCall reports true; a null or false result
			// finishes the activity at once, without the delayed message.
			AgoraManager.instance.makeCall(callPeerId, new IResultListener() {
				@Override
				public void onResult(Object anObject) {
					Boolean result = (Boolean)anObject;
					if(result != null && result){
						LogUtil.d(""+callBack);
						LogUtil.d(""+rtcEventHandler);

						AgoraManager.instance.setCallBack(callBack);
						AgoraManager.instance.setIRtcEngineEventHandler(rtcEventHandler);
					}else{
						LogUtil.d("makeCall failure!");
						VoipCallActivity.this.finish();
					}
				}
			});

			// 创建通话记录
			AgoraServiceImpl.createCallLog(callLog, new BaseHttpObserver() {
				@Override
				public void handleResultNoDataResp(Object resultObj) {
					// Both the no-data and other-response cases show the server message and close
					// after 500 ms; only an ok response stores the log id.
					NewCallLogResp newCallLogResp = (NewCallLogResp) resultObj;
					showNoDataError(newCallLogResp);
				}

				@Override
				public void handleResultOkResp(Object resultObj) {
					NewCallLogResp newCallLogResp = (NewCallLogResp) resultObj;
					saveCallLogId(newCallLogResp);
				}

				@Override
				public void handleResultOtherResp(Object resultObj) {
					NewCallLogResp newCallLogResp = (NewCallLogResp) resultObj;
					showCallError(newCallLogResp);
				}

				protected void saveCallLogId(NewCallLogResp newCallLogResp) {
					callLogId = newCallLogResp.getAgoraCallLogId();
				}

				protected void showCallError(NewCallLogResp callCallbackMsgCMsgResp) {
					setText(callStatusView, callCallbackMsgCMsgResp.getMessage());
					// Message 1 finishes the activity; the info string is only written to the log
					// by the handler.
					sendDelayedMessage(1, "handleResultOtherResp", 500);
				}

				protected void showNoDataError(NewCallLogResp newCallLogResp) {
					showCallError(newCallLogResp);
				}

				@Override
				public void onError(String errorMsg) {
					setText(callStatusView, "error");
					sendDelayedMessage(1, "onError", 500);
				}
			});

		}else{

			// Restores the timer, log id, peer id and listeners. makeCall and createCallLog are not repeated.
			long time = savedInstanceState.getLong("time");
			// Passing the saved duration makes the chronometer continue from where it stopped
			// instead of restarting at zero.
			startTimer(time);
			callLogId = savedInstanceState.getString("mCurrentCallLogId");
			// The peer id is not saved, so it is derived again from the same friend id so that
			// releaseCall targets the same peer.
			callPeerId = AESUtil.encrypt(context, friend.getFriendId());
			AgoraManager.instance.setCallBack(callBack);
			AgoraManager.instance.setIRtcEngineEventHandler(rtcEventHandler);
		}
		// 对扬声器的设置
		AgoraManager.instance.setEnableSpeakerphone(speakerOn);
	}

	// 更新显示电话相关信息
	@Override
	public void initViews() {
		// Name and phone come straight from the intent extras; a missing extra gives null to
		// setText.
		String name = getIntent().getStringExtra(USER_NAME);
		String phone =  	getIntent().getStringExtra(USER_PHONE);
		setText(nicknameView, name);
		setText(phoneView, phone);
		setText(callStatusView, "网络正在链接请稍后");
	}

	/**
	 * Left empty, so back events routed here take no action; the call ends through the release
	 * button or the callbacks.
	 */
	@Override
	public void onBackEvent() {

	}

	@Override
	public void onDestroy() {
		// Pending finish and peer-check messages are removed first so they cannot run after
		// destroy, and the listeners are cleared so AgoraManager stops calling into this instance.
		uiHandler.removeMessages(1);
		uiHandler.removeMessages(2);

		AgoraManager.instance.setCallBack(null);
		AgoraManager.instance.setIRtcEngineEventHandler(null);
		super.onDestroy();
	}

	// 中断整个流程
	@OnClickEvent("btn_release_call")
	public void onReleaseClicked(View v){
		// A repeated click caught by RepeatClickUtils is ignored.
		if(RepeatClickUtils.check()){
			return;
		}
		// Releases the call and closes after 500 ms; the call log is not updated here but by
		// whichever end callback fires.
		AgoraManager.instance.releaseCall(callPeerId);
		sendDelayedMessage(1, "onReleaseClicked", 500);
	}

	// 开始计时, 并显示静音和扬声器按钮
	public void startTimer(long time){
		if(callTimer != null){
			// A positive time moves the base back; for example, time 65000 makes the chronometer
			// show 01:05 immediately.
			if(time > 0){
				callTimer.setBase(SystemClock.elapsedRealtime() - time);
			}else{
				callTimer.setBase(SystemClock.elapsedRealtime());
			}
			callTimer.start();
			callTimer.setVisibility(View.VISIBLE);
		}
		setVisibility(muteLayout,View.VISIBLE);                   // 显示静音按钮
		setVisibility(speakerLayout,View.VISIBLE);                // 显示扬声器按钮
		setText(callStatusView, "正在接听");   // 显示正在接听
	}

	@OnClickEvent("v_mute")
	public void onMuteClicked(View v){
		LoggerCapture.saveChat("VoipCallActivity onMuteClicked");
		if(RepeatClickUtils.check()){
			return;
		}
		// Flips the flag and the icon together, then applies the new state to the engine.
		if(muted){
			muted = false;
			muteImage.setImageResource(R.drawable.microphone);
		}else{
			muted = true;
			muteImage.setImageResource(R.drawable.microphone_press);
		}
		// true 是静音, 默认是 false 的
		AgoraManager.instance.muteLocalAudioStream(muted);
	}

	@OnClickEvent("v_speeker")
	public void onSpeekerClicked(View v){
		LoggerCapture.saveChat("VoipCallActivity onSpeekerClicked");
		if(RepeatClickUtils.check()){
			return;
		}
		// Same toggle pattern as mute, for the speakerphone.
		if(speakerOn){
			speakerOn = false;
			speakerImage.setImageResource(R.drawable.mute_press);
		}else{
			speakerOn = true;
			speakerImage.setImageResource(R.drawable.mute);
		}
		// true 是开启扬声器, 默认是关闭的
		AgoraManager.instance.setEnableSpeakerphone(speakerOn);
	}

	///////////////////////////////////////////////////////////////////////////
	// 涉及到视图刷新的操作
	///////////////////////////////////////////////////////////////////////////
	Handler uiHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {

			// Code 1 finishes the activity; code 2 is the online-peer check scheduled by
			// onChannelJoined.
			switch(msg.what){
				case 1://取消通话
					LogUtil.d("handler 1! msg : " + msg.obj);
					VoipCallActivity.this.finish();
					break;

				case 2:// 在线人数不足两人时结束通话
					// Runs once, 3500 ms after joining: with fewer than two online peers it shows
					// the end text and finishes 200 ms later; otherwise nothing happens and the
					// check is not scheduled again.
					if(PeerCache.instance.getOnlinePeers().size()<2){
						LogUtil.d("handler 2!");
						setText(callStatusView, "通话结束");
						uiHandler.sendEmptyMessageDelayed(1, 200);
					}
					break;
			}
		}
	};

	///////////////////////////////////////////////////////////////////////////
	// 回调监听
	///////////////////////////////////////////////////////////////////////////

	// 回调监听 1
	NativeAgoraAPI.CallBack callBack = new NativeAgoraAPI.CallBack() {

		@Override
		public void onChannelLeaved(String channelID, int errorCode) {
			// Leaving the channel stops the timer and closes after 500 ms without touching the
			// call log.
			setText(callStatusView, "通话结束");
			callTimer.stop();
			sendDelayedMessage(1, "onChannelLeaved", 500);
		}
		@Override
		public void onInviteRefusedByPeer(String peerID, String reason, int ecode,String eventInfo) {
			// A refusal records status 0, as do onInviteFailed and onUserOffline.
			setText(callStatusView,"用户忙，请稍后再拨！");
			callTimer.stop();
			AgoraServiceImpl.updateCallLog(callLogId, 0);
			sendDelayedMessage(1, "onInviteRefusedByPeer", 500);
		}

		//onChannelJoined 表示加入频道成功
		@Override
		public void onChannelJoined(String channelID) {
			setText(callStatusView, "正在接听");
			// Removing any earlier code 2 first keeps at most one peer check pending.
			uiHandler.removeMessages(2);
			uiHandler.sendEmptyMessageDelayed(2, 3500);

			startTimer(0);
		}

		@Override
		public void onInviteAcceptedByPeer(String channelID,String peerId, int ecode, String eventInfo){
			// Acceptance only records status -1; the timer starts later, in onChannelJoined.
			AgoraServiceImpl.updateCallLog(callLogId, -1);

        }

		@Override
		public void onInviteReceivedByPeer(String peerID, String peerID2, int ecode) {
			// Only updates the status text to show the invite reached the peer.
			super.onInviteReceivedByPeer(peerID, peerID2, ecode);
			setText(callStatusView, "等待对方接听");
		}

		@Override
		public void onInviteEndByPeer(String peerID, String channelID, int ecode, String eventInfo) {
			super.onInviteEndByPeer(peerID, channelID, ecode, eventInfo);
			// Either side ending the invite records status 1 but does not close the screen;
			// closing comes from onChannelLeaved.
			AgoraServiceImpl.updateCallLog(callLogId, 1);
		}

		@Override
		public void onInviteEndByMyself(String peerID, String channelID, int ecode) {
			super.onInviteEndByMyself(peerID, channelID, ecode);
			AgoraServiceImpl.updateCallLog(callLogId, 1);
		}

		@Override
		public void onInviteFailed(String peerID, String channelID, int ecode, int eventCode, String eventInfo) {
			// Failure records status 0 and closes after 500 ms without changing the status text.
			AgoraServiceImpl.updateCallLog(callLogId, 0);
			sendDelayedMessage(1, "onInviteFailed", 500);
		}
	};

	// 回调监听 2
	IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler(){

		@Override
		public void onConnectionLost() {
			// Records status 1, releases the call itself and closes sooner than the other paths,
			// after 300 ms.
			super.onConnectionLost();
			setText(callStatusView, "网络中断，正在挂机...");
			AgoraServiceImpl.updateCallLog(callLogId, 1);
			AgoraManager.instance.releaseCall(callPeerId);
			sendDelayedMessage(1, "onConnectionLost", 300);
		}

		@Override
		public void onUserOffline(int uid, int reason) {
			// Records status 0 and releases the call before closing after 500 ms.
			setText(callStatusView, "对方已离线，正在挂机...");
			AgoraServiceImpl.updateCallLog(callLogId, 0);
			AgoraManager.instance.releaseCall(callPeerId);
			sendDelayedMessage(1, "onUserOffline", 500);
		}
	};

	/////////////////////////////////////
	// Message 的统一发送
	/////////////////////////////////////
	private void sendDelayedMessage(int what, String info, long delay){
		// The handler's message pool supplies the message; obj carries only a label for the log in
		// case 1.
		Message msg = uiHandler.obtainMessage();
		msg.what = what;
		msg.obj = info;
		uiHandler.sendMessageDelayed(msg, delay);
	}

}
