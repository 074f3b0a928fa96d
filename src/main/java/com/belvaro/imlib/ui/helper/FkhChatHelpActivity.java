/*
 * Hosts two pages in a pager, a group-notification page on the left tab and a call-log page on the
 * right tab. A title button labelled for clearing forwards to whichever page is current. Selecting
 * either page resets the application's unread message count to zero and moves the underline to the
 * selected tab.
 */
package com.belvaro.imlib.ui.helper;

import android.view.View;
import android.view.ViewGroup;

import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.ui.PagerSelectActivity;
import com.belvaro.common.utils.ui.TemplateTitleUtil;
import com.belvaro.common.views.BadgeView;
import com.belvaro.common.views.viewpager.ControledViewPager;
import com.tools.fkhimlib.R;

public class FkhChatHelpActivity extends PagerSelectActivity<com.belvaro.swlib.ui.chatting.helper.GroupNotifyFragment, com.belvaro.swlib.ui.chatting.helper.AgoraChattingFragment> {
    @Override
    public void onTitleInflated(ViewGroup parent) {
        View titleView = View.inflate(this, R.layout.frame_title_with_white_width_wrap_button, parent);

        TemplateTitleUtil.setTitle(titleView, "小汇提示");
        TemplateTitleUtil.setButtonText(titleView, "清空");
        TemplateTitleUtil.setButtonVisibility(titleView, View.VISIBLE);
        // mCurrentIndex picks the fragment that gets the clear request: 0 sends it to the left
        // fragment and 1 to the right; any other value does nothing.
        TemplateTitleUtil.registerButtonEnvent(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mCurrentIndex) {
                    case 0:
                        leftFragment.onCleanButtonClicked();
                        break;
                    case 1:
                        rightFragment.onCleanButtonClicked();
                        break;
                }
            }
        });
    }

    @Override
    public void onCreateBodyPart(ViewGroup parent) {
        View v = View.inflate(this, R.layout.frame_controlable_view_pager, parent);
        ControledViewPager controledViewPager = (ControledViewPager) v.findViewById(R.id.viewpager);
        // Paging is turned off on this pager, so a page change is expected to come from the tab
        // handles rather than a swipe.
        controledViewPager.setPagingEnabled(false);
        viewpager = controledViewPager;
        tv_left_handle.setTextColor(getResources().getColor(R.color.color_000000_black));
        tv_right_handle.setTextColor(getResources().getColor(R.color.color_000000_black));
    }

    @Override
    public void onCreateTabMenu(final ViewGroup parent) {
        super.onCreateTabMenu(parent);

        ll_tab_menu.setBackgroundColor(getResources().getColor(R.color.white));
        parent.setBackgroundColor(getResources().getColor(R.color.white));

        setLeftTabText("群通知");
        setRightTabText("通话记录");

        mLine1.setVisibility(View.VISIBLE);
    }

    /**
     * Left empty, so tabs get no per-tab background; the selected tab is marked by the
     * mLine1/mLine2 underlines that setPagerSelected toggles.
     */
    @Override
    public void setCurrentTabMenuBackground(View tv, int position) {
    }

    @Override
    public void setPagerSelected(int position) {
        // The base selection runs first; this override then resets the unread count and toggles
        // the underlines.
        super.setPagerSelected(position);
        switch (position) {
            case 0:
                // The badge is hidden only when the left page is selected, and is then set to null
                // so later selections skip it.
                if (badgeView != null) {
                    badgeView.hide();
                    badgeView = null;
                }
                clearUnreadMessageCount();
                mLine1.setVisibility(View.VISIBLE);
                mLine2.setVisibility(View.INVISIBLE);
                break;
            case 1:
                clearUnreadMessageCount();
                mLine2.setVisibility(View.VISIBLE);
                mLine1.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void clearUnreadMessageCount() {
        // Sets the count to 0 whenever either page is selected, not only the page that had unread
        // items.
        FkhApplicationHolder.getFkhApplication().setUnReadMessageCount(0);
    }

    BadgeView badgeView;

    @Override
    protected com.belvaro.swlib.ui.chatting.helper.GroupNotifyFragment initLeftPagerFragment() {
        return new com.belvaro.swlib.ui.chatting.helper.GroupNotifyFragment();
    }

    @Override
    protected com.belvaro.swlib.ui.chatting.helper.AgoraChattingFragment initRightPagerFragment() {
        return new com.belvaro.swlib.ui.chatting.helper.AgoraChattingFragment();
    }
}
