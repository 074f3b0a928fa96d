/* Stand-in for the voice SDK's signalling client (voice SDK not served). An in-process switchboard:
 * clients that logged in here can join and leave channels and invite, accept, refuse and end calls
 * with one another; each callback comes from one worker thread, in order, as the SDK's own thread
 * would give it. An invite to an account that is not logged in this process fails as "peer offline".
 * A login as an account that another client holds logs that client out (103, logged in elsewhere).
 * No network, no audio. */
package io.agora;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AgoraAPIOnlySignal extends NativeAgoraAPI {
    /** Error code of an invite to an account that is not logged in. */
    public static final int ECODE_PEER_OFFLINE = 208;

    private static AgoraAPIOnlySignal instance;
    private static final Map<String, AgoraAPIOnlySignal> online = new HashMap<>();
    private static final Map<String, Set<String>> channels = new HashMap<>();

    private static final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "signal-stand-in");
        t.setDaemon(true);
        return t;
    });

    private final String appId;
    private ICallBack callBack;
    private String account;
    private int uid;

    public AgoraAPIOnlySignal(Context context, String appId) {
        this.appId = appId;
    }

    public static synchronized AgoraAPIOnlySignal getInstance(Context context, String appId) {
        if (instance == null) {
            instance = new AgoraAPIOnlySignal(context, appId);
        }
        return instance;
    }

    public void callbackSet(ICallBack callBack) {
        this.callBack = callBack;
    }

    private void post(final Event event) {
        events.execute(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    event.fire(callBack);
                }
            }
        });
    }

    private interface Event {
        void fire(ICallBack cb);
    }

    private static int uidOf(String account) {
        return account == null ? 0 : (account.hashCode() & 0x7fffffff);
    }

    /**
     * This stub ignores the token, deviceId and retry arguments, so any non-empty account logs in
     * at once; the SDK instead has its server check the token against the app ID before
     * onLoginSuccess.
     */
    public void login2(String appId, String account, String token, int uid, String deviceId, int retryTimeInSeconds, int retryCount) {
        synchronized (AgoraAPIOnlySignal.class) {
            if (account == null || account.isEmpty()) {
                post(cb -> cb.onLoginFailed(101));
                return;
            }
            final AgoraAPIOnlySignal previous = online.get(account);
            if (previous != null && previous != this) {
                previous.dropAccount();
                previous.post(cb -> cb.onLogout(103));
            }
            this.account = account;
            this.uid = uid != 0 ? uid : uidOf(account);
            online.put(account, this);
        }
        final int myUid = this.uid;
        post(cb -> cb.onLoginSuccess(myUid, 0));
    }

    public void logout() {
        synchronized (AgoraAPIOnlySignal.class) {
            if (account != null) {
                online.remove(account);
            }
            dropAccount();
        }
        post(cb -> cb.onLogout(0));
    }

    /** Leaves every channel and forgets the account (caller holds the class lock). */
    private void dropAccount() {
        if (account != null) {
            for (Set<String> members : channels.values()) {
                members.remove(account);
            }
        }
        account = null;
    }

    public void channelJoin(final String channelID) {
        final List<AgoraAPIOnlySignal> others = new ArrayList<>();
        final String[] accounts;
        final int[] uids;
        synchronized (AgoraAPIOnlySignal.class) {
            if (account == null) {
                post(cb -> cb.onChannelJoinFailed(channelID, 102));
                return;
            }
            Set<String> members = channels.get(channelID);
            if (members == null) {
                members = new LinkedHashSet<>();
                channels.put(channelID, members);
            }
            for (String member : members) {
                AgoraAPIOnlySignal other = online.get(member);
                if (other != null && other != this) {
                    others.add(other);
                }
            }
            members.add(account);
            accounts = members.toArray(new String[0]);
            uids = new int[accounts.length];
            for (int i = 0; i < accounts.length; i++) {
                AgoraAPIOnlySignal member = online.get(accounts[i]);
                uids[i] = member != null ? member.uid : uidOf(accounts[i]);
            }
        }
        post(cb -> cb.onChannelJoined(channelID));
        post(cb -> cb.onChannelUserList(accounts, uids));
        final String me = account;
        final int myUid = uid;
        for (AgoraAPIOnlySignal other : others) {
            other.post(cb -> cb.onChannelUserJoined(me, myUid));
        }
    }

    public void channelLeave(final String channelID) {
        final List<AgoraAPIOnlySignal> others = new ArrayList<>();
        synchronized (AgoraAPIOnlySignal.class) {
            Set<String> members = channels.get(channelID);
            if (members != null && account != null) {
                members.remove(account);
                for (String member : members) {
                    AgoraAPIOnlySignal other = online.get(member);
                    if (other != null) {
                        others.add(other);
                    }
                }
                if (members.isEmpty()) {
                    channels.remove(channelID);
                }
            }
        }
        post(cb -> cb.onChannelLeaved(channelID, 0));
        final String me = account;
        final int myUid = uid;
        for (AgoraAPIOnlySignal other : others) {
            other.post(cb -> cb.onChannelUserLeaved(me, myUid));
        }
    }

    private static synchronized AgoraAPIOnlySignal peer(String account) {
        return online.get(account);
    }

    public void channelInviteUser2(final String channelID, final String peerAccount, final String extra) {
        final AgoraAPIOnlySignal peer = peer(peerAccount);
        if (peer == null || peer == this) {
            post(cb -> cb.onInviteFailed(channelID, peerAccount, uidOf(peerAccount), ECODE_PEER_OFFLINE, extra));
            return;
        }
        final String me = account;
        final int myUid = uid;
        final int peerUid = peer.uid;
        peer.post(cb -> cb.onInviteReceived(channelID, me, myUid, extra));
        post(cb -> cb.onInviteReceivedByPeer(channelID, peerAccount, peerUid));
    }

    public void channelInviteAccept(final String channelID, String inviter, int inviterUid) {
        final AgoraAPIOnlySignal peer = peer(inviter);
        final String me = account;
        final int myUid = uid;
        if (peer != null) {
            peer.post(cb -> cb.onInviteAcceptedByPeer(channelID, me, myUid, ""));
        }
    }

    public void channelInviteRefuse(final String channelID, String inviter, int inviterUid, final String extra) {
        final AgoraAPIOnlySignal peer = peer(inviter);
        final String me = account;
        final int myUid = uid;
        if (peer != null) {
            peer.post(cb -> cb.onInviteRefusedByPeer(channelID, me, myUid, extra));
        }
    }

    public void channelInviteEnd(final String channelID, final String peerAccount, final int peerUid) {
        if (channelID == null) {
            return;
        }
        final AgoraAPIOnlySignal peer = peer(peerAccount);
        final String me = account;
        final int myUid = uid;
        if (peer != null) {
            peer.post(cb -> cb.onInviteEndByPeer(channelID, me, myUid, ""));
        }
        post(cb -> cb.onInviteEndByMyself(channelID, peerAccount, peerUid));
    }
}
