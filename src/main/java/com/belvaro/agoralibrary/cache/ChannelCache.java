/*
 * Tracks which peers are in each channel, keyed by channel id and shared through the static
 * instance. A channel's list is created on its first join and dropped whole by removeChannel.
 * Neither the map nor the lists are locked.
 */
package com.belvaro.agoralibrary.cache;

import com.belvaro.agoralibrary.bean.PeerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 频道缓存类
 */
public class ChannelCache {
    public static final ChannelCache instance = new ChannelCache();

    private final HashMap<String, List<PeerInfo>> channelPeers = new HashMap<String, List<PeerInfo>>();

    /**
     * 某个Peer  加入频道
     *
     * @param channelId
     * @param peerInfo
     */
    public void peerJoinChannel(String channelId, PeerInfo peerInfo) {
        List<PeerInfo> peers = channelPeers.get(channelId);
        if (peers == null) {
            peers = new ArrayList<>();
            channelPeers.put(channelId, peers);
        }
        // Duplicates are kept: joining twice adds two entries, and one leave removes only the
        // first match.
        peers.add(peerInfo);
    }

    /**
     * 某个Peer  离开频道
     *
     * @param channelId
     * @param peerInfo
     */
    public void peerLeaveChannel(String channelId, PeerInfo peerInfo) {
        List<PeerInfo> peers = channelPeers.get(channelId);
        if (peers != null) {
            peers.remove(peerInfo);
        }
    }

    public void peerLeaveChannel(String channelId, String account) {
        List<PeerInfo> peers = channelPeers.get(channelId);
        if (peers != null) {
            // List.remove matches by PeerInfo.equals, so this fresh object only removes an entry
            // equal to it. An unknown channel does nothing.
            peers.remove(new PeerInfo(account));
        }
    }

    /**
     * 移除频道
     *
     * @param channelId
     */
    public void removeChannel(String channelId) {
        channelPeers.remove(channelId);
    }
}
