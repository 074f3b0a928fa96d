/* Stand-in for the IM SDK's V2TIMGroupInfo (IM SDK not served): a group's id, name and type. */
package com.tencent.imsdk.v2;

public class V2TIMGroupInfo {
    private String groupID;
    private String groupName;
    private String groupType;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    void setGroupType(String groupType) {
        this.groupType = groupType;
    }
}
