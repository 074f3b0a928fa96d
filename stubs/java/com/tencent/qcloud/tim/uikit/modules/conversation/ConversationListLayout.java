/* Stand-in for the IM UI kit's ConversationListLayout (UI kit not served), built in code: one row per
 * conversation (title, unread count, last message) with click and long-click listeners. */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the UI kit's ConversationListLayout, which is a RecyclerView, this stub is a LinearLayout
 * that creates one row view per conversation on each setItems call and recycles none.
 */
public class ConversationListLayout extends LinearLayout {
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo messageInfo);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(View view, int position, ConversationInfo messageInfo);
    }

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private final List<ConversationInfo> items = new ArrayList<>();

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public List<ConversationInfo> getItems() {
        return items;
    }

    public void setItems(List<ConversationInfo> list) {
        items.clear();
        items.addAll(list);
        removeAllViews();
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            final ConversationInfo info = items.get(i);
            final int position = i;
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            TextView title = new TextView(getContext());
            title.setText(info.getTitle() + (info.getUnRead() > 0 ? " (" + info.getUnRead() + ")" : "") + (info.isTop() ? " ↑" : ""));
            TextView last = new TextView(getContext());
            last.setText(info.getLastMessage());
            row.addView(title);
            row.addView(last);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position, info);
                    }
                }
            });
            row.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.OnItemLongClick(v, position, info);
                    }
                    return true;
                }
            });
            addView(row);
        }
    }
}
