/* Stand-in for the IM UI kit's ConversationLayout (UI kit not served), built in code: title bar and the
 * logged-in user's conversation list, which follows the in-process IM store. */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.imsdk.v2.IMLocalStore;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;

public class ConversationLayout extends LinearLayout implements IMLocalStore.Listener {
    private final TitleBarLayout titleBar;
    private final ConversationListLayout conversationList;
    private boolean initialized;

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        conversationList = new ConversationListLayout(context);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(conversationList);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void initDefault() {
        initialized = true;
        IMLocalStore.INSTANCE.addListener(this);
        conversationChanged();
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public ConversationListLayout getConversationList() {
        return conversationList;
    }

    /** Reloads the list from the store. */
    public void conversationChanged() {
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                conversationList.setItems(((ConversationProvider) data).getDataSource());
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                conversationList.setItems(new ArrayList<ConversationInfo>());
            }
        });
    }

    public void setConversationTop(int position, ConversationInfo conversation) {
        ConversationManagerKit.getInstance().setConversationTop(conversation);
    }

    public void deleteConversation(int position, ConversationInfo conversation) {
        ConversationManagerKit.getInstance().deleteConversation(conversation.getId(), conversation.isGroup());
    }

    @Override
    public void onStoreChanged() {
        post(new Runnable() {
            @Override
            public void run() {
                conversationChanged();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (initialized) {
            IMLocalStore.INSTANCE.addListener(this);
            conversationChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        IMLocalStore.INSTANCE.removeListener(this);
        super.onDetachedFromWindow();
    }
}
