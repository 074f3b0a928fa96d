/*
 * Builds and shows a small pop-up action menu for the contact or conversation screen. The
 * constructor fills the action list from the menu type, and show() then builds a fresh PopupWindow
 * over that list, dims the activity window and restores it on dismiss. A tapped row calls its
 * action's listener, which matches the action's localized name to choose which activity to start
 * and then closes the pop-up. setMenuAction can replace the list at any time before show().
 */
package com.tools.fkhimlib.widget;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belvaro.runtime.context.ContextEngine;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAdapter;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tools.fkhimlib.R;
import com.tools.fkhimlib.ui.chat.StartC2CChatActivity;
import com.tools.fkhimlib.ui.chat.StartGroupChatActivity;
import com.tools.fkhimlib.ui.function.AddMoreActivity;

import java.util.ArrayList;
import java.util.List;

public class Menu {
    /**
     * Shared by initActions, setMenuAction and show(); it is cleared and refilled, never
     * reassigned, so the adapter set in show() sees later changes.
     */
    private List<PopMenuAction> actions = new ArrayList<>();
    private ListView listView;
    /**
     * Stays null until show() runs.
     */
    private PopupWindow popupWindow;
    private PopMenuAdapter adapter;

    /**
     * initActions compares type against the literals 1 and 2, which match these two constants.
     */
    public static final int MENU_TYPE_CONTACT = 1;
    public static final int MENU_TYPE_CONVERSATION = 2;

    private Activity activity;
    private View anchorView;

    public Menu(Activity activity, View rightActionTv, int type) {
        this.activity = activity;
        this.anchorView = rightActionTv;
        this.initActions(type);
    }

