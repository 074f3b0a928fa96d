/*
 * Record of a peer, identified by its account string. The string constants name a table and its
 * columns for these fields. equals and hashCode look only at account, so two records with the same
 * account count as the same peer whatever their other fields hold. update copies peer id, name,
 * phone and icon from another record, and keeps this record's account, channel, status and owner.
 * getLongPeerId widens the int peer id through PeerCache.convertUid.
 */
package com.belvaro.agoralibrary.bean;

import com.belvaro.agoralibrary.cache.PeerCache;

import java.io.Serializable;

public class PeerInfo implements Serializable {
    /**
     * Table name, followed by the column names for the fields below.
     */
    public static final String PEER_INFO_TB     = "_tb_peerinfo";
    public static final String ACCOUNT          = "account";
    public static final String CHANNEL_ID       = "channelId";
    public static final String USER_ID          = "userId";
    public static final String USER_NAME        = "userName";
    public static final String USER_PHONE       = "userPhone";
    public static final String USER_ICON        = "userIcon";
    public static final String STATUS           = "status";
    public static final String BELONG           = "belong";

    private String account;
    private String channelId;
    private int peerId;

    private String userName;
    private String userPhone;
    private String userIcon;
    private int    userStatus;
    private String belong; // 所属帐号

    /**
     * Only the account is set here. It must not be null, because equals and hashCode call methods
     * on it.
     */
    public PeerInfo(String account){
        this.account = account;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getPeerId() {
        return peerId;
    }

    public void setPeerId(int peerId) {
        this.peerId = peerId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    /**
     * channelId, userStatus, belong and account are not copied. A null argument throws
     * NullPointerException.
     */
    public void update(PeerInfo peerInfo){
        this.peerId = peerInfo.getPeerId();
        this.userName   = peerInfo.getUserName();
        this.userPhone = peerInfo.getUserPhone();
        this.userIcon   = peerInfo.getUserIcon();
    }

    /**
     * The int to long conversion is done by PeerCache.convertUid.
     */
    public long getLongPeerId(){
        return PeerCache.convertUid(peerId);
    }

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PeerInfo peerInfo = (PeerInfo) o;

        // Only the account is compared. Peers with equal accounts but different ids or names are
        // equal.
        return account.equals(peerInfo.account);

    }

    @Override
    public int hashCode() {
        return account.hashCode();
    }
}
