/* Part of the IM stand-in's domain types (not served): a chat group as the platform's social API saves
 * and finds it. */
package com.tencent.domain;

import java.io.Serializable;

public class IMGroupInfo implements Serializable {
    private String groupId;
    private String groupName;
    private String groupIcon;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }
}
