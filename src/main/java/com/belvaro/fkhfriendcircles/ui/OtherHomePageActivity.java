/*
 * Shows another user's profile header and a paged, day-grouped list of that user's topics, with a
 * button that opens a chat with them. onCreate reads the user's id, type, nickname and icon from
 * intent extras into socialTopic and socialUser, builds the list adapter and starts the first
 * load. If the category cache is empty, mCategoryHandler fills it first and then requests page 1;
 * otherwise page 1 is requested directly. Every topic page lands in handler, which merges it into
 * mSocialTopicsResp, the state that the adapter and onLoadMore both read. onMessageClicked sets
 * toChat, which makes each later onResume refetch the user's name and icon.
 */
package com.belvaro.fkhfriendcircles.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvaro.common.entity.baseentity.PageInfo;
import com.belvaro.common.interfaces.IDataConvert;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.interfaces.ITaskCaller;
import com.belvaro.common.logic.NetResultHandler;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.widget.XListView;
import com.belvaro.fkhfriendcircles.R;
import com.belvaro.fkhfriendcircles.bean.FriendInfo;
import com.belvaro.fkhfriendcircles.bean.SocialTopic;
import com.belvaro.fkhfriendcircles.bean.SocialUser;
import com.belvaro.fkhfriendcircles.bean.User;
import com.belvaro.fkhfriendcircles.bean.resp.Categories;
import com.belvaro.fkhfriendcircles.bean.resp.SocialTopicsResp;
import com.belvaro.fkhfriendcircles.bean.resp.UserInfoResp;
import com.belvaro.fkhfriendcircles.builder.EntityBuilder;
import com.belvaro.fkhfriendcircles.service.CirclesRuntime;
import com.belvaro.fkhfriendcircles.service.ServiceGroup;
import com.belvaro.fkhfriendcircles.service.TimeFormater;
import com.belvaro.fkhfriendcircles.service.api.ISocialService;
import com.belvaro.fkhfriendcircles.utils.ClickKit;
import com.belvaro.fkhfriendcircles.utils.ImageDownLoader;
import com.belvaro.fkhfriendcircles.view.CircleBrifeView;
import com.belvaro.fkhfriendcircles.view.MultiPartAdapter;
import com.belvaro.ytxlib.ui.chatting.base.EmojiconTextView;
import com.belvaro.ytxlib.utils.FkhTypeUtil;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * ARouter registers this screen under this path. Callers pass "socialTopicUserId",
 * "socialTopicUserType", "socialUserNickName", "socialUserIcon" and, optionally, "fromProfile" as
 * extras.
 */
@Route(
        path = "/friends/cycle/home/other"
)
public class OtherHomePageActivity extends FriendsBaseActivity {
    @ViewResource("btn_top_right")
    public Button btn_top_right;
    @ViewResource("tv_title")
    public TextView tv_title;
    @ViewResource("img_header_icon")
    public ImageView img_header_icon;
    @ViewResource("tv_user_name")
    public TextView tv_user_name;
    @ViewResource("tv_no_content")
    public TextView tv_no_content;
    @ViewResource("lv_list_coupon")
    public XListView lv_list_coupon;

    /**
     * Holds only the viewed user's id and type, taken from the extras. It is the key for every
     * topic and user-info request and for the chat user name.
     */
    public SocialTopic socialTopic;
    /**
     * Holds the display nickname and icon URL, first from the extras and later overwritten by the
     * user-info response in onResume.
     */
    public SocialUser socialUser;

    /**
     * Set to 1 by onMessageClicked and not cleared anywhere here, so once the chat button has been
     * pressed, every later onResume refetches the profile.
     */
    public int toChat = 0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        ViewInjector.inject(this);

        // TextView applies its filters in setText as well, so a nickname longer than 10 characters
        // is cut to 10 in the title, while tv_user_name shows it in full.
        tv_title.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        mImageDownLoader = new ImageDownLoader(this);
        // Runs before the adapter exists, because getItemViewCount and bindData read
        // mSocialTopicsResp.getSocialTopics() directly.
        mSocialTopicsResp.init();

        btn_top_right.setText("聊天");

