/* Stand-in for the IM UI kit's ConversationInfo (UI kit not served): one row of the conversation list. */
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

public class ConversationInfo {
    /** Type of an ordinary conversation, with a user or a group. */
    public static final int TYPE_COMMON = 1;

    private int type = TYPE_COMMON;
    private String id;
    private boolean group;
    private String title;
    private boolean top;
    private int unRead;
    private String lastMessage;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }
}
