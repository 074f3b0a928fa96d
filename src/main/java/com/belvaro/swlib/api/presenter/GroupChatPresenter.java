/*
 * Bridges the voice SDK's callbacks and a room-member HTTP request to GroupChatActivity. The
 * constructor casts the given Context to that activity. initCallBack installs two handlers on the
 * AgoraManager singleton. The media handler maps SDK uids to accounts through PeerCache to drive
 * mute and speaking indicators. The signaling handler mostly logs events, but user join, leave and
 * list events make the activity refresh its member list, and refused invites are forwarded.
 * getUsers fetches the room's members through Retrofit and keeps a loading dialog up until the
 * request completes.
 */
package com.belvaro.swlib.api.presenter;

import android.content.Context;
import android.util.Log;

import com.belvaro.agoralibrary.AgoraManager;
import com.belvaro.agoralibrary.bean.PeerInfo;
import com.belvaro.agoralibrary.cache.PeerCache;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.swlib.api.ICreatRoom;
import com.belvaro.swlib.bean.GroupListBean;
import com.belvaro.swlib.bean.UserListBean;
import com.belvaro.swlib.ui.chatting.voip.GroupChatActivity;

import io.agora.NativeAgoraAPI;
import io.agora.rtc.IRtcEngineEventHandler;
import io.reactivex.Observable;

public class GroupChatPresenter extends BasePresenter {
    private GroupChatActivity groupChatActivity;
    private Context context;

    /**
     * The cast throws ClassCastException for any Context that is not a GroupChatActivity; a null
     * context passes the cast and leaves groupChatActivity null, which getUsers checks for.
     */
    public GroupChatPresenter(Context context ) {
        this.context = context;
        groupChatActivity = (GroupChatActivity) context;
    }

