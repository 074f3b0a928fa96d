/*
 * Shows the chat conversation list together with shortcut entries, a network warning banner and a
 * badge counting pending friend applications. onCreateView registers a broadcast receiver and an
 * apply-count callback, starts the IM login and wires list taps; onDestroy removes both
 * registrations. IM connection events reach this fragment only between onResume and onPause, and
 * they update the banner and, through titleChangedCaller, the host's title. A long press opens a
 * pin/delete pop menu, and displayAddMenuAction lazily builds the add-friend/group overflow menu.
 */
package com.tools.fkhimlib.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvaro.common.constant.AppType;
import com.belvaro.common.interfaces.ICaller;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.ui.CommonAbstractBaseFragment;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.BadgeView;
import com.belvaro.common.views.overflow.OverflowHelper;
import com.belvaro.common.views.overflow.OverflowItem;
import com.belvaro.imlib.ui.NearbyUserActivity;
import com.belvaro.imlib.ui.helper.FkhChatHelpActivity;
import com.belvaro.runtime.context.ContextEngine;
import com.belvaro.swlib.ui.GroupListActivity;
import com.tencent.domain.UnreadMessageEntity;
import com.tencent.qcloud.tim.uikit.TUIKitImpl;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.relationship.RelationShipManager;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;
import com.tools.fkhimlib.IMApplication;
import com.tools.fkhimlib.R;
import com.tools.fkhimlib.reciver.GroupNameChangedReciver;
import com.tools.fkhimlib.ui.chat.ChatActivity;
import com.tools.fkhimlib.ui.chat.StartGroupChatActivity;
import com.tools.fkhimlib.ui.function.AddMoreActivity;
import com.tools.fkhimlib.ui.function.ContactActivity;
import com.tools.fkhimlib.widget.NetWarnBannerView;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends CommonAbstractBaseFragment implements IResultListener<UnreadMessageEntity> {

    /**
     * Long-press actions built by initPopMenuActions; showPopMenu indexes this list with the
     * tapped menu row, so list order is menu order.
     */
    private List<PopMenuAction> popMenuActions = new ArrayList<>();
    private PopupWindow popMenuWindow;
    private ListView popMenuList;
    PopDialogAdapter popDialogAdapter;
    View contactView;
    View voiceView;
    View circleView;
    /**
     * Created in initViews; updateAddFriendApplyCount depends on it and must not run before the
     * view exists.
     */
    private BadgeView unreadBadge;
    NetWarnBannerView netWarnBanner;
    /**
     * Anchor view for the long-press popup and the view that posts its timed dismiss.
     */
    View rootContainer;


    /**
     * Optional host hook for title text; every connection handler checks it for null, so the
     * fragment works when no host sets it.
     */
    ICaller titleChangedCaller;

    public void setTitleChangedCaller(ICaller titleChangedCaller) {
        this.titleChangedCaller = titleChangedCaller;
    }

    /**
     * Added in onResume and removed in onPause, so connection changes while paused are missed here
     * and are only picked up by the banner check in the next onResume. Each handler still calls
     * super after its own work.
     */
    IMEventListener imEventListener = new IMEventListener() {
        @Override
        public void onForceOffline() {
            // A forced offline, an expired sig and a disconnect all show the same banner text;
            // only onConnected hides the banner.
            netWarnBanner.setNetWarnText("无法连接到服务器");
            if (titleChangedCaller != null) {
                titleChangedCaller.call("未连接");
            }
            super.onForceOffline();
        }

        @Override
        public void onUserSigExpired() {
            netWarnBanner.setNetWarnText("无法连接到服务器");
            if (titleChangedCaller != null) {
                titleChangedCaller.call("连接中");
            }
            super.onUserSigExpired();
        }

        @Override
        public void onDisconnected(int code, String desc) {
            netWarnBanner.setNetWarnText("无法连接到服务器");
            if (titleChangedCaller != null) {
                titleChangedCaller.call("未连接");
            }
            super.onDisconnected(code, desc);
        }

        @Override
        public void onConnected() {
            netWarnBanner.hideWarnBannerView();
            if (titleChangedCaller != null) {
                titleChangedCaller.call("聊天");
            }
            super.onConnected();
        }
    };
    ConversationLayout conversationLayout;
    OverflowHelper overflowHelper;
    /**
     * Only a valid rename and a conversation delete refresh the list; a dropped group or an empty
     * rename keeps the base class's empty hook.
     */
    GroupNameChangedReciver groupNameReceiver = new GroupNameChangedReciver() {
        @Override
        protected void onGroupNameChanged(String groupId, String groupName) {
            conversationLayout.conversationChanged();
        }

        @Override
        protected void onConversationDelete() {
            conversationLayout.conversationChanged();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered on the fragment's context here and unregistered on the same context in
        // onDestroy.
        groupNameReceiver.register(context);

        // The fragment itself is the listener, so apply counts arrive in onResult; the callback is
        // removed in onDestroy.
        RelationShipManager.instance.addFriendsApplyChangedCallback(this);
        // The SDK is initialised before reLogin is requested.
        IMApplication.instance.initIMSDK();
        IMApplication.instance.reLogin(true);
        View root = inflater.inflate(R.layout.fragment_chat_home_nomal, container, false);
        contactView = root.findViewById(R.id.main_chatting_contact);
        voiceView = root.findViewById(R.id.main_chatting_voice);
        circleView = root.findViewById(R.id.main_chatting_circle);
        netWarnBanner = root.findViewById(R.id.main_chatting_network);
        // Shipper apps hide the circle entry, but bindClickListeners still gives it a click
        // listener.
        if (app.getAppType() == AppType.Shipper.getType()) {
            circleView.setVisibility(View.GONE);
        }
        rootContainer = root.findViewById(R.id.rootView);
        conversationLayout = root.findViewById(R.id.conversation_layout);
        // initDefault runs before the title bar and conversation list are fetched and configured
        // below.
        conversationLayout.initDefault();
        conversationLayout.getTitleBar().setVisibility(View.GONE);
        //会话列表点击事件
        conversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
                // The "chat" tag keeps this guard apart from other RepeatClickUtils checks.
                if (RepeatClickUtils.check("chat")) {
                    return;
                }
                // 点击后的事件
                if (conversationInfo.getType() == 3) {
                    Intent intent = new Intent(ContextEngine.mApplication, FkhChatHelpActivity.class);
                    mActivity.startActivity(intent);
                } else {
                    ChatInfo chatInfo = new ChatInfo();
                    // 2: group chat, 1: one-to-one chat
                    chatInfo.setType(conversationInfo.isGroup() ? 2 : 1);
                    chatInfo.setId(conversationInfo.getId());
                    chatInfo.setChatName(conversationInfo.getTitle());
                    //打开聊天界面
                    Intent intent = new Intent(ContextEngine.mApplication, ChatActivity.class);
                    intent.putExtra("chatInfo", chatInfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ContextEngine.mApplication.startActivity(intent);
                }
            }
        });
        //会话列表长按事件
        conversationLayout.getConversationList().setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(View view, int position, ConversationInfo conversationInfo) {
                // 长按后的事件
                showPopMenu(position, conversationInfo, view.getX(), view.getY() + view.getHeight() / 2);
            }
        });
        // These calls run after the shortcut views are found, because each of them uses
        // contactView, voiceView, circleView or netWarnBanner.
        bindClickListeners();
        initPopMenuActions();
        initViews();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the callback and receiver registrations made in onCreateView.
        RelationShipManager.instance.removeFriendsApplyChangedCallback(this);
        groupNameReceiver.unregister(context);
    }

    @Override
    public void initViews() {
        super.initViews();

        // The badge is attached to the contact entry's icon, not to the whole entry.
        View addFriendView = contactView.findViewById(R.id.main_chatting_contact_iv);
        unreadBadge = new BadgeView(getActivity(), addFriendView);
        initBadgeView(unreadBadge);
    }

    public void initBadgeView(BadgeView badgeView) {
        badgeView.setBackgroundResource(R.drawable.unread_count_bg);
        badgeView.setBadgePosition(2);
        badgeView.setBadgeMargin(0, 0);
        badgeView.setBadgeBackgroundColor(getResources().getColor(R.color.badgebiew_color));
    }

    /**
     * Worked values: 5 shows "5", 150 shows "99+", and 0 or a negative number hides the badge.
     */
    public void updateAddFriendApplyCount(int number) {
        String count = number + "";
        if (number >= 100) {
            count = "99+";
        }
        if (number > 0) {
            unreadBadge.setText(count);
            unreadBadge.show();
        } else {
            unreadBadge.hide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner visibility is reset from the login state on every resume, and then the listener
        // is added so that later events keep it current.
        if (!IMApplication.instance.isAccountLogin()) {
            netWarnBanner.setVisibility(View.VISIBLE);
            netWarnBanner.setNetWarnText("无法连接到服务器");
        } else {
            netWarnBanner.setVisibility(View.GONE);
        }
        TUIKitImpl.addIMEventListener(imEventListener);
        RelationShipManager.instance.queryApplyData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with addIMEventListener in onResume so the listener is never added twice.
        TUIKitImpl.removeIMEventListener(imEventListener);
    }

    private void bindClickListeners() {
        contactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, ContactActivity.class));
            }
        });
        voiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GroupListActivity.class);
                startActivity(intent);
            }
        });
        circleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/self/cycle/home/other").navigation();
            }
        });

        // A tap shows a connecting tip and retries the login; if the listener is registered,
        // onConnected hides the banner once the connection is back.
        netWarnBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                netWarnBanner.setNetWarnDetailTips("正在连接服务器");
                IMApplication.instance.reLogin(true);
            }
        });
    }

    /**
     * The overflow menu is built once on the first call and reused. Each call then toggles it: it
     * is dismissed if showing, otherwise shown below v.
     */
    public void displayAddMenuAction(View v) {
        if (overflowHelper == null) {
            overflowHelper = new OverflowHelper(context);
            overflowHelper.setNormalColor(Color.WHITE);
            overflowHelper.setEnabledBackgroundResource(R.drawable.common_popup_menu_itemv2);
            overflowHelper.setMenuBackground(R.drawable.ccp_ofm_menu_bg2);
            overflowHelper.setOnMenuClickedListener(new OverflowHelper.OnMenuClickedListener() {
                @Override
                public void onMenuClicked(OverflowItem item) {
                    // Menu ids, not list positions, choose the action; the list order is friend
                    // (4), add group (1), create group (2), nearby (3). Ids 1 and 4 both open
                    // AddMoreActivity and differ only in the isGroup extra.
                    switch (item.getMenuId()) {
                        case 1: {
                            Intent intent = new Intent(ContextEngine.mApplication, AddMoreActivity.class);
                            intent.putExtra("isGroup", true);
                            mActivity.startActivity(intent);
                        }
                        break;
                        case 2: {
                            Intent intent1 = new Intent(ContextEngine.mApplication, StartGroupChatActivity.class);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent1.putExtra("type", 1);
                            mActivity.startActivity(intent1);
                        }
                        break;
                        case 3:
                            mActivity.startActivity(new Intent(mActivity, NearbyUserActivity.class));
                            break;
                        case 4: {
                            Intent intent = new Intent(ContextEngine.mApplication, AddMoreActivity.class);
                            intent.putExtra("isGroup", false);
                            mActivity.startActivity(intent);
                        }
                        break;
                        default:
                            break;

                    }
                }
            });
            List<OverflowItem> items = new ArrayList<>();
            OverflowItem item1 = new OverflowItem("添加好友");
            item1.setMenuId(4);
            items.add(item1);

            OverflowItem item2 = new OverflowItem("添加群组");
            item2.setMenuId(1);
            items.add(item2);
            OverflowItem item3 = new OverflowItem("创建群组");
            item3.setMenuId(2);
            items.add(item3);
            OverflowItem item4 = new OverflowItem("附近的人");
            item4.setMenuId(3);
            items.add(item4);
            overflowHelper.setOverflowItems(items);
        }
        if (overflowHelper.isOverflowShowing()) {
            overflowHelper.dismiss();
        } else {
            overflowHelper.showAsDropDown(v);
        }
    }

    /**
     * Builds pin then delete in that order, which showPopMenu relies on when mapping menu rows to
     * actions. The pin label is later matched by its text to switch between pin and unpin. The
     * list is cleared before filling so a repeat call does not duplicate entries.
     */
    private void initPopMenuActions() {
        List<PopMenuAction> menuActionList = new ArrayList<>();
        PopMenuAction action;
        // 设置聊天置顶
        action = new PopMenuAction();
        action.setActionName(getResources().getString(R.string.chat_top));
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                ConversationInfo conversationInfo = (ConversationInfo) data;
                conversationLayout.setConversationTop(position, conversationInfo);
            }
        });
        menuActionList.add(action);
        action = new PopMenuAction();
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                ConversationInfo conversationInfo = (ConversationInfo) data;
                conversationLayout.deleteConversation(position, conversationInfo);
            }
        });
        action.setActionName(getResources().getString(R.string.chat_delete));
        menuActionList.add(action);
        popMenuActions.clear();
        popMenuActions.addAll(menuActionList);
    }

    private void showPopMenu(int position, ConversationInfo conversationInfo, float x, float y) {
        // With no actions, a long press shows nothing.
        if (popMenuActions == null || popMenuActions.size() == 0) {
            return;
        }
        // Each long press inflates a fresh view and adapter; popMenuWindow always holds the latest
        // window, which the item click dismisses.
        View itemPopView = LayoutInflater.from(mActivity).inflate(R.layout.pop_menu_layout, null);
        popMenuList = itemPopView.findViewById(R.id.pop_menu_list);
        popMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                // itemPosition picks the menu action, while position, captured from the
                // long-pressed conversation row, is passed on to that action.
                PopMenuAction action = popMenuActions.get(itemPosition);
                if (action.getActionClickListener() != null) {
                    action.getActionClickListener().onActionClick(position, conversationInfo);
                }
                popMenuWindow.dismiss();
            }
        });

        // The shared pin action's label is flipped in place to match isTop. A pinned conversation
        // shows the unpin text, and the next long press on an unpinned one switches it back.
        for (int i = 0; i < popMenuActions.size(); i++) {
            PopMenuAction action = popMenuActions.get(i);
            if (conversationInfo.isTop()) {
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
        popDialogAdapter.setDataSource(popMenuActions);

        // The float coordinates are truncated to ints; for example 240.7 becomes 240.
        popMenuWindow = PopWindowUtil.popupWindow(itemPopView, rootContainer, (int) x, (int) y);
        // Kept in a local so the timed dismiss closes this exact window even after a later long
        // press replaces popMenuWindow.
        final PopupWindow shownWindow = popMenuWindow;
        // Auto-dismiss after 10000 ms, which is 10 seconds.
        rootContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                shownWindow.dismiss();
            }
        }, 10000);
    }

    @Override
    public void onResult(UnreadMessageEntity messageEntity) {
        // Only the unread apply count from the entity is used, and it drives the badge.
        int applyCount = messageEntity.getUnreadApplyCount();
        updateAddFriendApplyCount(applyCount);
    }

    public void notifyDataSetChanged() {

    }

}