        // Only the presence of the extra matters, not its value; when opened from a profile, the
        // chat button is hidden.
        if (getIntent().hasExtra("fromProfile")) {
            btn_top_right.setVisibility(View.GONE);
        }

        socialTopic = new SocialTopic();
        // Missing extras default to 0 for the id and type and to null for the nickname and icon.
        socialTopic.setUserId(getIntent().getLongExtra("socialTopicUserId", 0));
        socialTopic.setUserType(getIntent().getIntExtra("socialTopicUserType", 0));
        socialUser = new SocialUser();
        socialUser.setNickName(getIntent().getStringExtra("socialUserNickName"));
        socialUser.setUserIcon(getIntent().getStringExtra("socialUserIcon"));

        if (socialTopic == null || socialUser == null) {
            finish();
            toast("必要参数丢失");
            return;
        }

        int defaultAvatar = R.drawable.common_user_avatar;
        // The IM module is reached through a router service. A non-Integer
        // "user_default_header_icon" entry in its reply leaves the local default avatar in place.
        IDataConvert convert = (IDataConvert) ARouter.getInstance().build("/im/check/service").navigation();
        if (null != convert) {
            Map<String, Object> params = new HashMap<>();
            params.put("type", 1);
            Map<String, Object> result = convert.convert(params);
            if (result.get("user_default_header_icon") instanceof Integer) {
                defaultAvatar = (int) result.get("user_default_header_icon");
            }
        }

        mImageDownLoader.setImageView(img_header_icon, socialUser.getUserIcon(), defaultAvatar, false);
        tv_user_name.setText(socialUser.getNickName());
        tv_title.setText(socialUser.getNickName());


        // Separation between items comes from each row's departLine, which bindData shows only at
        // day boundaries, so the list's own divider is removed.
        lv_list_coupon.setDivider(null);
        adapter = new MultiPartAdapter() {
            @Override
            public int getItemViewCount() {
                return mSocialTopicsResp.getSocialTopics().size();
            }

            @Override
            public ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
                View view = LayoutInflater.from(OtherHomePageActivity.this).inflate(R.layout.list_item_page_item, viewGroup, false);
                return new MyCircleMessageHolder(view);
            }

            @Override
            public void onBindItemViewHolder(MultiPartAdapter.ViewHolder viewHolder, int i) {
                ((MyCircleMessageHolder) viewHolder).bindData(mSocialTopicsResp.getSocialTopics().get(i), i);
            }

            class MyCircleMessageHolder extends MultiPartAdapter.ViewHolder {
                public CircleBrifeView circleBrifeView;
                public TextView timeText;
                public View departLine;
                public SocialTopic topic;

