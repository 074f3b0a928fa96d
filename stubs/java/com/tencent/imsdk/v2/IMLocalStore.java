/* Part of the IM SDK stand-in (IM SDK not served): the in-process store behind it. It keeps the users
 * that have logged in here, their profiles, friends and pending friend requests, the groups and each
 * user's conversations with their messages. One user is logged in at a time, as on a phone; a message
 * is put in the sender's conversation and in each receiver's, where the receiver finds it after
 * logging in. Listeners hear of every change. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IMLocalStore {
    public static final IMLocalStore INSTANCE = new IMLocalStore();

    public interface Listener {
        void onStoreChanged();
    }

    /** One conversation of one user: a peer (C2C) or a group. */
    public static class Conversation {
        public final String id;
        public final boolean group;
        public boolean top;
        public int unread;
        public final List<V2TIMMessage> messages = new ArrayList<>();

        Conversation(String id, boolean group) {
            this.id = id;
            this.group = group;
        }

        public V2TIMMessage lastMessage() {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public static class Group {
        public final String id;
        public String name;
        public String type;
        public final Set<String> members = new LinkedHashSet<>();

        Group(String id) {
            this.id = id;
        }
    }

    final Map<String, V2TIMUserFullInfo> users = new LinkedHashMap<>();
    final Map<String, Map<String, V2TIMFriendInfo>> friends = new LinkedHashMap<>();
    /** Pending friend requests: receiver -> (sender -> wording). */
    final Map<String, Map<String, String>> applications = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, Map<String, Conversation>> conversations = new LinkedHashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int groupSeq;
    private String loginUser;

    private IMLocalStore() {
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized boolean isUser(String userID) {
        return userID != null && users.containsKey(userID);
    }

    synchronized void login(String userID) {
        loginUser = userID;
        if (!users.containsKey(userID)) {
            V2TIMUserFullInfo info = new V2TIMUserFullInfo();
            info.setUserID(userID);
            users.put(userID, info);
        }
    }

    synchronized void logout() {
        loginUser = null;
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    void changed() {
        for (Listener l : listeners) {
            l.onStoreChanged();
        }
    }

    private Map<String, Conversation> conversationsOf(String userID) {
        Map<String, Conversation> map = conversations.get(userID);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(userID, map);
        }
        return map;
    }

    private Conversation conversation(String owner, String id, boolean group) {
        Map<String, Conversation> map = conversationsOf(owner);
        Conversation c = map.get(id);
        if (c == null) {
            c = new Conversation(id, group);
            map.put(id, c);
        }
        return c;
    }

    /**
     * Sends a message from the logged-in user to a user (userID) or a group (groupID). Returns false
     * when nobody is logged in or the group does not exist.
     */
    public boolean sendMessage(V2TIMMessage message, String userID, String groupID) {
        synchronized (this) {
            if (loginUser == null) {
                return false;
            }
            boolean group = groupID != null && !groupID.isEmpty();
            if (group && !groups.containsKey(groupID)) {
                return false;
            }
            message.address(loginUser, group ? null : userID, group ? groupID : null, System.currentTimeMillis());
            if (group) {
                for (String member : groups.get(groupID).members) {
                    Conversation c = conversation(member, groupID, true);
                    c.messages.add(message);
                    if (!member.equals(loginUser)) {
                        c.unread++;
                    }
                }
                conversation(loginUser, groupID, true);
            } else {
                conversation(loginUser, userID, false).messages.add(message);
                if (!userID.equals(loginUser)) {
                    Conversation c = conversation(userID, loginUser, false);
                    c.messages.add(message);
                    c.unread++;
                }
            }
        }
        changed();
        return true;
    }

    /** The logged-in user's conversations, pinned ones first, then by the time of the last message. */
    public synchronized List<Conversation> getConversations() {
        List<Conversation> list = new ArrayList<>();
        if (loginUser == null) {
            return list;
        }
        list.addAll(conversationsOf(loginUser).values());
        java.util.Collections.sort(list, (a, b) -> {
            if (a.top != b.top) {
                return a.top ? -1 : 1;
            }
            long ta = a.lastMessage() == null ? 0 : a.lastMessage().getTimestamp();
            long tb = b.lastMessage() == null ? 0 : b.lastMessage().getTimestamp();
            return Long.compare(tb, ta);
        });
        return list;
    }

    /** The messages of one of the logged-in user's conversations, oldest first; marks them read. */
    public synchronized List<V2TIMMessage> readMessages(String id) {
        if (loginUser == null) {
            return new ArrayList<>();
        }
        Conversation c = conversationsOf(loginUser).get(id);
        if (c == null) {
            return new ArrayList<>();
        }
        c.unread = 0;
        return new ArrayList<>(c.messages);
    }

    public boolean deleteConversation(String id) {
        boolean removed;
        synchronized (this) {
            removed = loginUser != null && conversationsOf(loginUser).remove(id) != null;
        }
        if (removed) {
            changed();
        }
        return removed;
    }

    /** Removes one message from one of the logged-in user's conversations; the others keep it. */
    public boolean deleteMessage(String conversationId, V2TIMMessage message) {
        boolean removed;
        synchronized (this) {
            Conversation c = loginUser == null ? null : conversationsOf(loginUser).get(conversationId);
            removed = c != null && c.messages.remove(message);
        }
        if (removed) {
            changed();
        }
        return removed;
    }

    public boolean setConversationTop(String id, boolean top) {
        synchronized (this) {
            if (loginUser == null) {
                return false;
            }
            Conversation c = conversationsOf(loginUser).get(id);
            if (c == null) {
                return false;
            }
            c.top = top;
        }
        changed();
        return true;
    }

    /** Creates a group of the logged-in user and the given members; returns its id, or null. */
    public String createGroup(String name, String type, List<String> members) {
        String id;
        synchronized (this) {
            if (loginUser == null) {
                return null;
            }
            id = "@TGS#" + (++groupSeq);
            Group g = new Group(id);
            g.name = name;
            g.type = type;
            g.members.add(loginUser);
            g.members.addAll(members);
            groups.put(id, g);
            for (String member : g.members) {
                conversation(member, id, true);
            }
        }
        changed();
        return id;
    }

    public synchronized Group getGroup(String id) {
        return groups.get(id);
    }

    /** The logged-in user joins a group and gets its conversation; false when the group does not exist. */
    public boolean joinGroup(String id) {
        synchronized (this) {
            Group g = groups.get(id);
            if (loginUser == null || g == null) {
                return false;
            }
            g.members.add(loginUser);
            conversation(loginUser, id, true);
        }
        changed();
        return true;
    }

    /** Renames a group of which the logged-in user is a member. */
    public boolean renameGroup(String id, String name) {
        synchronized (this) {
            Group g = groups.get(id);
            if (g == null || !g.members.contains(loginUser)) {
                return false;
            }
            g.name = name;
        }
        changed();
        return true;
    }

    /** The groups that the logged-in user is a member of, in the order they were made. */
    public synchronized List<Group> joinedGroups() {
        List<Group> list = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.members.contains(loginUser)) {
                list.add(g);
            }
        }
        return list;
    }

    /** A user's display name for lists: my remark for them, their nickname, or their id. */
    public synchronized String displayName(String userID) {
        if (loginUser != null) {
            Map<String, V2TIMFriendInfo> mine = friends.get(loginUser);
            V2TIMFriendInfo f = mine == null ? null : mine.get(userID);
            if (f != null && f.getFriendRemark() != null && !f.getFriendRemark().isEmpty()) {
                return f.getFriendRemark();
            }
        }
        V2TIMUserFullInfo u = users.get(userID);
        if (u != null && u.getNickName() != null && !u.getNickName().isEmpty()) {
            return u.getNickName();
        }
        return userID;
    }

    /** Number of friend requests waiting for the logged-in user. */
    public synchronized int pendingApplicationCount() {
        Map<String, String> pending = loginUser == null ? null : applications.get(loginUser);
        return pending == null ? 0 : pending.size();
    }

    /** Friend ids of the logged-in user, in the order they were added. */
}
