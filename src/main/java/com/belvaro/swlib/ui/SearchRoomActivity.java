/*
 * Lets the user search rooms by keyword and shows the matches in a paged list whose row button
 * opens a group chat or an apply screen. Pressing the search button stores the text in keywords,
 * clears mDatas and asks the base template for page 1. For each page, getHttpServicesHolder
 * supplies an observable that sends userId, pageNo and keywords to getGroupListInfo, and
 * renderListDatas appends the returned rows to mDatas, which backs the adapter. The keyword field
 * lives in a header that onCreateContentHeader inflates, and the text watcher and chat presenter
 * are attached there.
 */
package com.belvaro.swlib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.input.RegexInputFilter;
import com.belvaro.common.ui.template.RefreshListRetrofitActivity;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.ui.TemplateTitleUtil;
import com.belvaro.common.widget.XListView;
import com.belvaro.swlib.api.ICreatRoom;
import com.belvaro.swlib.api.presenter.ChatPresenter;
import com.belvaro.swlib.bean.GroupData;
import com.belvaro.swlib.bean.GroupListBean;
import com.belvaro.swlib.ui.chatting.voip.GroupChatActivity;
import com.tools.fkhimlib.R;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索群组/房间
 *
 */
public class SearchRoomActivity extends RefreshListRetrofitActivity<XListView, GroupListBean, GroupData> {

    /**
     * Points at the most recently created instance; assigned in onCreate.
     */
    public static SearchRoomActivity activity;


    /**
     * Last search text accepted by search(); null until the first accepted search. Every page
     * request reads it, so later pages keep the same query.
     */
    private String keywords;

    /**
     * Hint block shown while the keyword field is empty; the text watcher in initListeners
     * switches it.
     */
    @ViewResource("searchHintLay")
    private LinearLayout searchHintLayout;

