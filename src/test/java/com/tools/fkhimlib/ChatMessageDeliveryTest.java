/*
 * Sends one text between two IM accounts in the same process and checks what the receiver's
 * conversation list shows. User one logs in through TUIKit, and startChattingAction is called with
 * a bare host activity. The chat screen is then built from the intent the host recorded, and the
 * text is typed and sent. User one then logs out, user two logs in, and the session screen is
 * opened. Its first conversation must come from user one, show the text as its last message and
 * count one unread.
 */
package com.tools.fkhimlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tools.fkhimlib.ui.chat.ChatActivity;
import com.tools.fkhimlib.ui.function.SessionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Chat between two users of this process: a text that one user sends from the chat screen shows in
 * the other user's conversation list after that user logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageDeliveryTest {

    /**
     * Runs every task queued on the main looper, so login, send and list-loading callbacks finish
     * before the next step reads their results.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void textSentByOneUserReachesTheOthersConversation() {
        TUIKit.login("fkh_driver_1", "sig-1", null);
        idle();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        IMApplication.instance.startChattingAction(home, "fkh_driver_2", "李四");
        // Robolectric does not start the chat screen by itself. The intent is taken from the host
        // and used below to build ChatActivity.
        Intent chatIntent = shadowOf(home).getNextStartedActivity();
        assertNotNull(chatIntent);

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        ChatLayout chatLayout = chat.findViewById(R.id.chat_layout);
        chatLayout.getInputLayout().getInputText().setText("货已装好");
        chatLayout.getInputLayout().getSendButton().performClick();
        idle();

        // Logout comes before the second login, so the session screen below loads for user two
        // only.
        TUIKit.logout(null);
        TUIKit.login("fkh_driver_2", "sig-2", null);
        idle();
        SessionActivity session = Robolectric.buildActivity(SessionActivity.class).setup().get();
        idle();
        ConversationLayout conversations = session.findViewById(R.id.conversation_layout);
        // Index 0 assumes the single conversation user two has, the one with user one.
        ConversationInfo info = conversations.getConversationList().getItems().get(0);
        assertEquals("fkh_driver_1", info.getId());
        assertEquals("货已装好", info.getLastMessage());
        assertEquals(1, info.getUnRead());
    }
}
