/* Stand-in for the IM UI kit's ChatLayout (UI kit not served), built in code: title bar, the messages of
 * the chat, and the input. Sent messages go to the in-process IM store; the list follows the store. */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.imsdk.v2.IMLocalStore;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ChatLayout extends LinearLayout implements IMLocalStore.Listener {
    private final TitleBarLayout titleBar;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private final ScrollView scrollView;
    private ChatInfo chatInfo;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        messageLayout = new MessageLayout(context);
        scrollView = new ScrollView(context);
        scrollView.addView(messageLayout);
        inputLayout = new InputLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void initDefault() {
        titleBar.setOnLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        inputLayout.setMessageHandler(new InputLayout.MessageHandler() {
            @Override
            public void sendMessage(String text) {
                ChatLayout.this.sendMessage(MessageInfoUtil.buildTextMessage(text), false);
            }
        });
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        titleBar.setTitle(chatInfo.getChatName(), ITitleBarLayout.POSITION.MIDDLE);
        IMLocalStore.INSTANCE.addListener(this);
        loadMessages();
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    private boolean isGroup() {
        return chatInfo.getType() == 2;
    }

    /**
     * The retry flag is ignored in this stub, which always hands the message to the store as a new
     * send, unlike the kit, which uses retry to resend a message already shown in the list.
     */
    public void sendMessage(MessageInfo message, boolean retry) {
        if (chatInfo == null) {
            return;
        }
        boolean sent = IMLocalStore.INSTANCE.sendMessage(message.getTimMessage(),
                isGroup() ? null : chatInfo.getId(), isGroup() ? chatInfo.getId() : null);
        if (!sent) {
            ToastUtil.toastShortMessage("发送失败");
        }
    }

    private void loadMessages() {
        messageLayout.setMessages(chatInfo.getId(), IMLocalStore.INSTANCE.readMessages(chatInfo.getId()));
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void onStoreChanged() {
        if (chatInfo != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    loadMessages();
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (chatInfo != null) {
            IMLocalStore.INSTANCE.addListener(this);
            loadMessages();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        IMLocalStore.INSTANCE.removeListener(this);
        super.onDetachedFromWindow();
    }
}