                public MyCircleMessageHolder(View itemView) {
                    super(itemView);
                    circleBrifeView = (CircleBrifeView) itemView.findViewById(R.id.circleItemView);
                    timeText = (TextView) itemView.findViewById(R.id.tv_time_line);
                    departLine = itemView.findViewById(R.id.v_depart_line);
                    // Fixes the topic preview at 3 lines and never asks for a re-measure. The
                    // other callbacks are left empty.
                    circleBrifeView.setOnMeasureTextAttrListener(new EmojiconTextView.OnMeasureTextAttrListener() {
                        @Override
                        public boolean shouldReMeasure(int maxWide) {
                            return false;
                        }

                        @Override
                        public void preparMeasure() {
                        }

                        @Override
                        public int getLimitLine() {
                            return 3;
                        }

                        @Override
                        public void onContentMeasured(int paddingleft, int paddingRight) {

                        }
                    });

                    // The listener is created once per holder, but it sends the topic field, which
                    // bindData overwrites on each rebind, so a recycled row opens the topic it
                    // currently shows. Request code 0x0000000c is the one that onActivityResult
                    // checks to reload.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickKit.canNotExecute()) return;
                            Intent intent = new Intent();
                            intent.setClass(OtherHomePageActivity.this, CircleMessageDetailActivity.class);
                            intent.putExtra("SocialTopic_bean", topic);
                            startActivityForResult(intent, 0x0000000c);
                        }
                    });
                }

                /**
                 * Groups rows by day. For topics at positions 0 and 1 on the same day and position
                 * 2 on the next day: row 0 shows its time and hides its line, row 1 hides its time
                 * and shows its line, and row 2 shows both. Every branch sets visibility
                 * explicitly because holders are reused.
                 */
                public void bindData(SocialTopic topic, int pos) {
                    this.topic = topic;
                    timeText.setText(TimeFormater.format2DayString(getActivity(), topic.getCreateTime()));
                    circleBrifeView.dispaly(topic);

                    if (pos < (getItemViewCount() - 1)) {
                        SocialTopic nextTopic = mSocialTopicsResp.getSocialTopics().get(pos + 1);
                        if (TimeFormater.isSameDay(topic.getCreateTime(), nextTopic.getCreateTime())) {
                            departLine.setVisibility(View.GONE);
                        } else {
                            departLine.setVisibility(View.VISIBLE);
                        }
                    } else {
                        departLine.setVisibility(View.VISIBLE);
                    }


                    if (pos > 0) {
                        SocialTopic preTopic = mSocialTopicsResp.getSocialTopics().get(pos - 1);

                        if (TimeFormater.isSameDay(topic.getCreateTime(), preTopic.getCreateTime())) {
                            // INVISIBLE rather than GONE keeps the time column's width, so
                            // same-day rows stay aligned under the first one.
                            timeText.setVisibility(View.INVISIBLE);
                        } else {
                            timeText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        timeText.setVisibility(View.VISIBLE);
                    }

                }
            }
        };
        lv_list_coupon.setAdapter(adapter);
        // Both callbacks turn off pull-refresh and load-more before requesting, so a second
        // request cannot start while one is running. handler.onRecivedResultData turns them back
        // on.
        lv_list_coupon.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onLoadMore() {
                lv_list_coupon.setPullLoadEnable(false);
                lv_list_coupon.setPullRefreshEnable(false);

                PageInfo pageInfo = mSocialTopicsResp.getPageinfo();

                // A null pageInfo counts as the last page. With currentPage 2 of totalPages 3,
                // page 3 is requested; with 3 of 3, the list is re-enabled and a last-page toast
                // is shown.
                if (pageInfo != null && pageInfo.getCurrentPage() < pageInfo.getTotalPages()) {
                    ServiceGroup.mCircleService.getOthersTopics(getActivity(), handler,
                            false, socialTopic.getUserId(), socialTopic.getUserType(),
                            app.getUserId_2(), app.getUserType(), pageInfo.getCurrentPage() + 1);
                } else {
                    lv_list_coupon.setPullRefreshEnable(true);
                    lv_list_coupon.setPullLoadEnable(true);
                    lv_list_coupon.stopLoadMore();
                    toast("已经是最后一页了");
                }
            }

            @Override
            public void onRefresh() {
                lv_list_coupon.setPullLoadEnable(false);
                lv_list_coupon.setPullRefreshEnable(false);

                // Refresh always asks for page 1, and the handler clears the list when page 1
                // arrives.
                ServiceGroup.mCircleService.getOthersTopics(getActivity(), handler,
                        true, socialTopic.getUserId(), socialTopic.getUserType(),
                        app.getUserId_2(), app.getUserType(), 1);
            }
        });
        // Pulling stays disabled until the first page's result re-enables it in handler.
        lv_list_coupon.setPullLoadEnable(false);
        lv_list_coupon.setPullRefreshEnable(false);

        // Topics need the category cache, so an empty cache first loads categories and
        // mCategoryHandler chains the page-1 request. In both branches the loading dialog is
        // dismissed by handler.onNetResponsed when the topics response comes back.
        if (CirclesRuntime.mCategoryCache.isEmpty()) {
            showLoadingDialog();
            ServiceGroup.mCategoryService.getCategorylables(this, mCategoryHandler,
                    app.getUserType(), app.getUserId_2());
        } else {
            showLoadingDialog();
            ServiceGroup.mCircleService.getOthersTopics(OtherHomePageActivity.this, handler, true, socialTopic.getUserId(),
                    socialTopic.getUserType(), app.getUserId_2(), app.getUserType(), 1);
        }
    }

    public BaseAdapter adapter;
    public ImageDownLoader mImageDownLoader;
    /**
     * The shared list and page state: the adapter reads its topics, handler appends to it, and
     * onLoadMore reads its page info to choose the next page.
     */
    public SocialTopicsResp mSocialTopicsResp = new SocialTopicsResp();

    /**
     * Receives the category list as a string in msg.obj. On PASS_OK it caches the categories and
     * only then requests page 1 of the user's topics. An unparseable reply only shows a toast.
     */
    public Handler mCategoryHandler = new DefaultNetResultHandler() {
        @Override
        public void onRecivedResultData(Message msg) {
            Categories rsp = EntityBuilder.getCategories((String) msg.obj);
            if (rsp != null) {
                if (rsp.getRescode() == ResultCode.PASS_OK.getId()) {
                    Log.d("config", "add to cache");
                    CirclesRuntime.addCategory2Cache(rsp.getCategories());
                    ServiceGroup.mCircleService.getOthersTopics(getActivity(), handler, true, socialTopic.getUserId(),
                            socialTopic.getUserType(), app.getUserId_2(), app.getUserType(), 1);
                } else {
                    handleExcptionResult(rsp);
                }

            } else {
                ToastUtil.showMessage("服务器未知异常或网络异常");
            }
        }
    };

    public Handler handler = new NetResultHandler() {

        @Override
        public void onNetResponsed(Message msg) {
            super.onNetResponsed(msg);
            // Runs for each topics response, which makes it the single point where the dialog from
            // onCreate is dismissed.
            dismissLoadingDialog();
        }

        @Override
        public void onRecivedResultData(Message msg) {
            super.onRecivedResultData(msg);
            // Pull controls and indicators are reset before the reply is parsed, so they come back
            // whatever the result code is.
            lv_list_coupon.setPullRefreshEnable(true);
            lv_list_coupon.setPullLoadEnable(true);
            lv_list_coupon.stopLoadMore();
            lv_list_coupon.stopRefresh();
            lv_list_coupon.setRefreshTime(DateTimeUtils.getLongDateTime());
            SocialTopicsResp rsp = EntityBuilder.getSocialTopics((String) msg.obj);
            if (rsp != null) {
                if (rsp.getRescode() == ResultCode.PASS_OK.getId()) {

                    PageInfo pageInfo = rsp.getPageinfo();
                    if (pageInfo != null){
                        // Page 1 replaces the list and later pages append to it. For example, a
                        // refresh returning 10 items leaves 10, and page 2 with 10 more gives 20.
                        // A reply without pageInfo is appended and keeps the previous page info.
                        if (pageInfo.getCurrentPage() == 1) {
                            mSocialTopicsResp.getSocialTopics().clear();
                        }

                        mSocialTopicsResp.setPageinfo(pageInfo);
                    }
                    mSocialTopicsResp.getSocialTopics().addAll(rsp.getSocialTopics());
                    // Users are merged into the map by key, so a user repeated on a later page
                    // replaces the earlier entry.
                    mSocialTopicsResp.getSocialUsers().putAll(rsp.getSocialUsers());

                    adapter.notifyDataSetChanged();

                } else if (rsp.getRescode() == ResultCode.NO_DATA.getId()) {
                    // On NO_DATA the list is cleared only when msg.what is 1; otherwise the topics
                    // already shown stay.
                    if (msg.what == 1){
                        mSocialTopicsResp.getSocialTopics().clear();
                    }
                    adapter.notifyDataSetChanged();
                    ToastUtil.showMessage(rsp.getMessage());
                } else {
                    handleExcptionResult(rsp);
                }

            } else {
                ToastUtil.showMessage("未知错误");
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode. RESULT_OK from the detail screen reloads the list from
        // page 1, and a result code of 0x0000000c empties the list.
        switch (resultCode) {
            case RESULT_OK:
                // Only results from a topic detail opened by a row click, which uses this request
                // code, trigger the page-1 reload.
                if (requestCode == 0x0000000c) {
                    ServiceGroup.mCircleService.getOthersTopics(OtherHomePageActivity.this, handler, true, socialTopic.getUserId(),
                            socialTopic.getUserType(), app.getUserId_2(), app.getUserType(), 1);
                }
                break;
            case 0x0000000c:
                //返回
                mSocialTopicsResp.getSocialTopics().clear();
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Bound by ViewInjector to the view named "btn_back" and shares the exit path with other back
     * events.
     */
    @OnClickEvent("btn_back")
    public void onBackClicked(View view) {
        onBackEvent();
    }

    @Override
    public void onBackEvent() {
        // Returns RESULT_OK to whichever screen started this one for a result.
        setResult(RESULT_OK);
        finish();
    }

    @OnClickEvent("btn_top_right")
    public void onMessageClicked(View v) {
        if (ClickKit.canNotExecute()) {
            return;
        }
        // Set before the router lookup, so even when no chat is opened, returning here refetches
        // the profile.
        toChat = 1;

        Object o = ARouter.getInstance().build("/im/data/exchange")
                .navigation();

        // If "/im/data/exchange" does not resolve to an ITaskCaller, the click does nothing else.
        // Otherwise callTask reports whether the user identified by the type and id can chat.
        if (o instanceof ITaskCaller){
            ((ITaskCaller)o).callTask(FkhTypeUtil.buildUserName(socialTopic.getUserType(), socialTopic.getUserId()),
                    new IResultListener<Boolean>() {
                        @Override
                        public void onResult(Boolean resultData) {
                            if (resultData) {
                                // Opens the chat screen addressed by the same user name used for
                                // the check, with the current nickname as the contact name and
                                // "CIRCLE" as the source type.
                                ARouter.getInstance().build("/chat/start/chatting")
                                        .withString("recipients", FkhTypeUtil.buildUserName(socialTopic.getUserType(),
                                                socialTopic.getUserId()))
                                        .withString("contact_user", socialUser.getNickName())
                                        .withString("is_customer_fromType", "CIRCLE")
                                        .navigation();
                            } else {
                                // When the other user cannot chat, a one-button dialog tells them
                                // so; its click listener is empty, so the button only closes it.
                                DialogUtils.SingleButtonStyle.showNegativeButton(context,
                                        "对方未开通聊天功能，暂时无法聊天",
                                        "确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                            }
                                        });
                            }
                        }
                    });
        }

    }

    @Override
    public void onResume() {
        if (toChat == 1) {
            // The request is sent before super.onResume, and only after the chat button has set
            // toChat; other resumes keep the extras' name and icon.
            HttpClient.sendRequest(OtherHomePageActivity.this, new HttpServicesHolder<ISocialService, UserInfoResp>() {
                        @Override
                        public Observable<UserInfoResp> getHttpObservable(ISocialService service) {
                            return service.getUserInfo(socialTopic.getUserType(), socialTopic.getUserId(),
                                    app.getUserType(), app.getUserId_2());
                        }
                    },
                    new BaseHttpObserver<UserInfoResp>() {

                        @Override
                        public void handleResultOkResp(UserInfoResp userInfoResp) {
                            User user = userInfoResp.getUser();
                            FriendInfo friendInfo = userInfoResp.getFriend();
                            // A friend remark, when there is a friend record, wins over the user's
                            // own nickname for both the header and the title.
                            if (friendInfo != null) {
                                socialUser.setNickName(friendInfo.getFriendRemarks());
                            } else {
                                socialUser.setNickName(user.getNickName());
                            }

                            tv_user_name.setText(socialUser.getNickName());
                            tv_title.setText(socialUser.getNickName());

                            // The icon is reloaded only when the URL changed, and it then falls
                            // back to the local default avatar rather than the one resolved in
                            // onCreate.
                            if (!socialUser.getUserIcon().equals(user.getUserIcon())) {
                                socialUser.setUserIcon(user.getUserIcon());
                                mImageDownLoader.setImageView(img_header_icon, socialUser
                                                .getUserIcon(), R.drawable.common_user_avatar,
                                        false);
                            }

                        }
                    });
        }
        super.onResume();
    }

    /**
     * No state of this screen is saved; on recreation onCreate rebuilds the user and reloads page
     * 1 from the intent extras.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }
}