    /**
     * Worked cases: type 2 gives four rows (start conversation, then the three group rows); type 1
     * gives two rows (add friend, add group) and returns early; any other value, such as 0, gives
     * only the three group rows.
     */
    private void initActions(int type) {
        // One listener is shared by every built-in action, so it chooses the target by comparing
        // the action name with localized strings; a renamed string resource would stop that entry
        // from opening anything.
        PopActionClickListener listener = new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                PopMenuAction action = (PopMenuAction) data;
                if (TextUtils.equals(action.getActionName(),
                        activity.getResources().getString(R.string.add_friend))) {
                    // The intent is built on the application context and flagged NEW_TASK, but it
                    // is started from the activity.
                    Intent intent = new Intent(ContextEngine.mApplication, AddMoreActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isGroup", false);
                    activity.startActivity(intent);
                }

                if (TextUtils.equals(action.getActionName(),
                        activity.getResources().getString(R.string.add_group))) {
                    Intent intent = new Intent(ContextEngine.mApplication, AddMoreActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isGroup", true);
                    activity.startActivity(intent);
                }

                if (TextUtils.equals(action.getActionName(),
                        activity.getResources().getString(R.string.start_conversation))) {
                    Intent intent = new Intent(ContextEngine.mApplication, StartC2CChatActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }

                if (TextUtils.equals(action.getActionName(),
                        activity.getResources().getString(R.string.create_private_group))) {
                    Intent intent = new Intent(ContextEngine.mApplication, StartGroupChatActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The type extra tells StartGroupChatActivity which kind of group to create: 0
                    // for a private group, 1 for a group chat and 2 for a chat room.
                    intent.putExtra("type", 0);
                    activity.startActivity(intent);
                }
                if (TextUtils.equals(action.getActionName(),
                        activity.getResources().getString(R.string.create_group_chat))) {
                    Intent intent = new Intent(ContextEngine.mApplication, StartGroupChatActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("type", 1);
                    activity.startActivity(intent);
                }
                if (TextUtils.equals(action.getActionName(),
                        activity.getResources().getString(R.string.create_chat_room))) {
                    Intent intent = new Intent(ContextEngine.mApplication, StartGroupChatActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("type", 2);
                    activity.startActivity(intent);
                }
                // Clicks reach this listener only through the list built in show(), so popupWindow
                // is already set here.
                popupWindow.dismiss();
            }
        };

        List<PopMenuAction> actionList = new ArrayList<>();

        // This first object is added only for type 2; in every other case it is replaced before
        // anything is added.
        PopMenuAction action = new PopMenuAction();

        if (type == 2) {
            action.setActionName(activity.getResources().getString(R.string.start_conversation));
            action.setActionClickListener(listener);
            action.setIconResId(R.drawable.create_c2c);
            actionList.add(action);
        }

        if (type == 1) {
            action = new PopMenuAction();
            action.setActionName(activity.getResources().getString(R.string.add_friend));
            action.setIconResId(R.drawable.group_new_friend);
            action.setActionClickListener(listener);
            actionList.add(action);

            PopMenuAction action2 = new PopMenuAction();
            action2.setActionName(activity.getResources().getString(R.string.add_group));
            action2.setIconResId(R.drawable.ic_contact_join_group);
            action2.setActionClickListener(listener);
            actionList.add(action2);
        }
        // The contact menu ends here so that the group-creation rows below are added only for the
        // other types.
        if (type == 1) {
            actions.clear();
            actions.addAll(actionList);
            return;
        }

        action = new PopMenuAction();
        action.setActionName(activity.getResources().getString(R.string.create_private_group));
        action.setIconResId(R.drawable.group_icon);
        action.setActionClickListener(listener);
        actionList.add(action);

        PopMenuAction action2 = new PopMenuAction();
        action2.setActionName(activity.getResources().getString(R.string.create_group_chat));
        action2.setIconResId(R.drawable.group_icon);
        action2.setActionClickListener(listener);
        actionList.add(action2);

        PopMenuAction action3 = new PopMenuAction();
        action3.setActionName(activity.getResources().getString(R.string.create_chat_room));
        action3.setIconResId(R.drawable.group_icon);
        action3.setActionClickListener(listener);
        actionList.add(action3);

        actions.clear();
        actions.addAll(actionList);
    }

    /**
     * Replaces the current actions; passing null leaves the menu empty, and show() then does
     * nothing.
     */
    public void setMenuAction(List<PopMenuAction> actionList) {
        actions.clear();
        if (actionList != null) {
            actions.addAll(actionList);
        }
    }

    public boolean isShowing() {
        if (popupWindow == null) {
            return false;
        }
        return popupWindow.isShowing();
    }

    /**
     * Requires an earlier show(), since popupWindow is null until then.
     */
    public void hide() {
        popupWindow.dismiss();
    }

    /**
     * Each call builds a new PopupWindow and adapter over the current action list; with no actions
     * it returns without showing anything.
     */
    public void show() {
        if (actions == null || actions.size() == 0) {
            return;
        }
        popupWindow = new PopupWindow(activity);

        adapter = new PopMenuAdapter();
        adapter.setDataSource(actions);

        View view = LayoutInflater.from(activity).inflate(R.layout.conversation_pop_menu, null);
        popupWindow.setContentView(view);

        listView = view.findViewById(R.id.conversation_pop_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PopMenuAction action = (PopMenuAction) adapter.getItem(position);
                if (action != null && action.getActionClickListener() != null) {
                    // Passes the action taken from the list itself, so the listener's cast of data
                    // to PopMenuAction holds.
                    action.getActionClickListener().onActionClick(position, actions.get(position));
                }
            }
        });
        popupWindow.setWidth(ScreenUtil.getPxByDp(160));
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.top_pop));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // The alpha applies to the whole activity window; the dismiss listener below sets it back
        // to 1.0.
        setWindowAlpha(0.5f);
        // The anchor view only supplies the window token; the pop-up sits 15dp from the right edge
        // and 80dp from the top.
        popupWindow.showAtLocation(anchorView, Gravity.RIGHT | Gravity.TOP,
                ScreenUtil.getPxByDp(15), ScreenUtil.getPxByDp(80));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * FLAG_DIM_BEHIND is added on every call and never cleared; only the alpha changes between the
     * dimmed and normal states.
     */
    private void setWindowAlpha(float value) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = value;
        activity.getWindow().setAttributes(lp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
