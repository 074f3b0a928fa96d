/* Stand-in for the IM UI kit's ContactLayout (UI kit not served), built in code: title bar and the
 * logged-in user's friends from the IM SDK stand-in. */
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

import java.util.ArrayList;
import java.util.List;

public class ContactLayout extends LinearLayout {
    private final TitleBarLayout titleBar;
    private final ContactListView contactListView;

    public ContactLayout(Context context) {
        this(context, null);
    }

    public ContactLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        contactListView = new ContactListView(context);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(contactListView);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        contactListView.setContacts(new ArrayList<ContactItemBean>());
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public ContactListView getContactListView() {
        return contactListView;
    }

    /** Loads the friend list. */
    public void initDefault() {
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friends) {
                List<ContactItemBean> contacts = new ArrayList<>();
                for (V2TIMFriendInfo f : friends) {
                    contacts.add(new ContactItemBean(f.getUserID(), f.getFriendRemark(),
                            f.getUserProfile() == null ? null : f.getUserProfile().getNickName(), true));
                }
                contactListView.setContacts(contacts);
            }

            @Override
            public void onError(int code, String desc) {
                contactListView.setContacts(new ArrayList<ContactItemBean>());
            }
        });
    }
}
