/* Stand-in for the voice SDK's NativeAgoraAPI (voice SDK not served): base of the signalling client,
 * with CallBack, the adapter whose methods the app overrides. */
package io.agora;

public abstract class NativeAgoraAPI implements IAgoraAPI {

    public static class CallBack implements IAgoraAPI.ICallBack {
        private IAgoraAPI.ICallBack cb;

        /** The callback that this one hands events on to, if it does. */
        public void setCB(IAgoraAPI.ICallBack cb) {
            this.cb = cb;
        }

        public IAgoraAPI.ICallBack getCB() {
            return cb;
        }

        public void onLoginSuccess(int uid, int fd) {
        }

        public void onLoginFailed(int ecode) {
        }

        public void onLogout(int ecode) {
        }

        public void onLog(String txt) {
        }

        public void onError(String name, int ecode, String desc) {
        }

        public void onChannelJoined(String channelID) {
        }

        public void onChannelJoinFailed(String channelID, int ecode) {
        }

        public void onChannelLeaved(String channelID, int ecode) {
        }

        public void onChannelUserJoined(String account, int uid) {
        }

        public void onChannelUserLeaved(String account, int uid) {
        }

        public void onChannelUserList(String[] accounts, int[] uids) {
        }

        public void onChannelQueryUserNumResult(String channelID, int ecode, int num) {
        }

        public void onInviteReceived(String channelID, String account, int uid, String extra) {
        }

        public void onInviteReceivedByPeer(String channelID, String account, int uid) {
        }

        public void onInviteAcceptedByPeer(String channelID, String account, int uid, String extra) {
        }

        public void onInviteRefusedByPeer(String channelID, String account, int uid, String extra) {
        }

        public void onInviteFailed(String channelID, String account, int uid, int ecode, String extra) {
        }

        public void onInviteEndByPeer(String channelID, String account, int uid, String extra) {
        }

        public void onInviteEndByMyself(String channelID, String account, int uid) {
        }

        public void onMessageChannelReceive(String channelID, String account, int uid, String msg) {
        }

        public void onMessageInstantReceive(String account, int uid, String msg) {
        }

        public void onInviteMsg(String channelID, String account, int uid, String msg, String msgID, String fromID) {
        }

        public void onUserAttrResult(String account, String name, String value) {
        }

        public void onUserAttrAllResult(String account, String value) {
        }

        public void onQueryUserStatusResult(String name, String status) {
        }
    }
}
