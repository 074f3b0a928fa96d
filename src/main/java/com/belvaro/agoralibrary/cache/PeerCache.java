/*
 * Caches peer records under two indexes, account and uid, plus a set of peers marked online, all
 * reached through the static instance. Records enter through addPeerInfo or addOrUpdatePeerInfo.
 * cacheByUid and the removeCacheBy methods then only add to or drop from the online set and leave
 * both indexes as they are. Only the online set is guarded, by its own monitor; the two maps are
 * not locked. clean empties all three.
 */
package com.belvaro.agoralibrary.cache;

import com.belvaro.agoralibrary.bean.PeerInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Peer 缓存类
 */
public class PeerCache {
    public static final PeerCache instance = new PeerCache();

    //在线的 Peer
    private final HashSet<PeerInfo> onlinePeers = new HashSet<>();
    //与Uid建立索引
    private final HashMap<Long, PeerInfo> peersByUid = new HashMap<>();
    //与account建立索引
    private final HashMap<String, PeerInfo> peersByAccount = new HashMap<>();

    public PeerInfo getPeerInfo(String account) {
        return peersByAccount.get(account);
    }

    public PeerInfo getPeerInfo(int uid) {
        return peersByUid.get(convertUid(uid));
    }

    /**
     * 更新索引
     *
     * @param peerInfo
     */
    private void updateUidIndex(PeerInfo peerInfo) {
        // Must run while peersByAccount still holds the previous record for this account, because
        // that record's uid key is read from it and removed. Null input is ignored.
        if (peerInfo != null) {
            //移除旧的uid索引
            PeerInfo oldPeerInfo = peersByAccount.get(peerInfo.getAccount());
            if (oldPeerInfo != null) {
                peersByUid.remove(oldPeerInfo.getLongPeerId());
            }
            //新的uid索引
            peersByUid.put(peerInfo.getLongPeerId(), peerInfo);
        }
    }

    /**
     * 根据账号 缓存PeerInfo
     *
     * @param peerInfo
     */
    public void addPeerInfo(PeerInfo peerInfo) {
        // Runs before the account put; a null peer falls through here harmlessly.
        updateUidIndex(peerInfo);

        if (peerInfo != null) {
            peersByAccount.put(peerInfo.getAccount(), peerInfo);
            synchronized (onlinePeers) {
                onlinePeers.add(peerInfo);
            }
        }
    }

    public PeerInfo addOrUpdatePeerInfo(String account, int uid) {
        //更新peer的数据缓存
        PeerInfo item = peersByAccount.get(account);
        if (item != null) {
            // Drops the uid key the record holds before setPeerId changes it. updateUidIndex then
            // finds this same object in peersByAccount and removes by its current id.
            peersByUid.remove(item.getLongPeerId());
            item.setPeerId(uid);
            //更新uid索引
            updateUidIndex(item);
        } else {
            // A new record is stored under its account only and is not put in the online set.
            item = new PeerInfo(account);
            item.setPeerId(uid);
            peersByAccount.put(account, item);
        }
        return item;
    }

    /**
     * 移除 Peer
     *
     * @param account
     */
    public void removeCacheByAccount(String account) {
        PeerInfo peerInfo = peersByAccount.get(account);
        // Only leaves the online set. The record stays in both indexes, so cacheByUid can mark it
        // online again.
        if (peerInfo != null) {
            synchronized (onlinePeers) {
                onlinePeers.remove(peerInfo);
            }
        }
    }

    /**
     * 移除 Peer
     *
     * @param uid
     */
    public PeerInfo removeCacheByUid(int uid) {
        PeerInfo peerInfo = getPeerInfo(uid);
        if (peerInfo != null) {
            synchronized (onlinePeers) {
                onlinePeers.remove(peerInfo);
            }
        }
        return peerInfo;
    }

    /**
     * 将 uid 对应的 Peer 标记为在线
     *
     * @param uid
     */
    public PeerInfo cacheByUid(int uid) {
        PeerInfo item = getPeerInfo(uid);
        if (item != null) {
            synchronized (onlinePeers) {
                onlinePeers.add(item);
            }
        }

        return item;
    }

    /**
     * 获取所有在线 的设备数据
     *
     * @return
     */
    public Set<PeerInfo> getOnlinePeers() {
        synchronized (onlinePeers) {
            // Returns a read-only view, not a copy. It reflects later changes to the set, and
            // iterating it happens outside this lock.
            return Collections.unmodifiableSet(onlinePeers);
        }
    }

    /**
     * 判断 Peer 是否在线
     *
     * @param account
     * @return
     */
    public boolean isPeerOnline(String account) {
        PeerInfo peerInfo = peersByAccount.get(account);
        synchronized (onlinePeers) {
            return onlinePeers.contains(peerInfo);
        }
    }

    public boolean isPeerOnline(int uid) {
        PeerInfo peerInfo = peersByUid.get(convertUid(uid));
        synchronized (onlinePeers) {
            return onlinePeers.contains(peerInfo);
        }
    }

    public void clean() {
        synchronized (onlinePeers) {
            onlinePeers.clear();
        }
        peersByAccount.clear();
        peersByUid.clear();
    }

    /**
     * Reads the int's 32 bits as unsigned: 5 stays 5, while -1 becomes 4294967295.
     */
    public static long convertUid(int uid) {
        return uid & 0xffffffffL;
    }
}
