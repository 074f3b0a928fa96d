package com.belvaro.swlib.ui.chatting.voip;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.agoralibrary.AgoraManager;
import com.belvaro.agoralibrary.bean.ChattingInfo;
import com.belvaro.agoralibrary.bean.PeerInfo;
import com.belvaro.agoralibrary.cache.PeerCache;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.PermissionUtil;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.tools.fkhimlib.R;
import com.tools.permission.interfaces.IPermissionCallback;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.agora.NativeAgoraAPI;
import io.agora.rtc.IRtcEngineEventHandler;

import java.util.Set;

/**
 * Incoming call screen. It reads the "PeerInfo", "accountInfo" and "channelID" intent extras.
 */
public class VoipRecvActivity extends CommonAbstractBaseActivity{

	@ViewResource("user_nickname")
	TextView nicknameView;
	@ViewResource("tv_phone")
	TextView phoneView;
	@ViewResource("calltimer")
	Chronometer	callTimer;
	@ViewResource("call_status")
	TextView callStatusView;
	@ViewResource("v_mute")
	ImageView muteImage;
	@ViewResource("v_speeker")
	ImageView speakerImage;
	@ViewResource("v_refuse")
	View refuseButton;
	@ViewResource("v_accept")
	View acceptButton;
	@ViewResource("v_release")
	View releaseButton;
	@ViewResource("muteLay")
	LinearLayout muteLayout;
	@ViewResource("speekerLay")
	LinearLayout speakerLayout;


	PeerInfo peerInfo;
	ChattingInfo chattingInfo;
	String  channelId;
	boolean speakerOn = false;
	boolean muted = false;

	Handler uiHandler;
	public void startTimer(long time){
		if(callTimer != null){
			if(time > 0){
				callTimer.setBase(SystemClock.elapsedRealtime() - time);
			}else{
				callTimer.setBase(SystemClock.elapsedRealtime());
			}
			callTimer.start();
			callTimer.setVisibility(View.VISIBLE);
		}
	}

