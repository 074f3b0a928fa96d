/*
 * Hosts the conversation list fragment below a titled bar. The bar's right-side plus icon opens
 * the fragment's add menu.
 */
package com.tools.fkhimlib.ui;

import android.os.Bundle;
import android.view.View;

import com.belvaro.common.ui.baseactivity.BaseTitleActivity;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.tools.fkhimlib.R;

public class ChatHomeActivity extends BaseTitleActivity {
    private ConversationListFragment conversationFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_home);
        // The fragment is looked up in the layout just inflated, so setContentView must come
        // first; onPlusBtnClick depends on this field being set.
        conversationFragment = (ConversationListFragment) findFragmentById(R.id.chatHome);
        showNormTitleBar("聊天");
        mTitleBar.setRightImg(R.drawable.tabbar_icon_add);
        mTitleBar.getRightImg().setPadding(5, 0, 5, 0);
        mTitleBar.setRightImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlusBtnClick(v);
            }
        });
    }

    public void onPlusBtnClick(View view) {
        // When RepeatClickUtils.check() returns true the tap is dropped and the menu is neither
        // opened nor closed.
        if (RepeatClickUtils.check()) {
            return;
        }
        conversationFragment.displayAddMenuAction(view);
    }
}
