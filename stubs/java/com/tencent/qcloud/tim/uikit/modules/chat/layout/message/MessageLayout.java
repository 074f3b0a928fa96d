/* Stand-in for the IM UI kit's MessageLayout (UI kit not served), built in code: one row per message,
 * the sender's name and the content (text, location, or a custom message drawn by the screen's draw
 * listener). Positions given to the click listener count a header row first, as the kit's list does. */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.imsdk.v2.IMLocalStore;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the UI kit's MessageLayout, which is a RecyclerView, this stub is a LinearLayout that
 * rebuilds a view for every message on each refresh, so rows are never recycled.
 */
public class MessageLayout extends LinearLayout {
    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    private IOnCustomMessageDrawListener customMessageDrawListener;
    private OnItemClickListener onItemClickListener;
    private final List<MessageInfo> messages = new ArrayList<>();
    private String conversationId;
    private PopupWindow popupWindow;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        this.customMessageDrawListener = listener;
        refresh();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Shows the given conversation's messages. */
    public void setMessages(String conversationId, List<V2TIMMessage> list) {
        this.conversationId = conversationId;
        messages.clear();
        for (V2TIMMessage m : list) {
            messages.add(new MessageInfo(m));
        }
        refresh();
    }

    private static class ContentGroup extends LinearLayout implements ICustomMessageViewGroup {
        ContentGroup(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        @Override
        public void addMessageContentView(View view) {
            addView(view);
        }
    }

    private void refresh() {
        removeAllViews();
        for (int i = 0; i < messages.size(); i++) {
            final MessageInfo info = messages.get(i);
            final int position = i + 1;
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setGravity(info.isSelf() ? Gravity.END : Gravity.START);
            TextView sender = new TextView(getContext());
            sender.setText(IMLocalStore.INSTANCE.displayName(info.getFromUser()) + ": ");
            sender.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onUserIconClick(v, position, info);
                    }
                }
            });
            row.addView(sender);
            V2TIMMessage m = info.getTimMessage();
            View content;
            if (m.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && customMessageDrawListener != null) {
                ContentGroup group = new ContentGroup(getContext());
                customMessageDrawListener.onDraw(group, info);
                content = group;
            } else {
                TextView text = new TextView(getContext());
                text.setText(m.summary());
                content = text;
            }
            content.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onMessageLongClick(v, position, info);
                    }
                    return true;
                }
            });
            row.addView(content);
            addView(row);
        }
    }

    /** Pops up copy (text messages) and delete for the message at the given index. */
    public void showItemPopMenu(int index, final MessageInfo info, View view) {
        final List<PopMenuAction> actions = new ArrayList<>();
        if (info.getTimMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            PopMenuAction copy = new PopMenuAction();
            copy.setActionName("复制");
            copy.setActionClickListener((position, data) -> {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("message", info.getTimMessage().getText()));
            });
            actions.add(copy);
        }
        PopMenuAction delete = new PopMenuAction();
        delete.setActionName("删除");
        delete.setActionClickListener((position, data) -> IMLocalStore.INSTANCE.deleteMessage(conversationId, info.getTimMessage()));
        actions.add(delete);
        ListView list = new ListView(getContext());
        PopDialogAdapter adapter = new PopDialogAdapter();
        list.setAdapter(adapter);
        adapter.setDataSource(actions);
        final int messageIndex = index;
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int which, long id) {
                actions.get(which).getActionClickListener().onActionClick(messageIndex, info);
                popupWindow.dismiss();
            }
        });
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindow = PopWindowUtil.popupWindow(list, this, location[0], location[1]);
    }
}
