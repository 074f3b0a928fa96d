/*
 * Hosts two tabs in a pager: group notifications on the left and call history on the right.
 * Swiping is turned off, so pages change through the tabs. The title bar's clear button forwards
 * to whichever fragment the current index selects. Selecting either tab resets the
 * application-wide unread message count to zero and shows that tab's indicator under its label.
 */
package com.belvaro.swlib.ui.chatting.helper;

import android.view.View;
import android.view.ViewGroup;

import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.ui.PagerSelectActivity;
import com.belvaro.common.utils.ui.TemplateTitleUtil;
import com.belvaro.common.views.viewpager.ControledViewPager;
import com.tools.fkhimlib.R;

public class FkhChatHelpActivity extends PagerSelectActivity<GroupNotifyFragment, AgoraChattingFragment> {
    /**
     * Both indicators are looked up in onCreateBodyPart, and onCreateTabMenu reads leftIndicator,
     * so the body part must be created before the tab menu.
     */
    private View leftIndicator;
    private View rightIndicator;
    @Override
    public void onTitleInflated(ViewGroup groupTitle) {
        View folder = View.inflate(this, R.layout.frame_title_with_white_width_wrap_button,
                groupTitle);
        TemplateTitleUtil.setTitle(folder, "小汇提示");
        TemplateTitleUtil.setButtonText(folder, "清空");
        TemplateTitleUtil.setButtonVisibility(folder,  View.VISIBLE);
        TemplateTitleUtil.registerButtonEnvent(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 clears group notifications and 1 clears call history; any other index
                // does nothing.
                switch (mCurrentIndex){
                    case 0:
                        leftFragment.onCleanButtonClicked();
                        break;
                    case 1:
                        rightFragment.onCleanButtonClicked();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void setTabMenuBackground(int groupTab) {
        setTabBackground(groupTab);
    }

    @Override
    protected GroupNotifyFragment initLeftPagerFragment() {
        return new GroupNotifyFragment();
    }

    @Override
    public void onCreateBodyPart(ViewGroup bodyPart) {
        View pagerFrame = View.inflate(this, R.layout.frame_controlable_view_pager,
                bodyPart);
        ControledViewPager pager = (ControledViewPager) pagerFrame.findViewById(R.id.viewpager);
        // Swiping is disabled on the custom pager, so the user can change pages only by switching
        // tabs.
        pager.setPagingEnabled(false );
        // The pager is stored in the inherited viewpager field for the base activity's page
        // handling.
        viewpager = pager;
        tv_left_handle.setTextColor(getResources().getColor(R.color.color_000000_black));
        tv_right_handle.setTextColor(getResources().getColor(R.color.color_000000_black));
        leftIndicator = findViewById(R.id.lin1);
        rightIndicator = findViewById(R.id.lin2);
    }

    @Override
    public void onCreateTabMenu(ViewGroup tabMenu) {
        super.onCreateTabMenu(tabMenu);
        tabMenu.setBackgroundColor(getResources().getColor(R.color.white));
        setLeftTabText("群通知");
        setRightTabText("通话记录");
        leftIndicator.setVisibility(View.VISIBLE);
        int num =  FkhApplicationHolder.getFkhApplication().getUnReadMessageCount();
        if(num > 0){
            // The count is capped at two digits: 150 gives the label "99", 12 gives "12", and a
            // count of zero or less sets no label.
            if(num >= 99){
                setUnreadBadge("99");
            }else {
                setUnreadBadge(num + "");
            }
        }
    }

    @Override
    protected AgoraChattingFragment initRightPagerFragment() {
        return new AgoraChattingFragment();
    }

    protected void setCurrentTabMenuBackground(ViewGroup tabMenu, int index) {

    }
    @Override
    public void setPagerSelected(int position) {
        // The base class handles the selection first; either tab then resets the unread count and
        // swaps which indicator is visible.
        super.setPagerSelected(position);
        switch (position){
            case 0:
                clearUnreadCount();
                leftIndicator.setVisibility(View.VISIBLE);
                rightIndicator.setVisibility(View.INVISIBLE);
                break;
            case 1:
                clearUnreadCount();

                rightIndicator.setVisibility(View.VISIBLE);
                leftIndicator.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
    private void clearUnreadCount(){
        FkhApplicationHolder.getFkhApplication().setUnReadMessageCount(0);
    }
    private void setUnreadBadge(String num){
    }
}
