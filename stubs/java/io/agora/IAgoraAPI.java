/* Stand-in for the voice SDK's signalling interface (voice SDK not served): the calls and callbacks
 * that the app uses. The work is done in process by AgoraAPIOnlySignal; no network, no audio. */
package io.agora;

public interface IAgoraAPI {
    void callbackSet(ICallBack callBack);

    void login2(String appId, String account, String token, int uid, String deviceId, int retryTimeInSeconds, int retryCount);

    void logout();

    void channelJoin(String channelID);

    void channelLeave(String channelID);

    void channelInviteUser2(String channelID, String account, String extra);

    void channelInviteAccept(String channelID, String account, int uid);

    void channelInviteRefuse(String channelID, String account, int uid, String extra);

    void channelInviteEnd(String channelID, String account, int uid);

    interface ICallBack {
        void onLoginSuccess(int uid, int fd);

        void onLoginFailed(int ecode);

        void onLogout(int ecode);

        void onLog(String txt);

        void onError(String name, int ecode, String desc);

        void onChannelJoined(String channelID);

        void onChannelJoinFailed(String channelID, int ecode);

        void onChannelLeaved(String channelID, int ecode);

        void onChannelUserJoined(String account, int uid);

        void onChannelUserLeaved(String account, int uid);

        void onChannelUserList(String[] accounts, int[] uids);

        void onChannelQueryUserNumResult(String channelID, int ecode, int num);

        void onInviteReceived(String channelID, String account, int uid, String extra);

        void onInviteReceivedByPeer(String channelID, String account, int uid);

        void onInviteAcceptedByPeer(String channelID, String account, int uid, String extra);

        void onInviteRefusedByPeer(String channelID, String account, int uid, String extra);

        void onInviteFailed(String channelID, String account, int uid, int ecode, String extra);

        void onInviteEndByPeer(String channelID, String account, int uid, String extra);

        void onInviteEndByMyself(String channelID, String account, int uid);

        void onMessageChannelReceive(String channelID, String account, int uid, String msg);

        void onMessageInstantReceive(String account, int uid, String msg);

        void onInviteMsg(String channelID, String account, int uid, String msg, String msgID, String fromID);

        void onUserAttrResult(String account, String name, String value);

        void onUserAttrAllResult(String account, String value);

        void onQueryUserStatusResult(String name, String status);
    }
}
