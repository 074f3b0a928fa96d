package com.belvaro.agoralibrary;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.belvaro.agoralibrary.api.IChatTokenService;
import com.belvaro.agoralibrary.bean.AccountStatus;
import com.belvaro.agoralibrary.bean.ChatKeyResp;
import com.belvaro.agoralibrary.bean.ChatTokenResp;
import com.belvaro.agoralibrary.bean.ChattingInfo;
import com.belvaro.agoralibrary.bean.GroupChatExtra;
import com.belvaro.agoralibrary.bean.PeerInfo;
import com.belvaro.agoralibrary.cache.PeerCache;
import com.belvaro.agoralibrary.listener.IVodioPreListener;
import com.belvaro.agoralibrary.utils.AgoraMessageUtil;
import com.belvaro.common.application.FKHEngine;
import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.encrypt.AESUtil;
import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.utils.PrefsUtils.PrefUtils;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.appUtils.SystemUtils;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.numberUtils.RanDomUtil;
import com.google.gson.Gson;

import io.agora.AgoraAPIOnlySignal;
import io.agora.IAgoraAPI;
import io.agora.NativeAgoraAPI;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AgoraManager {
    /**
     * Created eagerly in the static initializer, so the constructor runs on whichever thread first
     * touches the class.
     */
    public static AgoraManager instance = new AgoraManager();
    private static final String LOG_TAG = "iCallback";
    private Context context;
    private final AccountStatus accountStatus;
    private final ChattingInfo chattingInfo;
    private final Handler mainHandler;
    private Timer refuseTimer;
    /**
     * 60 * 1000 ms = 60 s until an unanswered call is refused automatically.
     */
    private final long refuseTimeoutMs = 60 * 1000L;
    private MediaManager mediaManager;
    private String appId;
    private final IRtcEngineEventHandlerInner rtcEventHandler;
    private final NativeAgoraAPI.CallBack signalCallBack;
    private RtcEngine rtcEngine;
    private AgoraAPIOnlySignal agoraAPI;

    /**
     * The callback is captured when the wrapper is built, at post time. A setCallBack made after
     * posting does not redirect events already queued, and a null callback only logs.
     */
    abstract class CallbackWrapper implements Runnable {
        IAgoraAPI.ICallBack callback;

        public CallbackWrapper(IAgoraAPI.ICallBack cb) {
            callback = cb;
        }

        @Override
        public final void run() {
            if (callback != null) {
                dispatch(callback);
            } else {
                logInfo("no call back");
            }
        }

        protected abstract void dispatch(IAgoraAPI.ICallBack callback);
    }

    abstract class IRtcEngineEventHandlerWrapper implements Runnable {
        IRtcEngineEventHandler delegate;

        public IRtcEngineEventHandlerWrapper(IRtcEngineEventHandler cb) {
            delegate = cb;
        }

        @Override
        public final void run() {
            if (delegate != null) {
                dispatch(delegate);
            } else {
                logInfo("no call back");
            }
        }

        protected abstract void dispatch(IRtcEngineEventHandler handler);
    }

    /**
     * RTC engine events arrive on an engine thread. Each one is logged or acted on there, then
     * re-posted through mainHandler to the delegate current at post time. With no delegate set,
     * events are dropped after logging.
     */
    class IRtcEngineEventHandlerInner extends IRtcEngineEventHandler {

        private IRtcEngineEventHandler delegate;

        public IRtcEngineEventHandlerInner() {

        }

        public void setDelegate(IRtcEngineEventHandler eventHandler) {
            delegate = eventHandler;
        }

        @Override
        public void onClientRoleChanged(final int oldRole, final int newRole) {
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onClientRoleChanged(oldRole, newRole);
                }
            });
        }

        @Override
        public void onJoinChannelSuccess(final String channel, final int uid, final int elapsed) {
            logEngineEvent("onJoinChannelSuccess(" + channel + "," + uid + "," + elapsed + ")");
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onJoinChannelSuccess(channel, uid, elapsed);
                }
            });
        }

        @Override
        public void onRejoinChannelSuccess(final String channel, final int uid, final int elapsed) {
            logEngineEvent("onRejoinChannelSuccess(" + channel + "," + uid + "," + elapsed + ")");
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onRejoinChannelSuccess(channel, uid, elapsed);
                }
            });
        }

        @Override
        public void onWarning(final int warn) {
            logEngineEvent("onWarning(" + warn + ")");
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onWarning(warn);
                }
            });
        }

        @Override
        public void onError(final int error) {
            logEngineEvent("onError(" + error + ")");
            // For the two key errors, the error reaches the delegate only if fetching a new key
            // fails. On success the engine is renewed silently.
            switch (error) {
                // Channel key errors: fetch a fresh key and renew it
                case 109:
                case 110:
                    renewChannelKey(new IResultListener<ChatKeyResp>() {
                        @Override
                        public void onResult(ChatKeyResp chatKeyResp) {
                            if (chatKeyResp != null) {
                                logError("renewChannelKey success");
                                // This runs on the HTTP result thread, not on mainHandler.
                                rtcEngine.renewChannelKey(chatKeyResp.getChannelKey());
                            } else {
                                mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                                    @Override
                                    protected void dispatch(IRtcEngineEventHandler handler) {
                                        handler.onError(error);
                                    }
                                });
                                logError("renewChannelKey error");
                            }
                        }
                    });
                    break;
                default:
                    mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                        @Override
                        protected void dispatch(IRtcEngineEventHandler handler) {
                            handler.onError(error);
                        }
                    });
                    break;
            }
        }

        /**
         * Only an empty channel id is skipped here. In that case the listener is never called, so
         * the 109/110 error is neither renewed nor forwarded to the delegate.
         */
        private void renewChannelKey(IResultListener<ChatKeyResp> callback) {
            final String channelID = accountStatus.getChannelID();
            if ("".equals(channelID)) {
                LogUtil.e(LOG_TAG, "error channelID : " + channelID);
                return;
            }
            // The exception is recorded for diagnostics and never thrown.
            ExceptionCollecter.collect(new Exception("SignalingKey timeout and goto request SignalingKey!"));
            requestChannelKey(channelID, callback);
        }

        @Override
        public void onApiCallExecuted(final String api, final int error) {
            logEngineEvent("onApiCallExecuted(" + api + "," + error + ")");
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onApiCallExecuted(api, error);
                }
            });
        }

        @Override
        public void onCameraReady() {
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onCameraReady();
                }
            });
        }

        @Override
        public void onVideoStopped() {
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onVideoStopped();
                }
            });
        }

        @Override
        public void onAudioQuality(final int uid, final int quality,
                                   final short delay, final short lost) {
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onAudioQuality(uid, quality, delay, lost);
                }
            });
        }

        @Override
        public void onLeaveChannel(final RtcStats stats) {
            logEngineEvent("onLeaveChannel(" + stats + ")");
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onLeaveChannel(stats);
                }
            });
        }

        @Override
        public void onRtcStats(final RtcStats stats) {
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onRtcStats(stats);
                }
            });
        }

        @Override
        public void onAudioVolumeIndication(final AudioVolumeInfo[] speakers,
                                            final int totalVolume) {
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onAudioVolumeIndication(speakers, totalVolume);
                }
            });
        }

        @Override
        public void onNetworkQuality(final int uid, final int txQuality,
                                     final int rxQuality) {
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onNetworkQuality(uid, txQuality, rxQuality);
                }
            });
        }

        @Override
        public void onLastmileQuality(final int quality) {
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onLastmileQuality(quality);
                }
            });
        }

        @Override
        public void onUserJoined(final int uid, final int elapsed) {
            logEngineEvent("onUserJoined(" + uid + "," + elapsed + ")");
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onUserJoined(uid, elapsed);
                }
            });
        }

        @Override
        public void onUserOffline(final int uid, final int reason) {
            logEngineEvent("onUserOffline(" + uid + "," + reason + ")");
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onUserOffline(uid, reason);
                }
            });
        }

        @Override
        public void onUserMuteAudio(final int uid, final boolean muted) {
            logEngineEvent("onUserMuteAudio(" + uid + "," + muted + ")");
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onUserMuteAudio(uid, muted);
                }
            });
        }

        @Override
        public void onUserMuteVideo(final int uid, final boolean muted) {
            logEngineEvent("onUserMuteVideo(" + uid + "," + muted + ")");
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onUserMuteVideo(uid, muted);
                }
            });
        }

        @Override
        public void onUserEnableVideo(final int uid, final boolean enabled) {
            logEngineEvent("onUserEnableVideo(" + uid + "," + enabled + ")");
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onUserEnableVideo(uid, enabled);
                }
            });
        }

        @Override
        public void onLocalVideoStat(final int sentBitrate, final int sentFrameRate) {
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onLocalVideoStat(sentBitrate, sentFrameRate);
                }
            });
        }

        @Override
        public void onRemoteVideoStat(final int uid, final int delay, final int receivedBitrate,
                                      final int receivedFrameRate) {
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onRemoteVideoStat(uid, delay, receivedBitrate, receivedFrameRate);
                }
            });
        }

        @Override
        public void onRemoteVideoStats(final RemoteVideoStats stats) {
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onRemoteVideoStats(stats);
                }
            });
        }

        @Override
        public void onLocalVideoStats(final LocalVideoStats stats) {
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onLocalVideoStats(stats);
                }
            });
        }

        @Override
        public void onFirstRemoteVideoFrame(final int uid, final int width, final int height, final int elapsed) {
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onFirstRemoteVideoFrame(uid, width, height, elapsed);
                }
            });
        }

        @Override
        public void onFirstLocalVideoFrame(final int width, final int height, final int elapsed) {
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onFirstLocalVideoFrame(width, height, elapsed);
                }
            });
        }

        @Override
        public void onFirstRemoteVideoDecoded(final int uid, final int width, final int height, final int elapsed) {
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
                }
            });
        }

        @Override
        public void onVideoSizeChanged(final int uid, final int width, final int height, final int rotation) {
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onVideoSizeChanged(uid, width, height, rotation);
                }
            });
        }

        @Override
        public void onConnectionLost() {
            logEngineEvent("onConnectionLost()");
            // Local channel state, ringing and peer cache are cleared before the delegate hears
            // about the lost connection, so the delegate sees the cleaned-up state.
            accountStatus.setPreChannelID("");
            accountStatus.setChannelID("");
            mediaManager.stop();
            PeerCache.instance.clean();
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onConnectionLost();
                }
            });
        }

        @Override
        public void onConnectionInterrupted() {
            logEngineEvent("onConnectionInterrupted()");
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onConnectionInterrupted();
                }
            });
        }

        @Override
        public void onRefreshRecordingServiceStatus(final int status) {
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onRefreshRecordingServiceStatus(status);
                }
            });
        }

        @Override
        public void onStreamMessage(final int uid, final int streamId, final byte[] data) {
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onStreamMessage(uid, streamId, data);
                }
            });
        }

        @Override
        public void onStreamMessageError(final int uid, final int streamId, final int code,
                                         final int missed, final int cached) {
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onStreamMessageError(uid, streamId, code, missed, cached);
                }
            });
        }

        @Override
        public void onMediaEngineLoadSuccess() {
            logEngineEvent("onMediaEngineLoadSuccess( )");
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onMediaEngineLoadSuccess();
                }
            });
        }

        @Override
        public void onMediaEngineStartCallSuccess() {
            logEngineEvent("onMediaEngineStartCallSuccess( )");
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onMediaEngineStartCallSuccess();
                }
            });
        }

        @Override
        public void onAudioMixingFinished() {
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onAudioMixingFinished();
                }
            });
        }

        @Override
        public void onRequestChannelKey() {
            logEngineEvent("onRequestChannelKey( )");
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onRequestChannelKey();
                }
            });
        }

        @Override
        public void onAudioRouteChanged(final int route) {
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onAudioRouteChanged(route);
                }
            });
        }

        @Override
        public void onFirstLocalAudioFrame(final int elapsed) {
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onFirstLocalAudioFrame(elapsed);
                }
            });
        }

        @Override
        public void onFirstRemoteAudioFrame(final int uid, final int elapsed) {
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onFirstRemoteAudioFrame(uid, elapsed);
                }
            });
        }

        @Override
        public void onActiveSpeaker (final int uid) {
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onActiveSpeaker(uid);
                }
            });
        }

        @Override
        public void onAudioEffectFinished(final int soundId) {
            mainHandler.post(new IRtcEngineEventHandlerWrapper(delegate) {
                @Override
                protected void dispatch(IRtcEngineEventHandler handler) {
                    handler.onAudioEffectFinished(soundId);
                }
            });
        }

    }

    class InnerCaback extends NativeAgoraAPI.CallBack {
        private InnerCaback() {
        }

        @Override
        public void onError(final String name, final int ecode, final String desc) {
            super.onError(name, ecode, desc);
        }

        @Override
        public void onLoginSuccess(final int uid, final int fd) {
            mediaManager.stop();
            accountStatus.setUserId(uid);
            accountStatus.setLoginStatus(true);
            logInfo("Login successfully");
            mainHandler.post(new CallbackWrapper(getCB()) {
                @Override
                protected void dispatch(IAgoraAPI.ICallBack callback) {
                    callback.onLoginSuccess(uid, fd);
                }
            });
        }

        @Override
        public void onLoginFailed(final int ecode) {
            mediaManager.stop();
            accountStatus.clean();
            logInfo("Login failed " + ecode);
            mainHandler.post(new CallbackWrapper(getCB()) {
                @Override
                protected void dispatch(IAgoraAPI.ICallBack callback) {
                    callback.onLoginFailed(ecode);
                }
            });
        }

        @Override
        public void onLogout(final int ecode) {
            mediaManager.stop();
            // The joined channel is left before clean(), because clean() discards the channel id
            // that leaveChannelById needs.
            if (accountStatus.isRealInChannel()) {
                leaveChannelById(accountStatus.getChannelID());
            }
            accountStatus.clean();
            logInfo("onLogout ( " + ecode + ")");
            // 101: logged out by the user, 103: logged in elsewhere
            if (ecode == 101) {
                logInfo("Logout successfully ");
            } else if (ecode == 103) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName(context, "com.belvaro.swlib.ui.popupui.AgoraLogoutActivity");
                intent.putExtra("type", 0x0C);
                context.startActivity(intent);
            }
            mainHandler.post(new CallbackWrapper(getCB()) {
                @Override
                protected void dispatch(IAgoraAPI.ICallBack callback) {
                    callback.onLogout(ecode);
                }
            });
        }

        @Override
        public void onLog(String txt) {
            super.onLog(txt);
        }

        @Override
        public void onChannelJoined(final String channelID) {
            // This stops any sound started with mediaManager.play, such as ring_in.wav or
            // ring_out.wav, once the channel is joined. The pending id is then replaced by the
            // joined channel id.
            mediaManager.stop();
            accountStatus.setPreChannelID("");
            logInfo("Join channel " + channelID + " successfully");
            accountStatus.setChannelID(channelID);

            // This registers this side in the peer cache with its own account and user id, tagged
            // with the joined channel.
            PeerInfo peerInfo = PeerCache.instance.addOrUpdatePeerInfo(accountStatus.getAccount(),
                    accountStatus.getUserId());
            peerInfo.setChannelId(channelID);
            PeerCache.instance.addPeerInfo(peerInfo);

            mainHandler.post(new CallbackWrapper(getCB()) {
                @Override
                protected void dispatch(IAgoraAPI.ICallBack callback) {
                    callback.onChannelJoined(channelID);
                }
            });
        }

        @Override
        public void onChannelLeaved(final String channelID, final int ecode) {
            logInfo("leave channel " + channelID + ", ecode: " + ecode);
            String sumChannel = accountStatus.getSumChannel();
            // An empty sumChannel is treated like a match, so a leave event still clears state
            // when this side no longer has a channel recorded.
            if (channelID.equals(sumChannel) || "".equals(sumChannel)) {
                accountStatus.setChannelID("");
                logInfo("leave same channel ");
                PeerCache.instance.clean();
                mainHandler.post(new CallbackWrapper(getCB()) {
                    @Override
                    protected void dispatch(IAgoraAPI.ICallBack callback) {
                        callback.onChannelLeaved(channelID, ecode);
                    }
                });
            } else {
                logInfo("leave other channel ");
            }
        }

        private void startSingleChatUi(Context context, String channelID, String account, int uid,
                                       PeerInfo peerInfo, ChattingInfo info) {
            logInfo("begin single chat...");
            logInfo("display Invitation UI");
            Intent intent = new Intent();
            intent.setClassName(context, "com.belvaro.swlib.ui.chatting.voip.VoipRecvActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("channelID", channelID);
            intent.putExtra("account", account);
            intent.putExtra("uid", uid);
            intent.putExtra("accountInfo", info);
            intent.putExtra("PeerInfo", peerInfo);
            context.startActivity(intent);
        }

        private void startGroupChatUi(Context context, String channelID, String account, int uid,
                                      PeerInfo peerInfo, GroupChatExtra extra) {
            logInfo("begin multi chat...");
            logInfo("display Invitation UI");
            Intent intent = new Intent();
            intent.setClassName(context, "com.belvaro.swlib.ui.chatting.voip.GroupInvisitActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("channelID", channelID);
            intent.putExtra("account", account);
            intent.putExtra("uid", uid);
            intent.putExtra("group_info", extra);
            intent.putExtra("PeerInfo", peerInfo);
            context.startActivity(intent);
        }

        @Override
        public void onInviteReceived(final String channelID, final String account, final int uid, final String extra) {
            getContext();
            logInfo("Received Invitation from " + account + ":" + uid + " to join " + channelID + " extra:" + extra);
            // While busy, an invitation is accepted automatically only for the group channel this
            // side is already in. Every other invitation is refused with the busy message.
            if (accountStatus.isInChannel()) {
                if (isGroupChannel(channelID)) {
                    String sumChannel = accountStatus.getSumChannel();

                    if (channelID.equals(sumChannel)) {
                        logInfo("in same Invitation channel");
                        agoraAPI.channelInviteAccept(channelID, account, uid);
                    } else {
                        logInfo("Refuse Invitation becouse already in call");
                        agoraAPI.channelInviteRefuse(channelID, account, uid,
                                AgoraMessageUtil.formatMessage(0x320, "用户忙，请稍后再拨！"));
                    }
                } else {
                    logInfo("Refuse Invitation becouse already in call");
                    agoraAPI.channelInviteRefuse(channelID, account, uid,
                            AgoraMessageUtil.formatMessage(0x320, "用户忙，请稍后再拨！"));

                }

            } else {
                // The incoming channel is stored as the pending id, so a second invitation
                // arriving meanwhile sees this side as busy through isInChannel.
                if (context != null) {
                    accountStatus.setPreChannelID(channelID);
                    PeerInfo peerInfo = new PeerInfo(account);
                    peerInfo.setChannelId(channelID);
                    peerInfo.setPeerId(uid);
                    mediaManager.play(context, "ring_in.wav");
                    if (isGroupChannel(channelID)) {
                        GroupChatExtra tdata = AgoraMessageUtil.getTData(extra, GroupChatExtra.class);
                        startGroupChatUi(context, channelID, account, uid, peerInfo, tdata);

                    } else {
                        ChattingInfo tdata = AgoraMessageUtil.getTData(extra, ChattingInfo.class);
                        startSingleChatUi(context, channelID, account, uid, peerInfo, tdata);
                    }
                    mainHandler.post(new CallbackWrapper(getCB()) {
                        @Override
                        protected void dispatch(IAgoraAPI.ICallBack callback) {
                            callback.onInviteReceived(channelID, account, uid, extra);
                        }
                    });
                } else {
                    // Without a context no UI can be shown, so the invitation is refused rather
                    // than left unanswered.
                    logInfo("Refuse Invitation becouse context is null");
                    agoraAPI.channelInviteRefuse(channelID, account, uid,
                            AgoraMessageUtil.formatMessage(0x320, "用户忙，请稍后再拨！"));
                }
            }
        }

        @Override
        public void onChannelUserJoined(final String account, final int uid) {
            //增加或更新本地账户缓存
            logInfo(account + ":" + uid + " peer joined");
            PeerInfo peerInfo = PeerCache.instance.addOrUpdatePeerInfo(account, uid);
            PeerCache.instance.addPeerInfo(peerInfo);

            mainHandler.post(new CallbackWrapper(getCB()) {
                @Override
                protected void dispatch(IAgoraAPI.ICallBack callback) {
                    callback.onChannelUserJoined(account, uid);
                }
            });
        }

        @Override
        public void onChannelUserLeaved(final String account, final int uid) {
            logInfo(account + ":" + uid + " peer leaved");
            PeerCache.instance.removeCacheByAccount(account);
            mainHandler.post(new CallbackWrapper(getCB()) {
                @Override
                protected void dispatch(IAgoraAPI.ICallBack callback) {
                    callback.onChannelUserLeaved(account, uid);
                }
            });
        }

        @Override
        public void onChannelJoinFailed(final String channelID, final int ecode) {
            logInfo("Join " + channelID + " failed : ecode " + ecode);
            // Join failures for other channels are ignored and not forwarded.
            if (channelID.equals(accountStatus.getSumChannel())) {
                accountStatus.setChannelID("");
                accountStatus.setPreChannelID("");
                mediaManager.stop();
                mainHandler.post(new CallbackWrapper(getCB()) {
                    @Override
                    protected void dispatch(IAgoraAPI.ICallBack callback) {
                        callback.onChannelJoinFailed(channelID, ecode);
                    }
                });
            }
        }

        @Override
        public void onChannelUserList(final String[] accounts, final int[] uids) {
            logInfo("Channel user list:");
            // uids must be at least as long as accounts. Entries are paired by index.
            for (int i = 0; i < accounts.length; i++) {
                String account = accounts[i];
                int uid = uids[i];

                logInfo(accounts[i] + ":" + uids[i]);
                PeerInfo peerInfo = PeerCache.instance.addOrUpdatePeerInfo(account, uid);

                PeerCache.instance.addPeerInfo(peerInfo);
            }
            mainHandler.post(new CallbackWrapper(getCB()) {
                @Override
                protected void dispatch(IAgoraAPI.ICallBack callback) {
                    callback.onChannelUserList(accounts, uids);
                }
            });
        }

        @Override
        public void onInviteMsg(final String channelID, final String account, final int uid, final String msg,
                                final String msgID, final String fromID) {

            logInfo("Received msg from " + channelID + " " + account + ":" + uid + " : " + msg + " : " + msgID);
            mainHandler.post(new CallbackWrapper(getCB()) {
                @Override
                protected void dispatch(IAgoraAPI.ICallBack callback) {
                    callback.onInviteMsg(channelID, account, uid, msg, msgID, fromID);
                }
            });
        }

        @Override
        public void onInviteFailed(final String channelID, final String account, final int uid, final int ecode,
                                   final String extra) {

            logInfo("Invite user Failed:" + channelID + " " + account + ":" + uid + " : " + ecode + " : " + extra);
            // Only a failure for the current channel resets state. A group call keeps its channel,
            // because other invitees may still join.
            if (channelID.equals(accountStatus.getSumChannel())) {
                logInfo("do Invite user....");
                mediaManager.stop();
                if (!isGroupChannel(channelID)) {
                    accountStatus.setChannelID("");
                    accountStatus.setPreChannelID("");
                }
                mainHandler.post(new CallbackWrapper(getCB()) {
                    @Override
                    protected void dispatch(IAgoraAPI.ICallBack callback) {
                        callback.onInviteFailed(channelID, account, uid, ecode, extra);
                    }
                });
            } else {

                // For another single-chat channel, the invitation is ended on the signaling side
                // so it does not stay open. Group invitations are left alone.
                if (!isGroupChannel(channelID)) {
                    logInfo("type single chatting!");
                    endInvite(channelID, account, uid);
                } else {
                    logInfo("type group chatting!");
                }

            }

        }

        @Override
        public void onInviteReceivedByPeer(final String channelID, final String account, final int uid) {
            logInfo("Invitation received by " + channelID + " " + account + ":" + uid);
            String sumChannel = accountStatus.getSumChannel();
            logInfo("self channelId : " + sumChannel);
            if (channelID.equals(sumChannel)) {
                logInfo("do Invitation received....");
                PeerInfo peerInfo = PeerCache.instance.addOrUpdatePeerInfo(account, uid);
                peerInfo.setChannelId(channelID);
                mainHandler.post(new CallbackWrapper(getCB()) {
                    @Override
                    protected void dispatch(IAgoraAPI.ICallBack callback) {
                        callback.onInviteReceivedByPeer(channelID, account, uid);
                    }
                });
            } else {

                // An acknowledgement for another single-chat channel ends that invitation instead
                // of forwarding it.
                if (!isGroupChannel(channelID)) {
                    logInfo("type single chatting!");
                    endInvite(channelID, account, uid);
                } else {
                    logInfo("type group chatting!");
                }

            }
        }

        @Override
        public void onInviteEndByPeer(final String channelID, final String account, final int uid, final String extra) {
            logInfo("Invitation end by " + channelID + " " + account + ":" + uid);
            if (channelID.equals(accountStatus.getSumChannel())) {
                mediaManager.stop();
                PeerCache.instance.removeCacheByAccount(account);
                // A single chat ends when the peer ends it, so this side leaves the channel. A
                // group call continues with the remaining members.
                if (!isGroupChannel(channelID)) {
                    accountStatus.setPreChannelID("");
                    leaveChannelById(channelID);
                }
                mainHandler.post(new CallbackWrapper(getCB()) {
                    @Override
                    protected void dispatch(IAgoraAPI.ICallBack callback) {
                        callback.onInviteEndByPeer(channelID, account, uid, extra);
                    }
                });
            }
        }

        @Override
        public void onInviteRefusedByPeer(final String channelID, final String account, final int uid,
                                          final String extra) {

            logInfo("Invitation refused by " + channelID + " " + account + ":" + uid + ", extra:" + extra);
            String sumChannel = accountStatus.getSumChannel();
            // A refusal is also honoured when this side holds no channel at all. Only a single
            // chat clears the ids.
            if (!accountStatus.isInChannel() || channelID.equals(sumChannel)) {
                mediaManager.stop();
                if (!isGroupChannel(channelID)) {
                    accountStatus.setChannelID("");
                    accountStatus.setPreChannelID("");
                }
                mainHandler.post(new CallbackWrapper(getCB()) {
                    @Override
                    protected void dispatch(IAgoraAPI.ICallBack callback) {
                        callback.onInviteRefusedByPeer(channelID, account, uid, extra);
                    }
                });

            }
        }

        @Override
        public void onInviteEndByMyself(final String channelID, final String account, final int uid) {

            logInfo("Invitation end bymyself " + channelID + " " + account + ":" + uid);
            // The delegate is notified even when the ended invitation belongs to another channel.
            if (channelID.equals(accountStatus.getSumChannel())) {
                logInfo("end current session!");
                mediaManager.stop();
                leaveChannelById(channelID);
                accountStatus.setChannelID("");
                accountStatus.setPreChannelID("");
            } else {
                logInfo("end other session : " + channelID);

            }
            mainHandler.post(new CallbackWrapper(getCB()) {
                @Override
                protected void dispatch(IAgoraAPI.ICallBack callback) {
                    callback.onInviteEndByMyself(channelID, account, uid);
                }
            });
        }

        @Override
        public void onInviteAcceptedByPeer(final String channelID, final String account,
                                           final int uid, final String extra) {
            logInfo("Invitation accepted by " + channelID + " " + account + ":" + uid);
            if (channelID.equals(accountStatus.getSumChannel())) {
                handleAcceptedInvite(channelID, account, uid, extra);
            } else {
                // An acceptance for another single-chat channel is ended at once, so no second
                // call is set up.
                if (!isGroupChannel(channelID)) {
                    logInfo("type single chatting!");
                    endInvite(channelID, account, uid);
                } else {
                    logInfo("type group chatting!");
                }
            }
        }

        /**
         * For a group channel, this side has already joined the channel in InviteUsers, so the
         * accepting peer is only recorded. For a single chat, the ring-out is stopped and this
         * side joins the RTC channel now. If the join cannot be issued, the channel is left and
         * the delegate is not told of the acceptance.
         */
        private void handleAcceptedInvite(final String channelID, final String account, final int uid,
                                          final String extra) {
            logInfo("channelID: " + channelID + ", account:" + account + ", with extra:" + extra + " Joined!");
            if (isGroupChannel(channelID)) {
                PeerInfo peerInfo = PeerCache.instance.addOrUpdatePeerInfo(account, uid);
                peerInfo.setChannelId(channelID);
                PeerCache.instance.addPeerInfo(peerInfo);
                mainHandler.post(new CallbackWrapper(getCB()) {
                    @Override
                    protected void dispatch(IAgoraAPI.ICallBack callback) {
                        callback.onInviteAcceptedByPeer(channelID, account, uid, extra);
                    }
                });
            } else {
                mediaManager.stop();
                PeerInfo peerInfo = PeerCache.instance.addOrUpdatePeerInfo(account, uid);
                peerInfo.setChannelId(channelID);
                requestChannelKeyAndJoin(channelID, new IResultListener<Boolean>() {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        if (aBoolean != null && aBoolean) {
                            mainHandler.post(new CallbackWrapper(getCB()) {
                                @Override
                                protected void dispatch(IAgoraAPI.ICallBack callback) {
                                    callback.onInviteAcceptedByPeer(channelID, account, uid, extra);
                                }
                            });
                        } else {
                            leaveChannelById(channelID);
                        }
                    }
                });
            }
        }

        @Override
        public void onMessageChannelReceive(final String channelID, final String account, final int uid, final String msg) {
            logInfo("recv channel msg " + channelID + " " + account + " : " + msg);
            mainHandler.post(new CallbackWrapper(getCB()) {
                @Override
                protected void dispatch(IAgoraAPI.ICallBack callback) {
                    callback.onMessageChannelReceive(channelID, account, uid, msg);
                }
            });
        }

        @Override
        public void onMessageInstantReceive(final String account, final int uid, final String msg) {
            logInfo("recv inst msg " + account + " : " + uid + " : " + msg);
            mainHandler.post(new CallbackWrapper(getCB()) {
                @Override
                protected void dispatch(IAgoraAPI.ICallBack callback) {
                    callback.onMessageInstantReceive(account, uid, msg);
                }
            });
        }

        @Override
        public void onChannelQueryUserNumResult(final String channelID, final int ecode, final int num) {
            logInfo("query user num " + channelID + " ,ecode: " + ecode + " , num: " + num);
            mainHandler.post(new CallbackWrapper(getCB()) {
                @Override
                protected void dispatch(IAgoraAPI.ICallBack callback) {
                    callback.onChannelQueryUserNumResult(channelID, ecode, num);
                }
            });
        }


    }

    /**
     * State and handlers are created once per process here. Only the context, appId, engines and
     * timer change later.
     */
    private AgoraManager() {
        rtcEventHandler = new IRtcEngineEventHandlerInner();
        signalCallBack = new InnerCaback();
        accountStatus = new AccountStatus();
        chattingInfo = new ChattingInfo();
        // Handler() binds to the looper of the thread that runs this constructor. That is the
        // thread that first loads AgoraManager, because instance is created in a static
        // initializer. If that thread has no Looper, the constructor throws. Every event is
        // delivered on that thread.
        mainHandler = new Handler();
        mediaManager = new MediaManager();
    }

    /**
     * Once set, this context takes precedence over the FKHEngine.mContext fallback in getContext.
     */
    public void init(Application application) {
        context = application;
    }

    /**
     * Falls back to FKHEngine.mContext when init was not called. Many callers invoke this only for
     * that side effect and then read the context field.
     */
    private Context getContext() {
        if (context == null) {
            context = FKHEngine.mContext;
            if (context == null)
                logError("context is null");
        }
        return context;
    }

    /**
     * The numeric id is encrypted, and the result is used as the peer account for the invitation.
     * If no context is available, the caller gets false at once.
     */
    public void makeCall(long id, IResultListener<Boolean> callback) {
        getContext();
        if (context != null) {
            makeCall(AESUtil.encrypt(context, id), callback);
        } else {
            ToastUtil.showMessage("聊天模块被破坏，需要重新进入应用");
            callback.onResult(false);
        }
    }

    /**
     * A channel that has been actually joined is left through both signaling and RTC. A pending
     * one, identified only by the pre channel id, is left through RTC plus a signaling leave of
     * the pre id. Both ids are reset afterwards.
     */
    private void resetChannelState() {
        if (accountStatus.isRealInChannel()) {
            leaveChannelById(accountStatus.getChannelID());
        } else if (accountStatus.isVirtualInChannel()) {
            leaveRtcChannel();
            leaveSignalChannel(accountStatus.getPreChannelID());
        }
        accountStatus.resetChannelId();
    }

    /**
     * The callee is invited through signaling only. This side joins the RTC channel later, in
     * handleAcceptedInvite, once the peer accepts.
     */
    public void makeCall(final String userId, final IResultListener<Boolean> listener) {
        if (accountStatus.isInChannel()) {
            logError("已经处于聊天通道，释放频道");
            resetChannelState();
        }
        // The generated id becomes the pending channel. onChannelJoined moves it into the channel
        // id, and failure paths clear it.
        final String preChannelID = RanDomUtil.generateId(10);
        accountStatus.setPreChannelID(preChannelID);
        ensureLoggedIn(new IResultListener<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                if (result != null && result) {
                    agoraAPI = getAgoraAPI();
                    if (agoraAPI != null) {
                        Log.i(LOG_TAG, "makeCall : " + userId);
                        chattingInfo.update(FkhApplicationHolder.getFkhApplication().getUserName(), FkhApplicationHolder.getFkhApplication().getUserMobile());
                        agoraAPI.channelInviteUser2(preChannelID, userId, chattingInfo.format(accountStatus.getAccount()));
                        getContext();
                        if (context != null)
                            mediaManager.play(context, "ring_out.wav");
                        // true means the invitation was sent, not that the peer answered.
                        listener.onResult(true);
                    } else {
                        accountStatus.setPreChannelID("");
                        logError("mAgoraAPI is null");
                        listener.onResult(false);
                    }
                } else {
                    accountStatus.setPreChannelID("");
                    logError("login service failure");
                    listener.onResult(false);
                }
            }
        });
    }

    /**
     * Builds a throwaway PeerInfo just to end an invitation that has no cached peer.
     */
    private void endInvite(String channelID, String account, int uid) {
        PeerInfo info = new PeerInfo(account);
        info.setChannelId(channelID);
        info.setPeerId(uid);
        endInvite(info);
    }

    /**
     * Does nothing when no signaling instance is available or info is null.
     */
    private void endInvite(PeerInfo info) {
        agoraAPI = getAgoraAPI();
        if (agoraAPI != null && info != null) {
            Log.i(LOG_TAG, "doInviteEnd");
            agoraAPI.channelInviteEnd(info.getChannelId(), info.getAccount(), info.getPeerId());
        }
    }

    /**
     * Order matters. The timer is cancelled first so it cannot refuse a call already being
     * released. leaveChannel reads the channel id, so the ids are cleared only after it has run.
     */
    public void releaseCall(PeerInfo peerInfo) {
        cancelRefuseTimer();
        mediaManager.stop();
        agoraAPI = getAgoraAPI();
        if (agoraAPI != null && peerInfo != null) {
            Log.i(LOG_TAG, "releaseCall");
            agoraAPI.channelInviteEnd(peerInfo.getChannelId(), peerInfo.getAccount(), peerInfo.getPeerId());
        } else if (agoraAPI != null) {
            Log.e(LOG_TAG, "peerInfo is null");
        } else {
            Log.e(LOG_TAG, "AgoraAPI is null");
        }
        leaveChannel();
        accountStatus.setChannelID("");
        accountStatus.setPreChannelID("");
    }

    /**
     * This follows the same order as releaseCall, but refuses the invitation with the busy message
     * instead of ending it.
     */
    public void refuseCall(PeerInfo peerInfo) {
        cancelRefuseTimer();
        mediaManager.stop();
        agoraAPI = getAgoraAPI();
        if (agoraAPI != null && peerInfo != null) {
            Log.i(LOG_TAG, "refuseCall");
            agoraAPI.channelInviteRefuse(peerInfo.getChannelId(), peerInfo.getAccount(),
                    peerInfo.getPeerId(), AgoraMessageUtil.formatMessage(0x320, "用户忙，请稍后再拨！"));
        } else if (agoraAPI != null) {
            Log.e(LOG_TAG, "peerInfo is null");
        } else {
            Log.e(LOG_TAG, "mAgoraAPI is null");
        }
        leaveChannel();
        accountStatus.setChannelID("");
        accountStatus.setPreChannelID("");
    }

    /**
     * The RTC channel is joined before the invitation is accepted, so the caller hears the accept
     * only after this side is in the channel. If the join cannot be issued, releaseCall ends the
     * invitation and clears state.
     */
    public void acceptCall(PeerInfo peerInfo, IResultListener<Boolean> listener) {
        cancelRefuseTimer();
        mediaManager.stop();
        agoraAPI = getAgoraAPI();
        if (agoraAPI != null && peerInfo != null) {
            Log.i(LOG_TAG, "acceptCall");
            final PeerInfo info = peerInfo;
            final IResultListener<Boolean> callListener = listener;
            requestChannelKeyAndJoin(info.getChannelId(), new IResultListener<Boolean>() {
                @Override
                public void onResult(Boolean aBoolean) {
                    if (aBoolean != null && aBoolean) {
                        agoraAPI.channelInviteAccept(info.getChannelId(), info.getAccount(),
                                info.getPeerId());
                        callListener.onResult(true);
                    } else {
                        releaseCall(info);
                        callListener.onResult(false);
                    }
                }
            });
        } else if (agoraAPI != null) {
            Log.e(LOG_TAG, "peerInfo is null");
            // Without a peer or a signaling instance, the pending channel from the invitation is
            // left so that this side is not kept busy.
            leaveChannelById(accountStatus.getPreChannelID());
            listener.onResult(false);
        } else {
            Log.e(LOG_TAG, "mAgoraAPI is null");
            leaveChannelById(accountStatus.getPreChannelID());
            listener.onResult(false);
        }
    }

    public void InviteUsers(final String channelID, final String groupName, final String groupID,
                            final List<String> accountList) {
        if (!TextUtils.isEmpty(channelID) && accountList != null) {
            if (accountStatus.isInChannel()) {
                logError("已经处于聊天通道，释放频道");
                resetChannelState();
            }
            // unmodifiableList wraps accountList without copying it. Changes the caller makes to
            // accountList before the invitations go out are still seen.
            final List<String> accounts = Collections.unmodifiableList(accountList);
            accountStatus.setPreChannelID(channelID);
            ensureLoggedIn(new IResultListener<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if (result != null && result) {
                        agoraAPI = getAgoraAPI();
                        if (agoraAPI != null) {
                            // The inviter joins the group channel before any invitation is sent.
                            // Acceptances then only add peers in handleAcceptedInvite.
                            requestChannelKeyAndJoin(channelID, new IResultListener<Boolean>() {
                                @Override
                                public void onResult(Boolean aBoolean) {
                                    if (aBoolean != null && aBoolean) {
                                        GroupChatExtra extra = new GroupChatExtra();
                                        extra.setGroupName(groupName);
                                        extra.setRoomId(groupID);
                                        extra.setUserName(FkhApplicationHolder.getFkhApplication().getUserName());
                                        extra.setUserIcon(FkhApplicationHolder.getFkhApplication().getUserAvatar());
                                        extra.setUserId(FkhApplicationHolder.getFkhApplication().getUserId_2());
                                        String extraStr = new Gson().toJson(extra);
                                        for (String account : accounts) {
                                            // This side's own account is skipped, so it never
                                            // invites itself.
                                            if (account.equals(accountStatus.getAccount())) {
                                                continue;
                                            }
                                            agoraAPI.channelInviteUser2(channelID, account, extraStr);
                                        }
                                    } else {
                                        leaveChannel();//本地释放失败时清除频道号
                                        accountStatus.resetChannelId();
                                    }
                                }
                            });
                        } else {
                            leaveChannel();//本地释放失败时清除频道号
                            accountStatus.resetChannelId();
                        }
                    } else {
                        leaveChannel();//本地释放失败时清除频道号
                        accountStatus.resetChannelId();
                        logError("login service failure");
                    }
                }
            });
        } else {
            // An empty channel id or a null list sends nothing and reports nothing to the caller.
            logError("邀请用户列表为空");
        }
    }

    /**
     * Cancels any pending auto-refuse first, so the timer cannot refuse a call that is being
     * joined. An empty channel id fails at once without touching state.
     */
    public void joinChannel(final String channelID, final IResultListener<Boolean> listener) {
        cancelRefuseTimer();
        if (TextUtils.isEmpty(channelID)) {
            logError("加入频道失败");
            listener.onResult(false);
            return;
        }
        accountStatus.setPreChannelID(channelID);
        ensureLoggedIn(new IResultListener<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                if (result != null && result) {
                    agoraAPI = getAgoraAPI();
                    if (agoraAPI != null) {
                        requestChannelKeyAndJoin(channelID, new IResultListener<Boolean>() {
                            @Override
                            public void onResult(Boolean aBoolean) {
                                if (aBoolean != null && aBoolean) {
                                    listener.onResult(true);
                                } else {
                                    leaveChannel();//本地释放失败时清除频道号
                                    logError("join channel failure");
                                    accountStatus.resetChannelId();
                                    listener.onResult(false);
                                }
                            }
                        });
                    } else {
                        leaveChannel();//本地释放失败时清除频道号
                        logError("mAgoraAPI is null");
                        accountStatus.resetChannelId();
                        listener.onResult(false);
                    }
                } else {
                    leaveChannel();//本地释放失败时清除频道号
                    logError("login service failure");
                    accountStatus.resetChannelId();
                    listener.onResult(false);
                }
            }
        });
    }

    /**
     * This uses the joined channel id. When it is empty, the signaling leave is skipped but the
     * RTC leave is still issued.
     */
    public void leaveChannel() {
        leaveChannelById(accountStatus.getChannelID());
        if (!accountStatus.isInChannel()) {
            logInfo("不在频道中....！ ");
        }
    }

    /**
     * Returns -1 when no engine can be created; otherwise it returns the engine's own result.
     */
    public int setEnableSpeakerphone(boolean enableSpeaker) {
        int res = -1;
        rtcEngine = getRtcEngine();
        if (rtcEngine != null) {
            res = rtcEngine.setEnableSpeakerphone(enableSpeaker);
        }
        return res;
    }

    public int muteLocalAudioStream(boolean mute) {
        int res = -1;
        rtcEngine = getRtcEngine();
        if (rtcEngine != null) {
            res = rtcEngine.muteLocalAudioStream(mute);
        }
        return res;
    }

    /**
     * defValue is returned only when no engine is available.
     */
    public boolean isSpeakerphoneEnabled(boolean defValue) {
        rtcEngine = getRtcEngine();
        if (rtcEngine != null) {
            return rtcEngine.isSpeakerphoneEnabled();
        }
        return defValue;
    }

    private boolean isGroupChannel(String channelID) {
        return !TextUtils.isEmpty(channelID) && channelID.startsWith("@_@");
    }

    private void ensureLoggedIn(IResultListener<Boolean> result) {
        if (!accountStatus.isLoginStatus()) {
            final IResultListener<Boolean> cb = result;
            ensureSignalingKey(FkhApplicationHolder.getFkhApplication().getUserId_2(), new IResultListener<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if (result != null && result) {
                        // loginWithToken reports true as soon as login2 is issued, not when login
                        // completes. This loop polls up to 5 times at 500 ms, blocking its thread
                        // for at most 2.5 s, until onLoginSuccess sets the login status. If that
                        // never happens in time, the caller gets false.
                        for (int i = 5; i > 0; --i) {
                            if (accountStatus.isLoginStatus()) {
                                if (cb != null)
                                    cb.onResult(true);
                                return;
                            }
                            SystemUtils.sleep(500L);
                        }
                    }
                    if (cb != null)
                        cb.onResult(false);
                    ToastUtil.showMessage("获取语音服务失败！");
                }
            });
        } else if (result != null)
            result.onResult(true);
    }

    public String getUserCurrentChannelId() {
        return accountStatus.getChannelID();
    }

    public AgoraAPIOnlySignal getAgoraAPI() {
        // The instance is created once and keeps the appId it was created with. A later change to
        // appId does not recreate it. If context is unavailable, this returns null and every
        // caller must handle that.
        if (agoraAPI == null) {
            getContext();
            if (context != null) {
                agoraAPI = AgoraAPIOnlySignal.getInstance(context, appId);
                agoraAPI.callbackSet(signalCallBack);
            }
        }
        return agoraAPI;
    }

    /**
     * A failed create leaves rtcEngine null, so the next call tries again. All engine events go to
     * rtcEventHandler, which forwards them to the current delegate.
     */
    public RtcEngine getRtcEngine() {
        if (rtcEngine == null) {
            getContext();
            if (context != null) {
                try {
                    rtcEngine = RtcEngine.create(context, appId,
                            rtcEventHandler);
                    rtcEngine.enableAudioVolumeIndication(1000, 3);
                    rtcEngine.setParameters("{\"rtc.log_filter\":32783}");
                    rtcEngine.setLogFilter(32783);
                    rtcEngine.enableAudioVolumeIndication(3000, 3);
                } catch (Exception e) {
                    e.printStackTrace();
                    rtcEngine = null;
                }
            }
        }
        return rtcEngine;
    }

    // The signaling key carries its expiry (in seconds) as the third of four ':'-separated parts
    private long parseExpireTime(String signalingKey) {
        long expireTime = 0;
        if (!TextUtils.isEmpty(signalingKey) && signalingKey.contains(":")) {
            String[] segs = signalingKey.split(":");
            if (segs.length == 4) {
                // The third part must be numeric. Anything else makes Long.parseLong throw
                // NumberFormatException, which is not caught here and propagates out of
                // ensureSignalingKey.
                expireTime = Long.parseLong(segs[2]);
            }
        }
        return expireTime;
    }

    private void ensureSignalingKey(long userId, IResultListener<Boolean> callback) {
        // A non-positive user id returns without calling callback. A caller waiting on
        // ensureLoggedIn then never gets a result.
        if (userId <= 0) {
            LogUtil.e(LOG_TAG, "error userId : " + userId);
            return;
        }
        // result is just another name for callback. Both paths below receive the same listener.
        IResultListener<Boolean> result = callback;
        // Without a context the stored keys cannot be read, so a new key is always requested.
        if (FKHEngine.mContext == null) {
            ExceptionCollecter.collect(new Exception("context is null and goto request SignalingKey!"));
            refreshSignalingKey(userId, callback);
            return;
        }
        final String appId = PrefUtils.getStringPreferences(FKHEngine.mContext, "agora", "appId", "");
        final String account = PrefUtils.getStringPreferences(FKHEngine.mContext, "agora", "account", "");
        final String channelName = PrefUtils.getStringPreferences(FKHEngine.mContext, "agora", "channelName", "");
        final String signalingKey = PrefUtils.getStringPreferences(FKHEngine.mContext, "agora", "signalingKey", "");
        long expireTime = parseExpireTime(signalingKey);
        long currTime = System.currentTimeMillis();
        // The expiry in the key is in seconds and the clock is in milliseconds, so it is scaled by
        // 1000. A key whose third part is 2000000000 stays valid until 2000000000000 ms. A missing
        // or malformed key yields 0, which always forces a fresh request.
        if (currTime < (expireTime * 1000)) {
            // A cached key that has not expired is used only if appId, account and key were all
            // stored. Otherwise it falls back to the network.
            if (!"".equals(appId) && !"".equals(account) && !"".equals(signalingKey)) {
                ExceptionCollecter.collect(new Exception("SignalingKey not timeout without request SignalingKey"));
                ChatTokenResp resp = new ChatTokenResp();
                resp.setAppId(appId);
                resp.setAccount(account);
                resp.setChannelName(channelName);
                resp.setSignalingKey(signalingKey);
                loginWithToken(resp, result);
            } else {
                ExceptionCollecter.collect(new Exception("SignalingKey not timeout but store config is empty!"));
                refreshSignalingKey(userId, result);
            }
        } else {
            ExceptionCollecter.collect(new Exception("SignalingKey timeout and goto request SignalingKey!"));
            refreshSignalingKey(userId, result);
        }
    }

    private void refreshSignalingKey(long userId, final IResultListener<Boolean> listener) {
        // With no listener, nobody could receive the token, so no request is sent.
        if (listener == null) {
            return;
        }
        requestSignalingKey(userId, new IResultListener<ChatTokenResp>() {
            @Override
            public void onResult(ChatTokenResp chatTokenResp) {
                if (chatTokenResp != null) {
                    loginWithToken(chatTokenResp, listener);
                } else {
                    listener.onResult(false);
                }
            }
        });
    }

    private void loginWithToken(final ChatTokenResp resp, IResultListener<Boolean> callback) {
        logInfo("Login : account=" + resp.getAccount());
        // appId must be set before getAgoraAPI, because the signaling instance is created with
        // whatever appId holds at the time of its first creation.
        appId = resp.getAppId();
        agoraAPI = getAgoraAPI();
        if (agoraAPI != null) {
            // login2 is asynchronous. Login is confirmed only by InnerCaback.onLoginSuccess, which
            // stores the user id that joinRtcChannel later passes as the RTC uid.
            agoraAPI.login2(appId,
                    resp.getAccount(),
                    resp.getSignalingKey(),
                    0,
                    "",
                    60,
                    5);
            accountStatus.setAccount(resp.getAccount());
            // true here means only that the login request was sent. ensureLoggedIn still waits for
            // the login status before treating the user as logged in.
            if (callback != null)
                callback.onResult(true);
        } else if (callback != null)
            callback.onResult(false);
    }

    /**
     * The outcome is ignored. Callers learn the login result only through the signaling callbacks.
     */
    public void loginAgora() {
        ensureSignalingKey(FkhApplicationHolder.getFkhApplication().getUserId_2(), new IResultListener<Boolean>() {
            @Override
            public void onResult(Boolean result) {

            }
        });
    }

    /**
     * Cached credentials are cleared first, so the next login always requests a fresh key. When a
     * signaling instance exists, state is cleaned up in onLogout; otherwise only the ids are reset
     * here.
     */
    public void logout() {
        PrefUtils.clearDatas(FKHEngine.mContext, "agora");
        mediaManager.stop();
        agoraAPI = getAgoraAPI();
        if (agoraAPI != null) {
            agoraAPI.logout();
        } else {
            accountStatus.setChannelID("");
            accountStatus.setPreChannelID("");
        }
    }

    /**
     * The new delegate affects only events posted after this call.
     */
    public void setIRtcEngineEventHandler(IRtcEngineEventHandler eventHandler) {
        rtcEventHandler.setDelegate(eventHandler);
    }

    /**
     * The new callback affects only signaling events posted after this call.
     */
    public void setCallBack(IAgoraAPI.ICallBack cb) {
        signalCallBack.setCB(cb);
    }

    private void logError(String txt) {
        LoggerCapture.saveChat(LOG_TAG + " : " + txt);
        Log.e(LOG_TAG, txt);
    }

    private void logInfo(String txt) {
        LoggerCapture.saveChat(LOG_TAG + " : " + txt);
        Log.i(LOG_TAG, txt);
    }

    private void logEngineEvent(String txt) {
        LoggerCapture.saveChat(txt);
        Log.i("EngineEvent", txt);
    }

    private void requestChannelKey(final String channelID, final IResultListener<ChatKeyResp> listener) {
        // With no listener, no request is sent at all.
        if (listener == null) {
            return;
        }
        RetrofitHelper.sendRequest(null, new HttpServicesHolder() {
            @Override
            public Observable getHttpObservable(Object servicesHolder) {
                IChatTokenService service = (IChatTokenService) servicesHolder;
                return requestChannelKeyObservable(service);
            }

            private Observable<ChatKeyResp> requestChannelKeyObservable(IChatTokenService service) {
                return service.getChattingChannelKey(FkhApplicationHolder.getFkhApplication().getUserId_2(), channelID);
            }
        }, new BaseHttpObserver<ChatKeyResp>() {
            @Override
            public void handleResultOkResp(ChatKeyResp resp) {
                // An OK response with an empty channel key is reported as failure (null), the same
                // as a network error.
                if (!TextUtils.isEmpty(resp.getChannelKey())) {
                    listener.onResult(resp);
                } else {
                    listener.onResult(null);
                }
            }

            @Override
            public void onError(String s) {
                listener.onResult(null);
                super.onError(s);
            }
        });
    }

    private void requestSignalingKey(final long userId, final IResultListener<ChatTokenResp> listener) {
        RetrofitHelper.sendRequest(null, new HttpServicesHolder() {
            @Override
            public Observable getHttpObservable(Object servicesHolder) {
                IChatTokenService service = (IChatTokenService) servicesHolder;
                return requestSignalingKeyObservable(service);
            }

            private Observable<ChatTokenResp> requestSignalingKeyObservable(IChatTokenService service) {
                return service.getChattingSignalingKey(userId);
            }
        }, new BaseHttpObserver<ChatTokenResp>() {
            @Override
            public void handleResultOkResp(ChatTokenResp resp) {
                // The response is stored before it is validated, so empty values can be persisted.
                // ensureSignalingKey treats an empty stored appId, account or key as missing and
                // refreshes again.
                PrefUtils.setStringPreferences(FKHEngine.mContext, "agora", "appId", resp.getAppId());
                PrefUtils.setStringPreferences(FKHEngine.mContext, "agora", "channelName", resp.getChannelName());
                PrefUtils.setStringPreferences(FKHEngine.mContext, "agora", "account", resp.getAccount());
                PrefUtils.setStringPreferences(FKHEngine.mContext, "agora", "signalingKey", resp.getSignalingKey());
                if (TextUtils.isEmpty(resp.getAppId())) {
                    Log.e(BaseHttpObserver.class.getSimpleName(), "appId can not be empty");
                    if (listener != null)
                        listener.onResult(null);
                    return;
                }
                if (TextUtils.isEmpty(resp.getAccount())) {
                    Log.e(BaseHttpObserver.class.getSimpleName(), "login account can not be empty");
                    if (listener != null)
                        listener.onResult(null);
                    return;
                }
                if (TextUtils.isEmpty(resp.getSignalingKey())) {
                    Log.e(BaseHttpObserver.class.getSimpleName(), "login token can not be empty");
                    if (listener != null)
                        listener.onResult(null);
                    return;
                }
                if (listener != null)
                    listener.onResult(resp);
            }

            @Override
            public void onError(String desc) {
                if (listener != null)
                    listener.onResult(null);
                super.onError(desc);
            }
        });
    }

    private void requestChannelKeyAndJoin(final String channelID, final IResultListener<Boolean> listener) {
        // With no listener, nothing is requested or joined.
        if (listener == null) {
            return;
        }
        requestChannelKey(channelID, new IResultListener<ChatKeyResp>() {
            @Override
            public void onResult(ChatKeyResp resp) {
                if (resp != null) {
                    joinRtcChannel(resp.getChannelKey(), channelID, null, listener);
                } else {
                    listener.onResult(false);
                }
            }
        });
    }

    /**
     * Joins the signaling channel first and the RTC channel second. callback true means only that
     * both join calls were issued. Success or failure is reported later through onChannelJoined
     * and onChannelJoinFailed, and through the RTC events. requestChannelKeyAndJoin passes a null
     * vodioPreListener, so that path always disables video.
     */
    private void joinRtcChannel(String key, String channelID, IVodioPreListener vodioPreListener, IResultListener<Boolean> callback) {
        agoraAPI = getAgoraAPI();
        rtcEngine = getRtcEngine();
        if (rtcEngine != null && agoraAPI != null) {
            agoraAPI.channelJoin(channelID);
            //判断是视频通话还是语音通话
            if (vodioPreListener != null && vodioPreListener.openVidio() && vodioPreListener.getRunContext() != null) {
                rtcEngine.enableVideo();
                SurfaceView iew = RtcEngine.CreateRendererView(vodioPreListener.getRunContext());
                vodioPreListener.addVodioFrameToUI(iew);
                rtcEngine.setupLocalVideo(new VideoCanvas(iew));
                rtcEngine.startPreview();
            } else {
                rtcEngine.disableVideo();
            }
            // The RTC uid is the signaling user id stored by onLoginSuccess. Joining before login
            // has completed would use whatever uid accountStatus holds at that moment.
            rtcEngine.joinChannel(key, channelID, "", accountStatus.getUserId());
            if (callback != null) {
                callback.onResult(true);
            }
        } else {
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }

    private void leaveRtcChannel() {
        rtcEngine = getRtcEngine();
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
    }

    /**
     * An empty channel id is skipped, because there is no signaling channel to leave.
     */
    private void leaveSignalChannel(String channelID) {
        agoraAPI = getAgoraAPI();
        if (agoraAPI != null && !TextUtils.isEmpty(channelID)) {
            agoraAPI.channelLeave(channelID);
        }
    }

    /**
     * Leaves signaling first, then RTC, and leaves the stored ids unchanged. Callers clear them
     * afterwards where needed.
     */
    private void leaveChannelById(String channelId) {
        logInfo("Leave channel " + channelId);
        leaveSignalChannel(channelId);
        leaveRtcChannel();
    }

    public boolean isSelfAccount(String account) {
        return accountStatus.isSelfAccount(account);
    }

    public void releaseCall(String account) {
        releaseCall(PeerCache.instance.getPeerInfo(account));
    }

    /**
     * Refuses the call automatically after refuseTimeoutMs (60 000 ms), unless acceptCall,
     * refuseCall, releaseCall or joinChannel cancels it first. Starting a new timer cancels the
     * previous one.
     */
    public void startRefuseTime(PeerInfo peerInfo, IResultListener<Boolean> callback) {
        cancelRefuseTimer();
        refuseTimer = new Timer();
        refuseTimer.schedule(new RefuseTimerTask().configure(peerInfo, callback), refuseTimeoutMs);
    }

    final class RefuseTimerTask extends TimerTask {
        private PeerInfo info;
        IResultListener<Boolean> listener;

        private RefuseTimerTask() {
        }

        public RefuseTimerTask configure(PeerInfo peerInfo, IResultListener<Boolean> callback) {
            info = peerInfo;
            listener = callback;
            return this;
        }

        @Override
        public void run() {
            // Cancelling from inside the task is allowed. It stops the Timer thread once this run
            // finishes.
            cancelRefuseTimer();
            if (info != null) {
                // refuseCall runs on the Timer thread. Only the listener is moved to the main
                // thread.
                instance.refuseCall(info);
                if (listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(true);
                        }
                    });
                }
            }
        }
    }

    /**
     * Cancelling after the task has run does nothing. The field is always nulled so a new timer
     * can be started.
     */
    private void cancelRefuseTimer() {
        if (refuseTimer != null) {
            refuseTimer.cancel();
        }
        refuseTimer = null;
    }
}