    /**
     * Must run before SDK events are expected to reach the activity; both anonymous handlers hold
     * the presenter's groupChatActivity reference and call it directly.
     */
    public void initCallBack() {
        AgoraManager.instance.setIRtcEngineEventHandler(new IRtcEngineEventHandler() {
            @Override
            public void onRtcStats(RtcStats stats) {
                super.onRtcStats(stats);
            }

            @Override
            public void onUserMuteAudio(int uid, boolean muted) {
                super.onUserMuteAudio(uid, muted);
                // The lookup is by numeric uid; a uid missing from PeerCache produces no mute
                // update at all.
                PeerInfo peerInfo = PeerCache.instance.getPeerInfo(uid);
                if (peerInfo != null) {
                    groupChatActivity.mute(peerInfo.getAccount());
                }
            }

            @Override
            public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
                LoggerCapture.saveChat("GroupChatPresenter onAudioVolumeIndication " + totalVolume);
                Log.e("fkh", "onAudioVolumeIndication totalVolume: " + totalVolume);
                super.onAudioVolumeIndication(speakers, totalVolume);
                // This flag comes from each speaker's own volume, so only speakers with a volume
                // above 0 are marked as talking.
                boolean b;
                // Each non-null entry takes one of three branches: a known peer gets
                // hasUserSpeak(account, flag); an unknown uid with volume above 0 triggers
                // currentUserSpeaker(); an unknown silent uid resets with hasUserSpeak(null,
                // false). Example: [{uid 5 cached as "a", volume 0}, {uid 0 not cached, volume
                // 40}] gives hasUserSpeak("a", false) then currentUserSpeaker(). An empty array
                // makes no calls, while a null array makes a single reset call.
                if (speakers != null) {
                    for (AudioVolumeInfo i : speakers) {
                        if (i != null) {
                            b = i.volume > 0;
                            PeerInfo peerInfo = PeerCache.instance.getPeerInfo(i.uid);
                            if (peerInfo != null) {
                                groupChatActivity.hasUserSpeak(peerInfo.getAccount(), b);
                                LoggerCapture.saveChat("GroupChatPresenter onAudioVolumeIndication " + peerInfo.getAccount());
                            } else if (b) {
                                groupChatActivity.currentUserSpeaker();
                            } else {
                                groupChatActivity.hasUserSpeak(null, false);
                            }
                        }
                    }
                } else {
                    groupChatActivity.hasUserSpeak(null, false);
                }
            }
        });
        // Most overrides here only call super and write the event to the chat log through
        // LoggerCapture.
        AgoraManager.instance.setCallBack(new NativeAgoraAPI.CallBack() {
            @Override
            public void onLoginSuccess(int uid, int fd) {
                super.onLoginSuccess(uid, fd);
                LogUtil.d("onLoginSuccess: uid" + uid + " fd: " + fd);
                LoggerCapture.saveChat("GroupChatPresenter onLoginSuccess ");

            }

            @Override
            public void onLogout(int ecode) {
                super.onLogout(ecode);
                LogUtil.d("onLogout: ecode" + ecode);
                LoggerCapture.saveChat("GroupChatPresenter onLogout " + ecode);
            }

            @Override
            public void onLoginFailed(int ecode) {
                super.onLoginFailed(ecode);
                LogUtil.d("onLoginFailed: ecode" + ecode);
                LoggerCapture.saveChat("GroupChatPresenter onLoginFailed " + ecode);

            }

            @Override
            public void onChannelJoined(String channelID) {
                super.onChannelJoined(channelID);
                LogUtil.d("onChannelJoined: channelID" + channelID);
                LoggerCapture.saveChat("GroupChatPresenter onChannelJoined " + channelID);

            }

            @Override
            public void onChannelJoinFailed(String channelID, int ecode) {
                super.onChannelJoinFailed(channelID, ecode);
                LoggerCapture.saveChat("onChannelJoinFailed: channelID" + channelID + " ecode: " + ecode);

            }

            @Override
            public void onChannelLeaved(String channelID, int ecode) {
                super.onChannelLeaved(channelID, ecode);
                LoggerCapture.saveChat("onChannelLeaved: onChannelLeaved" + channelID + " ecode: " + ecode);

            }

            @Override
            public void onChannelUserJoined(String account, int uid) {
                super.onChannelUserJoined(account, uid);
                LoggerCapture.saveChat("onChannelUserJoined: account" + account + " uid: " + uid);
                // Joins, leaves and full user lists all trigger the same refresh, and none of them
                // passes the account or uid on, so the activity rebuilds its list from its own
                // state.
                groupChatActivity.onChannelUserList();
            }

            @Override
            public void onChannelUserLeaved(String account, int uid) {
                super.onChannelUserLeaved(account, uid);
                LoggerCapture.saveChat("onChannelUserLeaved: account" + account + " uid: " + uid);
                groupChatActivity.onChannelUserList();
            }

            @Override
            public void onChannelUserList(String[] accounts, int[] uids) {
                super.onChannelUserList(accounts, uids);
                LoggerCapture.saveChat("onChannelUserList: accounts" + accounts.toString() + " uids: " + uids.toString());
                groupChatActivity.onChannelUserList();
            }

            @Override
            public void onChannelQueryUserNumResult(String channelID, int ecode, int num) {
                super.onChannelQueryUserNumResult(channelID, ecode, num);
                LoggerCapture.saveChat("onChannelQueryUserNumResult: channelID" + channelID + " ecode: " + ecode + "num:  " + num);
            }

            @Override
            public void onInviteReceived(String channelID, String account, int uid, String extra) {
                super.onInviteReceived(channelID, account, uid, extra);
                LoggerCapture.saveChat("onInviteReceived: channelID" + channelID + " account: " + account + "uid:  " + uid + " extra: " + extra);
            }

            @Override
            public void onInviteReceivedByPeer(String channelID, String account, int uid) {
                super.onInviteReceivedByPeer(channelID, account, uid);
                LoggerCapture.saveChat("onInviteReceivedByPeer: onInviteReceivedByPeer" + channelID + " account: " + account + "uid:  " + uid);
            }

            @Override
            public void onInviteAcceptedByPeer(String channelID, String account, int uid, String extra) {
                super.onInviteAcceptedByPeer(channelID, account, uid, extra);
                LoggerCapture.saveChat("onInviteAcceptedByPeer: onInviteAcceptedByPeer" + channelID + " account: " + account + "uid:  " + uid + " extra: " + extra);
            }

            @Override
            public void onInviteRefusedByPeer(String channelID, String account, int uid, String extra) {
                super.onInviteRefusedByPeer(channelID, account, uid, extra);
                // Unlike the mute path, this looks the peer up by account string; an account not
                // in PeerCache is ignored.
                PeerInfo peerInfo = PeerCache.instance.getPeerInfo(account);
                if (peerInfo != null) {
                    groupChatActivity.refusedToChat(peerInfo.getAccount());
                }
                LoggerCapture.saveChat("onInviteRefusedByPeer: onInviteRefusedByPeer" + channelID + " account: " + account + "uid:  " + uid);
            }

            @Override
            public void onInviteFailed(String channelID, String account, int uid, int ecode, String extra) {
                super.onInviteFailed(channelID, account, uid, ecode, extra);
                LoggerCapture.saveChat("onInviteFailed: onInviteFailed" + channelID + " account: " + account + "uid:  " + uid);
            }

            @Override
            public void onInviteEndByPeer(String channelID, String account, int uid, String extra) {
                super.onInviteEndByPeer(channelID, account, uid, extra);
                LoggerCapture.saveChat("onInviteEndByPeer: onInviteEndByPeer" + channelID + " account: " + account + "uid:  " + uid);
            }

            @Override
            public void onInviteEndByMyself(String channelID, String account, int uid) {
                super.onInviteEndByMyself(channelID, account, uid);
                LoggerCapture.saveChat("onInviteEndByMyself: onInviteEndByMyself" + channelID + " account: " + account + "uid:  " + uid);
            }

            @Override
            public void onUserAttrResult(String account, String name, String value) {
                super.onUserAttrResult(account, name, value);
            }

            @Override
            public void onUserAttrAllResult(String account, String value) {
                super.onUserAttrAllResult(account, value);
            }

            @Override
            public void onError(String name, int ecode, String desc) {
                super.onError(name, ecode, desc);
                LoggerCapture.saveChat("onError: name" + name + " ecode: " + ecode + "desc:  " + desc);
            }

            @Override
            public void onQueryUserStatusResult(String name, String status) {
                super.onQueryUserStatusResult(name, status);
                LoggerCapture.saveChat("onQueryUserStatusResult: name" + name + " ecode: " + status + "status:  ");
            }
        });


    }

    /**
     * data must be non-null; the channel id, room name and room id come from it, and the invitee
     * list comes from the inherited getUserIds, which receives uid and the stored context.
     */
    public void inviteUsers(GroupListBean data, long uid) {
        AgoraManager.instance.InviteUsers(data.getChannelId(), data.getRoomName(), data.getId(), getUserIds(data, uid, context));

    }


    /**
     * Does nothing when the constructor was given a null context, so no dialog or request is
     * started.
     */
    public void getUsers(final long roomId, final String token) {
        if (null == groupChatActivity) {
            return;
        }
        groupChatActivity.showLoadingDialog();
        RetrofitHelper.sendRequest(null, new HttpServicesHolder() {
            @Override
            public Observable getHttpObservable(Object service) {
                // The untyped service object is cast to ICreatRoom, so the service type used by
                // RetrofitHelper must implement that interface.
                return roomObservable((ICreatRoom) service);
            }

            public Observable<UserListBean> roomObservable(ICreatRoom service) {
                return service.getUsers(token, roomId);
            }
        }, new BaseHttpObserver() {
            // Both the OK response and the other response pass their body to updateUI, so the
            // activity must tell success from failure by the bean's contents.
            @Override
            public void handleResultOkResp(Object resp) {
                handleOkUsers((UserListBean) resp);
            }

            @Override
            public void handleResultOtherResp(Object resp) {
                handleOtherUsers((UserListBean) resp);
            }

            protected void handleOkUsers(UserListBean resp) {
                LoggerCapture.saveChat("GroupChatPresenter handleResultOkResp 成功");
                groupChatActivity.updateUI(resp);
            }

            protected void handleOtherUsers(UserListBean resp) {
                LoggerCapture.saveChat("GroupChatPresenter handleResultOkResp 失败");
                groupChatActivity.updateUI(resp);
            }

            @Override
            public void onError(String message) {
                // onError passes null, so updateUI has to accept a null bean.
                groupChatActivity.updateUI(null);
                LoggerCapture.saveChat("GroupChatPresenter handleResultOkResp 失败"+message);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                groupChatActivity.dismissLoadingDialog();
            }

        });
    }
}