	@Override
    public void onSaveInstanceState(Bundle outState) {
		LogUtil.d("onSaveInstanceStateonSaveInstanceState: ");
		// Stores the elapsed ms, which onCreate passes to startTimer. Mute and speaker state are
		// not saved.
		outState.putLong("time", SystemClock.elapsedRealtime() - callTimer.getBase());
    	super.onSaveInstanceState(outState);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voip_recv);
		ViewInjector.inject(this);
		// Created before any listener is registered, because those callbacks post to it.
		uiHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
					case 1:
						finish();
						break;
					case 2:
						// Same online-peer check as the caller side: fewer than two peers 3500 ms
						// after the join ends the call.
						if(PeerCache.instance.getOnlinePeers().size()<2){
							setText(callStatusView, "通话结束");
							uiHandler.sendEmptyMessageDelayed(1, 200);
						}
				}
			}
		};



		// Stays -1 without saved state, and the timer is then started only by onChannelJoined.
		long time = -1;
		if(savedInstanceState != null){
			time = savedInstanceState.getLong("time");
			startTimer(time);
		}

		peerInfo = (PeerInfo) getIntent().getSerializableExtra("PeerInfo");
		chattingInfo = (ChattingInfo) getIntent().getSerializableExtra("accountInfo");
		channelId = getIntent().getStringExtra("channelID");

		// Unlike the caller screen, these listeners are registered at once, before the user
		// accepts.
		AgoraManager.instance.setIRtcEngineEventHandler(new IRtcEngineEventHandler(){
			@Override
			public void onConnectionLost() {
				super.onConnectionLost();
				setText(callStatusView, "网络中断，正在挂机...");
				AgoraManager.instance.releaseCall(peerInfo);
				uiHandler.sendEmptyMessageDelayed(1, 300);
			}

			@Override
			public void onUserOffline(int uid, int reason) {
				setText(callStatusView, "对方已离线，正在挂机...");
				AgoraManager.instance.releaseCall(peerInfo);
				uiHandler.sendEmptyMessageDelayed(1, 500);
			}

		});

		AgoraManager.instance.setCallBack(new NativeAgoraAPI.CallBack(){
			@Override
			public void onChannelJoined(String channelID) {
				startTimer(0);
				setText(callStatusView, "正在通话");
				showCallingControls();     //作用 : 显示 挂断, 静音, 扬声器 三个按钮
				uiHandler.removeMessages(2);
				uiHandler.sendEmptyMessageDelayed(2,3500);
			}

			@Override
			public void onInviteReceivedByPeer(String channelID, String account, int uid) {
				super.onInviteReceivedByPeer(channelID, account, uid);
				setText(callStatusView, "等待对方接听");
			}

			@Override
			public void onChannelLeaved(String channelID, int errorCode) {
				setText(callStatusView, "通话结束");
				// Finishes immediately, with no delay.
				VoipRecvActivity.this.finish();
			}
		});

		AgoraManager.instance.muteLocalAudioStream(false);

		// 相当于默认设置, 无视
		AgoraManager.instance.muteLocalAudioStream(false);

		AgoraManager.instance.setEnableSpeakerphone(speakerOn);
		// Without accountInfo the name and phone views keep the layout text.
		if(chattingInfo != null){
			setText(nicknameView, chattingInfo.getUserName());
			setText(phoneView, chattingInfo.getUserPhone());
		}

		// The result is ignored, and the screen finishes whenever this listener fires.
		AgoraManager.instance.startRefuseTime(peerInfo, new IResultListener(){
			@Override
			public void onResult(Object anObject) {
				Boolean result = (Boolean)anObject;
				VoipRecvActivity.this.finish();
			}
		});

	}

	@Override
	public void onBackEvent() {

	}

	@Override
	public void onDestroy() {
		// Cancels pending messages, then detaches the listeners from AgoraManager.
		handler.removeMessages(1);
		handler.removeMessages(2);

		AgoraManager.instance.setCallBack(null);
		AgoraManager.instance.setIRtcEngineEventHandler(null);
		super.onDestroy();
	}

	/**
	 * Swaps the accept and refuse buttons for the release, mute and speaker controls.
	 */
	private void showCallingControls(){
		muteImage.setVisibility(View.VISIBLE);
		speakerImage.setVisibility(View.VISIBLE);
		releaseButton.setVisibility(View.VISIBLE);
		refuseButton.setVisibility(View.GONE);
		acceptButton.setVisibility(View.GONE);

		muteLayout.setVisibility(View.VISIBLE);
		speakerLayout.setVisibility(View.VISIBLE);
	}

	@OnClickEvent("v_mute")
	public void onMuteClicked(View v){
		LoggerCapture.saveChat("VoipRecvActivity onMuteClicked");
		if(RepeatClickUtils.check()){
			return;
		}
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
		LoggerCapture.saveChat("VoipRecvActivity onSpeekerClicked");
		if(RepeatClickUtils.check()){
			return;
		}
		if(speakerOn){
			speakerOn = false;
			speakerImage.setImageResource(R.drawable.mute_press);
		}else{
			speakerOn = true;
			speakerImage.setImageResource(R.drawable.mute);
		}
		AgoraManager.instance.setEnableSpeakerphone(speakerOn);
	}

	@OnClickEvent("v_accept")
	public void onAcceptClicked(View acceptView){
		if(RepeatClickUtils.check()){
			return;
		}
		PermissionUtil.applyRecordPermission(this, new IPermissionCallback() {
			@Override
			public void onPermissionResult(boolean result, Set<String> deniedPermissions) {
				// This runs whether or not the permission was granted. Disabling the accept button
				// stops a second acceptCall.
				ViewUtil.enableView(acceptView, false);
				setText(callStatusView, "正在接听");

				AgoraManager.instance.acceptCall(peerInfo, new IResultListener(){
					@Override
					public void onResult(Object anObject) {
						Boolean result = (Boolean)anObject;
						// A null or false result shows a toast and closes the screen.
						if(result == null || !result){
							ToastUtil.showMessage("接听失败");
							VoipRecvActivity.this.finish();
						}
					}
				});
			}
		});

	}

	@OnClickEvent("v_refuse")
	public void onRefuseClicked(View v){
		if(RepeatClickUtils.check()){
			return;
		}
		// A refused call closes the screen at once.
		AgoraManager.instance.refuseCall(peerInfo);
		finish();
	}

	@OnClickEvent("v_release")
	public void onReleaseClicked(View v){
		if(RepeatClickUtils.check()){
			return;
		}
		// This handler does not finish the activity. The onChannelLeaved callback registered in
		// onCreate does.
		AgoraManager.instance.releaseCall(peerInfo);
	}

}
