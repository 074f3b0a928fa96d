/* Stand-in for the IM UI kit's ContactItemBean (UI kit not served): one row of the contact list. */
package com.tencent.qcloud.tim.uikit.modules.contact;

import java.io.Serializable;

public class ContactItemBean implements Serializable {
    private String id;
    private String remark;
    private String nickname;
    private boolean isFriend;

    public ContactItemBean() {
    }

    public ContactItemBean(String id, String remark, String nickname, boolean isFriend) {
        this.id = id;
        this.remark = remark;
        this.nickname = nickname;
        this.isFriend = isFriend;
    }

    public String getId() {
        return id;
    }

    /** Remark, else nickname, else id. */
    public String getDisplayName() {
        if (remark != null && !remark.isEmpty()) {
            return remark;
        }
        if (nickname != null && !nickname.isEmpty()) {
            return nickname;
        }
        return id;
    }
}
