/*
 * Looks up users by phone number, lets the user tick some of them, and hands the selection back to
 * the caller. search validates the keyword and asks the base list class for page 1. The base class
 * fetches through getHttpServicesHolder and passes each response to renderListDatas, while the
 * adapter from createTempBaseAdapter draws rows and toggles them through toggleFriend.
 * selectedFriends and presetCount come from the intent in onCreateContentTitle and are shared by
 * the adapter, renderListDatas and updateFinishButton. finishTv returns the selection as
 * "choice_ids" with result 1.
 */
package com.belvaro.swlib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.filters.RegexConstant;
import com.belvaro.common.image.ImageUtils;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.input.RegexInputFilter;
import com.belvaro.common.ui.template.RefreshListRetrofitActivity;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.widget.XListView;
import com.belvaro.runtime.logger.LogEngine;
import com.belvaro.swlib.api.ICreatRoom;
import com.belvaro.swlib.bean.FriendsEntity;
import com.belvaro.swlib.bean.SearchFriendsData;
import com.belvaro.swlib.bean.UserBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.fkhimlib.R;
import com.tools.logger.Logger;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchFriendActivity extends RefreshListRetrofitActivity<XListView, UserBean, SearchFriendsData> {

    private static final String TAG = "SearchFriendActivity";
    /**
     * Selection cap checked in the row click handlers; in the row-wide handler, existing members
     * counted by presetCount also count toward it.
     */
    public static final int MAX_CHOICE_SIZE = 8;

    @ViewResource("keyEt")
    EditText keywordEdit;

    /**
     * Last phone number accepted by search. requestFriends sends it, so it stays null until a
     * search passes validation.
     */
    String searchKeyword;

    @ViewResource("finishTv")
    TextView finishText;

    private int presetCount;  //已有成员个数, 计入已选总数

    @ViewResource("searchBtn")
    View searchButton;

    private int sourceType;
    private List<FriendsEntity> selectedFriends = new ArrayList<>(); //选中用户列表

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Cleared so it is already false when super.onCreate runs.
        mAutoGetDataFlag =false;
        super.onCreate(savedInstanceState);
        // Pull-to-refresh is turned off; pages are requested only from search.
        xListView.setPullRefreshEnable(false);
        xListView.setHintContent(null);
        sourceType = this.getIntent().getIntExtra("type", 0);
        ViewInjector.inject(this);

        // The pattern matches text containing carriage returns or newlines. The field also takes
        // numeric input and shows a search action key.
        keywordEdit.setFilters(new InputFilter[]{new RegexInputFilter("(.*((\\r+)|(\\n+)|(\\r\\n)+|(\\n\\r)+).*)", false)});
        keywordEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        keywordEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                LogEngine.d(TAG, actionId + "," + event);
                // The IME search action and a hardware Enter both go through the search button's
                // click, so validation stays in search; returning true consumes the event.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    searchButton.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    private void bindOutsideTouch() {

        xListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FriendsListActivity.mActivity.finish();
                SearchFriendActivity.this.finish();
                return false;
            }
        });
    }

    @Override
    public void onCreateContentTitle(ViewGroup contentTitleView) {

        // The header holds the finish button, so the selection and count are read and the label is
        // set right after it is injected.
        View view = View.inflate(this, R.layout.header_create_room, contentTitleView);
        ViewInjector.inject(this, view);
        // The earlier selection replaces the empty default list; entries flagged old are existing
        // group members and are drawn grey.
        selectedFriends = (List<FriendsEntity>) getIntent().getSerializableExtra("choice_ids");    //取出之前选择好友的集合
        presetCount = getIntent().getIntExtra("size", 0);
        updateFinishButton();
    }

    @Override
    public void onCreateContentHeader(ViewGroup headerContainer) {
        ViewInjector.inject(this, View.inflate(this, R.layout.header_search_user, headerContainer));
    }

    /**
     * 搜索事件
     */
    @OnClickEvent("searchBtn")
    public void search(View view) {
        String keyword = keywordEdit.getText().toString();
        // Null, empty and whitespace-only input get the same toast as a malformed number.
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
            ToastUtil.showMessage("请输入正确的手机号码");
            return;
        }
        keyword = keyword.trim();
        if (!RegexConstant.Phone_RegexPattern.matcher(keyword).matches()) {
            ToastUtil.showMessage("请输入正确的手机号码");
            return;
        }
        // The keyword is stored before the request so page 1 queries the new number, and earlier
        // results are dropped rather than appended to.
        searchKeyword = keyword;
        mDatas.clear();
        requestPageData(1);
    }

    /**
     * 返回事件
     */
    @OnClickEvent("back")
    public void back(View view) {
        // Closes both this screen and the friend list screen, through its static reference,
        // without setting a result.
        FriendsListActivity.mActivity.finish();
        finish();
    }

    /**
     * 完成事件
     */
    @OnClickEvent("finishTv")
    public void finishTv(View view) {
        Intent intent = new Intent();
        // The whole selection is sent as one serialized extra under result 1.
        intent.putExtra("choice_ids", (Serializable) selectedFriends);
        this.setResult(1, intent);
        finish();
    }

    @Override
    public BaseAdapter createTempBaseAdapter() {
        return new CommonAdapter(context, mDatas, R.layout.item_friend_list) {
            @Override
            public void convert(ViewHolder holder, Object item) {
                bindItem(holder, (UserBean)item);
            }
            public void bindItem(ViewHolder holder, final UserBean bean) {
                CheckBox checkBox = (CheckBox) holder.getView(R.id.checkBox);
                ImageView imageView = (ImageView) holder.getView(R.id.userPhotoIm);
                TextView textView = (TextView) holder.getView(R.id.userName);
                textView.setText(bean.getNickName());
                ImageLoader.getInstance().displayImage(bean.getUserIcon(), imageView, ImageUtils.getOptions(R.drawable.common_user_avatar));
                if (bean.isOld()) {   //已经是group中的好友
                    checkBox.setButtonDrawable(R.drawable.checked_huise);
                } else {   //不是group中的好友, 进行选中与取消
                    // Only rows for users who are not already members show their stored checked
                    // state.
                    checkBox.setChecked(bean.isChecked());
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean checked = !bean.isChecked();
                            if (checked && selectedFriends.size() >= MAX_CHOICE_SIZE) {
                                ToastUtil.showMessage("最多只能邀请8个好友");
                                return;
                            }
                            bean.setChecked(checked);
                            toggleFriend(bean);
                            updateFinishButton();
                            notifyListDataSetChanged();
                        }
                    });
                }
                // Handles taps anywhere on the row. Old rows ignore them, and unchecking is never
                // refused because the cap applies only to an unchecked row.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.isOld()) {
                            return;
                        }
                        // Existing members count toward this cap. For example, with presetCount 3
                        // and 5 selected, the total is 8 and checking another row is refused.
                        if (!bean.isChecked() && selectedFriends.size() + presetCount >= MAX_CHOICE_SIZE) {
                            ToastUtil.showMessage("最多只能选择8个好友");
                            return;
                        }
                        // The bean is flipped before toggleFriend, which reads the new state to
                        // add or remove the entry; then the label and the list are refreshed.
                        bean.setChecked(!bean.isChecked());
                        toggleFriend(bean);
                        updateFinishButton();
                        notifyListDataSetChanged();
                    }
                });
            }
        };
    }

    @Override
    protected void renderListDatas(List<UserBean> mDatas, SearchFriendsData responseDatas) {

        // A null response leaves the list as it was. Otherwise the page is appended, and every
        // row, earlier pages included, is matched against selectedFriends by id.
        if (responseDatas != null) {
            mDatas.addAll(responseDatas.getFriendBeens());
            for (UserBean userBean : mDatas) { //标记已选
                if(userBean != null && selectedFriends != null) {
                    for (FriendsEntity friendsEntity : selectedFriends) {
                        if(friendsEntity!= null && friendsEntity.getFriendId() == userBean.getUserId()){
                            // A matched row is shown checked. It is also marked old when the
                            // stored entry is old, which draws it grey and makes it ignore taps.
                            userBean.setChecked(true);
                            if(friendsEntity.isOld()){
                                userBean.setOld(true);
                            }
                        }
                    }
                }
            }
        }
    }

    private void updateFinishButton() {
        // With nothing selected, the label drops the count and its enabled state is left as it
        // was. Otherwise the count includes existing members: 2 selected with presetCount 3 shows
        // "(5)".
        if (selectedFriends.size() == 0) {
            finishText.setText("完成");
        } else {
            finishText.setText("完成(" + (selectedFriends.size() + presetCount) + ")");
            finishText.setEnabled(true);
        }
    }

    /**
     * Keeps selectedFriends in step with one row. A checked bean is appended as a new
     * FriendsEntity; an unchecked one removes every entry with the same friend id, so duplicates
     * go together.
     */
    private void toggleFriend(UserBean friend) {
        if (friend == null) {
            return;
        }
        FriendsEntity friendsEntity = friend.toFriendsEntity();  //转成FriendsEntity
        if (friendsEntity == null) {
            Logger.postLog("group_list", "friendsEntity1 is null ");
            return;
        }
        if (friendsEntity.isChecked()) {
            selectedFriends.add(friendsEntity);
        } else {
            Iterator<FriendsEntity> iterator = selectedFriends.iterator();
            if (iterator == null) {
                return;
            } else {
                while (iterator.hasNext()) {
                    FriendsEntity selectedFriend = iterator.next();
                    if (selectedFriend.getFriendId() == friendsEntity.getFriendId()) {
                        iterator.remove();
                    }
                }
            }
        }
        // Then copies the row's checked flag onto the matching entry in mDatas, if indexOf finds
        // one.
        int index = mDatas.indexOf(friend);
        if (index >= 0) {
            mDatas.get(index).setChecked(friend.isChecked());
        }
    }

    @Override
    public HttpServicesHolder<?, SearchFriendsData> getHttpServicesHolder(final int type) {

        return new HttpServicesHolder<ICreatRoom, SearchFriendsData>() {
            @Override
            public Observable<SearchFriendsData> getHttpObservable(ICreatRoom iDataReq) {

                return requestFriends(iDataReq);
            }

            public Observable<SearchFriendsData> requestFriends(ICreatRoom iDataReq) {

                // The query is built from the current user id, the last validated keyword and the
                // type passed in by the base class.
                return iDataReq.seachFriends(FkhApplicationHolder.getFkhApplication().getUserId_2(), searchKeyword, type);
            }
        };
    }
}
