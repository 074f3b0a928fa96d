/*
 * Shows the contact list through ContactLayout, with the title bar's right button toggling a Menu
 * and the left button closing the screen. Each onResume reloads the list through initDefault, so
 * changes made in screens opened from here appear on return. Item taps are routed by position: the
 * first row opens the new-friend screen, the second opens the group list, and any other row opens
 * the user's profile. All three are started from the application context.
 */
package com.tools.fkhimlib.ui.function;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.imlib.ui.user.FkhUserInfoActivity;
import com.belvaro.runtime.context.ContextEngine;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tools.fkhimlib.R;
import com.tools.fkhimlib.ui.contact.GroupListActivity;
import com.tools.fkhimlib.ui.contact.NewFriendActivity;
import com.tools.fkhimlib.widget.Menu;

public class ContactActivity extends CommonAbstractBaseActivity {
    ContactLayout contactLayout;
    private Menu menu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        contactLayout = findViewById(R.id.contact_layout);
        // Built with this screen's title bar and the value 1; SessionActivity passes 2 to the same
        // constructor.
        menu = new Menu(this, contactLayout.getTitleBar() , 1);
        TitleBarLayout titleBarLayout = contactLayout.getTitleBar();
        titleBarLayout.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menu.isShowing()) {
                    menu.hide();
                } else {
                    menu.show();
                }
            }
        });
        titleBarLayout.setTitle(getResources().getString(R.string.contact_title), ITitleBarLayout.POSITION.MIDDLE);
        titleBarLayout.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        contactLayout.getContactListView().setOnItemClickListener(new ContactListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactItemBean contactItemBean) {
                // The first two positions are treated as fixed entry rows rather than contacts.
                if  (position == 0) {
                    // Starting an activity from the application context, which is not an Activity,
                    // requires FLAG_ACTIVITY_NEW_TASK.
                    Intent intent = new Intent(ContextEngine.mApplication, NewFriendActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ContextEngine.mApplication.startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(ContextEngine.mApplication, GroupListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ContextEngine.mApplication.startActivity(intent);
                } else {

                    Intent intent = new Intent(ContextEngine.mApplication, FkhUserInfoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Same extra key that AddMoreActivity uses for FkhUserInfoActivity; the whole
                    // contact bean is also passed under "content".
                    intent.putExtra("key_im_id", contactItemBean.getId());
                    intent.putExtra("content", contactItemBean);
                    ContextEngine.mApplication.startActivity(intent);
                }
            }
        });
    }

    private void initContacts() {
        contactLayout.initDefault();
    }

    /**
     * Reloads the contacts on every return to this screen, not only on first creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        TUIKitLog.i("fkh", "onResume");
        initContacts();
    }
}
