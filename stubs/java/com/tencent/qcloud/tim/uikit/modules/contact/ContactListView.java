/* Stand-in for the IM UI kit's ContactListView (UI kit not served), built in code: two fixed rows (new
 * friends, group chats) and then one row per contact. */
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ContactListView extends LinearLayout {
    public interface OnItemClickListener {
        void onItemClick(int position, ContactItemBean contact);
    }

    private OnItemClickListener onItemClickListener;
    private final List<ContactItemBean> items = new ArrayList<>();

    public ContactListView(Context context) {
        this(context, null);
    }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setContacts(List<ContactItemBean> contacts) {
        items.clear();
        items.add(new ContactItemBean(null, "新的朋友", null, false));
        items.add(new ContactItemBean(null, "群聊", null, false));
        items.addAll(contacts);
        removeAllViews();
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            final ContactItemBean item = items.get(i);
            final int position = i;
            TextView row = new TextView(getContext());
            row.setPadding(pad, pad, pad, pad);
            row.setText(item.getDisplayName());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, item);
                    }
                }
            });
            addView(row);
        }
    }
}
