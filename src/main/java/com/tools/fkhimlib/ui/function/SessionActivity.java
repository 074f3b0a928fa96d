/*
 * Lists conversations through ConversationLayout; a tap opens ChatActivity with a ChatInfo built
 * from the row. A long press shows a popup menu with a pin action and a delete action. Both
 * actions are built once in initActions and kept in the shared actions list. On each long press,
 * the pin action's label is switched between pin and unpin to match the conversation's state. The
 * title bar's right button toggles a Menu, and each popup closes itself after ten seconds if not
 * dismissed sooner.
 */
package com.tools.fkhimlib.ui.function;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.runtime.context.ContextEngine;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;
import com.tools.fkhimlib.R;
import com.tools.fkhimlib.ui.chat.ChatActivity;
import com.tools.fkhimlib.widget.Menu;

import java.util.ArrayList;
import java.util.List;

public class SessionActivity extends Activity {

    View rootView;
    ConversationLayout conversationLayout;
    PopDialogAdapter popDialogAdapter;
    private ListView popMenuList;
    /**
     * Replaced on every long press; the popup's item handler dismisses whichever window this field
     * holds at that moment.
     */
    private PopupWindow popupWindow;
    /**
     * Shared with every popup; the index of a popup list row equals the index into this list.
     */
    private List<PopMenuAction> actions = new ArrayList<>();
    private Menu menu;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_session);

        rootView = findViewById(R.id.rootView);
        conversationLayout = findViewById(R.id.conversation_layout);
        // Built with the value 2; ContactActivity passes 1 to the same constructor.
        menu = new Menu(this, conversationLayout.getTitleBar(), 2);

        // The layout is initialised before its list is fetched and listeners are attached.
        conversationLayout.initDefault();
        ConversationListLayout listLayout = conversationLayout.getConversationList();
        listLayout.setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo messageInfo) {
                // A true result from the "chat" key drops the tap, so rapid repeat taps open only
                // one chat.
                if(RepeatClickUtils.check("chat")) {
                    return;
                }
                ChatInfo chatInfo = new ChatInfo();
                // 2: group chat, 1: one-to-one chat
                chatInfo.setType(messageInfo.isGroup() ? 2 : 1);
                chatInfo.setId(messageInfo.getId());
                chatInfo.setChatName(messageInfo.getTitle());
                // Launched from the application context, so the new-task flag is required.
                Intent intent = new Intent(ContextEngine.mApplication, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextEngine.mApplication.startActivity(intent);
            }
        });

        listLayout.setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(View itemView, int position, ConversationInfo messageInfo) {
                // The popup is anchored at the row's left edge and its vertical middle. For
                // example, a row at y 300 with height 120 gives 300 + 60 = 360; the height
                // division is integer.
                showPopMenu(position, messageInfo, itemView.getX(), itemView.getY() + itemView.getHeight() / 2);
            }
        });

        setupTitleBarMenu();
        initActions();
    }

    private void setupTitleBarMenu() {
        conversationLayout.getTitleBar().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menu.isShowing()) {
                    menu.hide();
                }else {
                    menu.show();
                }
            }
        });
    }

    /**
     * Order matters: pin sits at index 0 and delete at index 1. Labels also act as identity,
     * because showPopMenu finds the pin action by comparing its name with resource strings.
     */
    private void initActions() {
        List<PopMenuAction> list = new ArrayList<>();
        PopMenuAction action = new PopMenuAction();
        action.setActionName(getResources().getString(R.string.chat_top));
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                conversationLayout.setConversationTop(position, (ConversationInfo) data);
            }
        });
        list.add(action);
        PopMenuAction action1 = new PopMenuAction();
        action1.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                conversationLayout.deleteConversation(position, (ConversationInfo) data);
            }
        });
        action1.setActionName(getResources().getString(R.string.chat_delete));
        list.add(action1);
        // Clearing before adding keeps the list at two entries even if this runs again.
        actions.clear();
        actions.addAll(list);
    }

    private void showPopMenu(final int position, final ConversationInfo messageInfo, float x, float y) {
        if (actions == null || actions.size() == 0) {
            return;
        }
        // A fresh view, list and adapter are created for every long press.
        final View itemPop = LayoutInflater.from(this).inflate(R.layout.pop_menu_layout, null);
        popMenuList = itemPop.findViewById(R.id.pop_menu_list);
        popMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                PopMenuAction action = actions.get(index);
                if (action.getActionClickListener() != null) {
                    // The action receives the long-pressed row's position and conversation
                    // captured by this call, not the popup row index.
                    action.getActionClickListener().onActionClick(position, messageInfo);
                }
                popupWindow.dismiss();
            }
        });

        // A pinned conversation shows the quit-pin label, and an unpinned one is reset to the pin
        // label. Because the names are compared with equals, the two resource strings must differ
        // from each other and from the delete label.
        for (int i = 0; i < actions.size(); i++) {
            PopMenuAction action = actions.get(i);
            if (messageInfo.isTop()) {
                if (action.getActionName().equals(getResources().getString(R.string.chat_top))) {
                    action.setActionName(getResources().getString(R.string.quit_chat_top));
                }
            } else {
                if (action.getActionName().equals(getResources().getString(R.string.quit_chat_top))) {
                    action.setActionName(getResources().getString(R.string.chat_top));
                }
            }
        }

        popDialogAdapter = new PopDialogAdapter();
        popMenuList.setAdapter(popDialogAdapter);
        popDialogAdapter.setDataSource(actions);
        // The float coordinates are truncated to whole pixels.
        popupWindow = PopWindowUtil.popupWindow(itemPop, rootView, (int) x, (int) y);
        final PopupWindow shownWindow = popupWindow;
        // Auto-dismisses after 10 * 1000 ms = 10 s. The popup shown here is captured, so only
        // this popup is closed when the timer fires.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                shownWindow.dismiss();
            }
        }, 10 * 1000);
    }
}
