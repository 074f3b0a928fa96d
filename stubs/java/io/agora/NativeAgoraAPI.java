/* Stand-in for the voice SDK's NativeAgoraAPI (voice SDK not served): base of the signalling client,
 * with CallBack, the adapter whose methods the app overrides; an event it does not override goes on to
 * the callback given with setCB, if any. */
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
            if (cb != null) {
                cb.onLoginSuccess(uid, fd);
            }
        }

        public void onLoginFailed(int ecode) {
            if (cb != null) {
                cb.onLoginFailed(ecode);
            }
        }

        public void onLogout(int ecode) {
            if (cb != null) {
                cb.onLogout(ecode);
            }
        }

        public void onLog(String txt) {
            if (cb != null) {
                cb.onLog(txt);
            }
        }

        public void onError(String name, int ecode, String desc) {
            if (cb != null) {
                cb.onError(name, ecode, desc);
            }
        }

        public void onChannelJoined(String channelID) {
            if (cb != null) {
                cb.onChannelJoined(channelID);
            }
        }

        public void onChannelJoinFailed(String channelID, int ecode) {
            if (cb != null) {
                cb.onChannelJoinFailed(channelID, ecode);
            }
        }

        public void onChannelLeaved(String channelID, int ecode) {
            if (cb != null) {
                cb.onChannelLeaved(channelID, ecode);
            }
        }

        public void onChannelUserJoined(String account, int uid) {
            if (cb != null) {
                cb.onChannelUserJoined(account, uid);
            }
        }

        public void onChannelUserLeaved(String account, int uid) {
            if (cb != null) {
                cb.onChannelUserLeaved(account, uid);
            }
        }

        public void onChannelUserList(String[] accounts, int[] uids) {
            if (cb != null) {
                cb.onChannelUserList(accounts, uids);
            }
        }

        public void onChannelQueryUserNumResult(String channelID, int ecode, int num) {
            if (cb != null) {
                cb.onChannelQueryUserNumResult(channelID, ecode, num);
            }
        }

        public void onInviteReceived(String channelID, String account, int uid, String extra) {
            if (cb != null) {
                cb.onInviteReceived(channelID, account, uid, extra);
            }
        }

        public void onInviteReceivedByPeer(String channelID, String account, int uid) {
            if (cb != null) {
                cb.onInviteReceivedByPeer(channelID, account, uid);
            }
        }

        public void onInviteAcceptedByPeer(String channelID, String account, int uid, String extra) {
            if (cb != null) {
                cb.onInviteAcceptedByPeer(channelID, account, uid, extra);
            }
        }

        public void onInviteRefusedByPeer(String channelID, String account, int uid, String extra) {
            if (cb != null) {
                cb.onInviteRefusedByPeer(channelID, account, uid, extra);
            }
        }

        public void onInviteFailed(String channelID, String account, int uid, int ecode, String extra) {
            if (cb != null) {
                cb.onInviteFailed(channelID, account, uid, ecode, extra);
            }
        }

        public void onInviteEndByPeer(String channelID, String account, int uid, String extra) {
            if (cb != null) {
                cb.onInviteEndByPeer(channelID, account, uid, extra);
            }
        }

        public void onInviteEndByMyself(String channelID, String account, int uid) {
            if (cb != null) {
                cb.onInviteEndByMyself(channelID, account, uid);
            }
        }

        public void onMessageChannelReceive(String channelID, String account, int uid, String msg) {
            if (cb != null) {
                cb.onMessageChannelReceive(channelID, account, uid, msg);
            }
        }

        public void onMessageInstantReceive(String account, int uid, String msg) {
            if (cb != null) {
                cb.onMessageInstantReceive(account, uid, msg);
            }
        }

        public void onInviteMsg(String channelID, String account, int uid, String msg, String msgID, String fromID) {
            if (cb != null) {
                cb.onInviteMsg(channelID, account, uid, msg, msgID, fromID);
            }
        }

        public void onUserAttrResult(String account, String name, String value) {
            if (cb != null) {
                cb.onUserAttrResult(account, name, value);
            }
        }

        public void onUserAttrAllResult(String account, String value) {
            if (cb != null) {
                cb.onUserAttrAllResult(account, value);
            }
        }

        public void onQueryUserStatusResult(String name, String status) {
            if (cb != null) {
                cb.onQueryUserStatusResult(name, status);
            }
        }
    }
}
