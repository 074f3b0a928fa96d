/*
 * Listens for three broadcast actions: a group rename, a dropped group and a deleted conversation.
 * Each one becomes a call on an empty protected hook that a subclass overrides to react. A caller
 * runs register with a context before any broadcast can arrive, and later runs unregister on that
 * same context.
 */
package com.tools.fkhimlib.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

public class GroupNameChangedReciver extends BroadcastReceiver {
    public static final String GROUP_NAME_CHANGED = "com.belvaro.group.name.changed";
    public static final String GROUP_DROPPED = "com.belvaro.group.dropped";

    public static final String CONVERSATION_DROPPED = "com.conversation.delete";

    /**
     * All three actions go into one filter, so this single receiver instance gets every one of
     * them through onReceive.
     */
    public final void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(GROUP_NAME_CHANGED);
        intentFilter.addAction(GROUP_DROPPED);
        intentFilter.addAction(CONVERSATION_DROPPED);
        context.registerReceiver(this, intentFilter);
    }

    /**
     * Android throws IllegalArgumentException when the receiver is not registered on this context,
     * so each call must follow a matching register.
     */
    public final void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (GROUP_NAME_CHANGED.equals(intent.getAction())) {
            TUIKitLog.d("", "com.belvaro.group.name.changed");
            String groupId = intent.getStringExtra("groupId");
            String groupName = intent.getStringExtra("groupName");
            // A rename broadcast with a missing or empty id or name goes to the Empty hook, so
            // onGroupNameChanged only ever sees two non-empty strings.
            if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(groupName)) {
                onGroupNameChangedEmpty(groupId, groupName);
            } else {
                onGroupNameChanged(groupId, groupName);
            }
        } else if (GROUP_DROPPED.equals(intent.getAction())) {
            TUIKitLog.d("", "com.belvaro.group.dropped");
            // Dropped-group and deleted-conversation broadcasts read no extras; the hooks take no
            // arguments.
            onGroupDropped();
        } else if (CONVERSATION_DROPPED.equals(intent.getAction())) {
            TUIKitLog.d("", "com.conversation.delete");
            onConversationDelete();
        }
    }

    protected void onGroupDropped() {

    }

    protected void onGroupNameChangedEmpty(String groupId, String groupName) {

    }

    protected void onGroupNameChanged(String groupId, String groupName) {

    }

    protected void onConversationDelete() {

    }
}