    @ViewResource("searchBtn")
    private Button searchButton;
    /**
     * Not injected: it is looked up in the inflated header in onCreateContentHeader.
     */
    private EditText keywordEditText;
    private ChatPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs; search() requests page 1 itself.
        this.mAutoGetDataFlag = false;
        activity = this;
        super.onCreate(savedInstanceState);
        ViewInjector.inject(this);
        // Pull-to-refresh is off and the footer text is blank, so the list changes only through
        // search() and page requests.
        xListView.setPullRefreshEnable(false);//禁止下拉刷新
        xListView.setEmptyStatus(false);
        xListView.setmFooterNormal("");
    }

    @Override
    public HttpServicesHolder<ICreatRoom, GroupData> getHttpServicesHolder(int pageNo) {
        return buildHttpServicesHolder(pageNo);
    }

    /**
     * pageNo is captured per holder, but keywords is read from the field when loadGroups runs, not
     * when the holder is built.
     */
    private HttpServicesHolder<ICreatRoom, GroupData> buildHttpServicesHolder(
            final int pageNo) {
        return new HttpServicesHolder<ICreatRoom, GroupData>() {
            @Override
            public Observable<GroupData> getHttpObservable(ICreatRoom icreatRoom) {
                return loadGroups(icreatRoom);
            }

            public Observable<GroupData> loadGroups(ICreatRoom service) {
                // Request parameters: the current user id, the 1-based page number and the search
                // text; keywords may be null before any search.
                Map<String, Object> params = new HashMap<>();
                params.put("userId", app.getUserId_2());
                params.put("pageNo", pageNo);
                params.put("keywords", keywords);
                return service.getGroupListInfo(params);
            }
        };
    }

    /**
     * Used both as the request code checked in onActivityResult and as the case label for room
     * status 1.
     */
    public static final int UPDATE = 1;

    @Override
    public BaseAdapter createTempBaseAdapter() {
        // The adapter reads mDatas directly, so clearing or appending to that list changes the
        // rows shown.
        BaseAdapter adapter = new CommonAdapter<GroupListBean>(this, mDatas, R.layout.item_group_list) {
            @Override
            public void convert(ViewHolder viewHolder, GroupListBean bean) {
                bindRow(viewHolder, bean);
            }

            public void bindRow(ViewHolder viewHolder, final GroupListBean bean) {
                final TextView groupNameTV = viewHolder.getView(R.id.groupName);
                final TextView groupContentTV = viewHolder.getView(R.id.groupContent);
                String name = bean.getRoomName();
                String content = bean.getIntroduce();

                setTextOrEmpty(groupNameTV, name);
                setTextOrEmpty(groupContentTV, content);

                final Button doBtn = viewHolder.getView(R.id.doBtn);
                final int status = bean.getStatus();

                // Status 2 gives a green "join" button, 3 a blue "apply" button and 1 an orange
                // "start" button. Any other status leaves the button's text and colors unchanged,
                // and tapping it matches no case in onRoomAction.
                if (status == 2) {
                    doBtn.setText("加入群聊");
                    doBtn.setBackgroundResource(R.drawable.btn_0fae38_shap);
                    doBtn.setTextColor(getResources().getColor(R.color.color_0fae38));
                } else if (status == 3) {
                    doBtn.setText("申请加入");
                    doBtn.setTextColor(getResources().getColor(R.color.color_2084ff));
                    doBtn.setBackgroundResource(R.drawable.btn_2084ff_shap);
                } else if (status == 1) {
                    doBtn.setText("发起群聊");
                    doBtn.setTextColor(getResources().getColor(R.color.color_ff5a00));
                    doBtn.setBackgroundResource(R.drawable.btn_ff5a00_shap);
                }

                // A new listener is set on every bind, so the captured status and bean always
                // belong to the row now shown.
                doBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRoomAction(status, bean);
                    }
                });
            }
        };
        return adapter;
    }

    /**
     * Text that StringUtils.isEmpty reports as empty is shown as "" rather than passed through.
     */
    private void setTextOrEmpty(TextView textView, String text) {
        if (StringUtils.isEmpty(text)) {
            textView.setText("");
        } else {
            textView.setText(text);
        }
    }

    private void onRoomAction(int action, GroupListBean bean) {
        // Status 1 (UPDATE) and 2 (a chat already running) open the chat, and 3 opens the apply
        // screen.
        switch (action) {
            case 2://加入群聊
            case UPDATE://发起群聊
                addRoom(bean);
                break;
            case 3://需要申请的
                startApplyRoom(bean);
                break;
        }
    }

    /***
     * 进入房间/群聊
     * @param bean
     */
    public void addRoom(GroupListBean bean) {
        // Opens the chat with the row bean as "data" and enter_type 114; startChatRoom opens the
        // same screen with 111.
        Intent intent = new Intent();
        intent.putExtra("data", bean);
        intent.putExtra("enter_type", 114);
        intent.setClass(this, GroupChatActivity.class);
        this.startActivity(intent);
    }


    /**
     * Room needs an application: the bean goes to ApplyRoomActivity under "data".
     */
    private void startApplyRoom(GroupListBean bean) {
        Intent intent = new Intent();
        intent.setClass(this, ApplyRoomActivity.class);
        intent.putExtra("data", bean);
        startActivity(intent);
    }

    @Override
    protected void renderListDatas(List<GroupListBean> allDatas,
                                   GroupData doData) {
        // A null response adds nothing, so the rows already in the list stay.
        if (doData != null) {
            allDatas.addAll(doData.getGroupListBeens());
        }
    }

    @Override
    public void onCreateContentHeader(ViewGroup viewGroup) {
        // Passing viewGroup as root attaches the header at once. Injecting again afterwards lets
        // the annotated fields bind to views that are now in the hierarchy.
        View header = View.inflate(this, R.layout.group_header, viewGroup);
        ViewInjector.inject(this);
        keywordEditText = (EditText) header.findViewById(R.id.searchKeyET);
        // The pattern matches any text containing a carriage return or line feed, so the filter
        // works on line breaks in the keyword.
        keywordEditText.setFilters(new InputFilter[]{new RegexInputFilter("(.*((\\r+)|(\\n+)|(\\r\\n)+|(\\n\\r)+).*)", false)});
        searchButton.setVisibility(View.VISIBLE);
        initListeners();
    }

    /**
     * 初始化标题栏
     */
    @Override
    public void initViews() {
        TemplateTitleUtil.setTitle(this, this.getResources().getString(R.string.search_room));
        TemplateTitleUtil.registerBackEnvent(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 reloads page 1 whatever the result code, before the base class handles
        // the result.
        if (requestCode == UPDATE) {
            super.requestPageData(1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initListeners() {
        // beforeTextChanged hides the hint on each edit, and afterTextChanged shows it again only
        // when the field ends up empty. Deleting the last character therefore hides it and then
        // shows it.
        keywordEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                searchHintLayout.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString()))
                    searchHintLayout.setVisibility(View.VISIBLE);
                else
                    searchHintLayout.setVisibility(View.GONE);
            }
        });
        // On success the returned object is cast to GroupListBean and opened as a chat; on failure
        // the message is logged and shown as a toast.
        presenter = new ChatPresenter(new ChatPresenter.OnChatListener() {

            @Override
            public void onSuccess(Object object) {
                startChatRoom((GroupListBean) object);
            }

            @Override
            public void onFail(String arg0) {
                LogUtil.d("startChating onFail： " + arg0);
                ToastUtil.showMessage(arg0);
            }
        });
    }

    private void startChatRoom(GroupListBean roomBean) {
        LogUtil.d("startChating onSuccess");
        Intent intent = new Intent();
        intent.putExtra("data", roomBean);
        intent.putExtra("enter_type", 111);
        intent.setClass(this, GroupChatActivity.class);
        startActivity(intent);
    }

    @OnClickEvent("searchBtn")
    public void search(View v) {
        // Stored only after the empty check, so a rejected empty search keeps the keywords
        // that later pages send.
        String text = keywordEditText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showMessage("搜索信息不能为空");
            return;
        }
        keywords = text;
        // Results from the previous query are dropped first because renderListDatas only appends.
        mDatas.clear();
        super.requestPageData(1);
    }
}
