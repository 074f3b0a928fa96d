/* Part of the IM stand-in's domain types (not served): the groups that a search by name found. */
package com.tencent.domain;

import java.util.List;

public class IMGroupSearch {
    private List<IMGroupInfo> group;

    public List<IMGroupInfo> getGroup() {
        return group;
    }

    public void setGroup(List<IMGroupInfo> group) {
        this.group = group;
    }
}
