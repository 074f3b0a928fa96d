/*
 * Lets a driver search freight departments by start city and keyword, page through the results and
 * follow them. A search from the form resets paging to page 1 and calls loadFreightDepts, whose
 * server response replaces or extends the freightDepts list that the adapter renders;
 * pull-to-refresh and load-more reuse the same loader. The static pageIndex and totalPages hold
 * the paging state between calls, and pageIndex is moved one past the server's current page after
 * each successful load. Each row's click handlers depend on its follow status: following sends a
 * request and sets the status to 1, and an OK result from the cargo list sets the returned row's
 * status back to 0.
 */
package com.belvaro.driver.ui.freightdept;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belvaro.adapterlib.ListViewMultiChoiceAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.dialog.PhoneCallListDialog;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.baseentity.PageInfo;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.CallActivity;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.numberUtils.DigitUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.cityview.CityChoosenButton;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.widget.XListView;
import com.belvaro.driver.R;
import com.belvaro.driver.builder.JSONBuilder;
import com.belvaro.driver.entity.FollowFreightDept;
import com.belvaro.driver.request.FollowInfoEntity;
import com.belvaro.driver.request.LogFollowFreightDeptCountRequest;
import com.belvaro.driver.resp.FreightDeptResp;
import com.belvaro.driver.service.FkhLog;
import com.belvaro.driver.service.api.freightdept.FollowFreightDeptService;
import com.belvaro.driver.service.api.freightdept.NearbyFreightdeptListServices;
import com.belvaro.driver.ui.AbstractBaseActivity;
import com.belvaro.driver.ui.cargo.FreightDeptCargoListActivity;
import com.belvaro.driver.utils.CommonUtils;
import com.tendcloud.tenddata.TCAgent;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchFreightDeptActivity extends AbstractBaseActivity implements XListView.IXListViewListener {

    /**
     * Bundle keys used by onSaveInstanceState and read back in onCreate; KEY_HIDDEN_FLAG stores
     * searchFormVisible, so true means the form is shown.
     */
    public final static String KEY_DATAS = "key_datas";
    public final static String KEY_START_CITY = "key_start_city";
    public final static String KEY_KEYWORD = "key_keyword";
    public final static String KEY_HIDDEN_FLAG = "key_hidden_flag";
    /**
     * Static, so the paging state is shared by every instance of this screen in the process. A
     * search or refresh sets it to 1, and each successful load sets it to the server's current
     * page plus one.
     */
    public static int pageIndex = -1;
    /**
     * Page count from the last response's PageInfo; loadFreightDepts refuses any page above it
     * except page 1.
     */
    public static int totalPages = 0;

    /**
     * Backing data for the adapter. Loads clear and add to this list rather than reassigning it;
     * it is reassigned only in onCreate, before the adapter is built.
     */
    public List<FollowFreightDept> freightDepts = new ArrayList<FollowFreightDept>();
    public String startCity;
    public String keyword;
    public InputMethodManager inputMethodManager;

    @ViewResource("lv_search_freghtdepts")
    public XListView listView;
    @ViewResource("tv_no_content")
    public TextView emptyText;
    @ViewResource("v_search_form")
    public ViewGroup searchForm;
    @ViewResource("et_keywords")
    public EditText keywordInput;

    @ViewResource("search_freightdepts_choosenview")
    public CityChoosenButton cityChoosenButton;

    public ListViewMultiChoiceAdapter<FollowFreightDept> adapter;
    /**
     * Set only by a search and never cleared, so later refreshes and page loads keep the
     * search-specific toasts and empty texts.
     */
    public boolean searching = false;
    public boolean searchFormVisible = true;
    @ViewResource("btn_back")
    public Button btnBack;
    @ViewResource("icon_search")
    public Button btnSearchIcon;
    @ViewResource("btn_dosearch")
    public Button btnDoSearch;
    @ViewResource("btn_cancel")
    public Button btnCancel;
    /**
     * Boxed row index taken from the "position" extra in onActivityResult.
     */
    public Integer selectedPosition = Integer.valueOf(-1);

    // Returns the current page index and moves on to the next page
    private static int nextPageIndex() {
        return pageIndex++;
    }

    @OnClickEvent("btn_back")
    public void btnBackOnClickListener(View view) {
        // The tap is ignored when RepeatClickUtils.check() returns true; every click handler here
        // follows the same pattern.
        if (RepeatClickUtils.check()) {
            return;
        }
        onBackEvent();
    }

    @OnClickEvent("btn_cancel")
    public void btnCancelOnClickListener(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }
        resetSearchForm();
    }

    @OnClickEvent("btn_dosearch")
    public void btnDoSearchOnClickListener(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }
        // Hides the soft keyboard before the results replace the form.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

        CharSequence startCity = cityChoosenButton.getText();
        keyword = keywordInput.getText().toString();

        // More than 15 characters shows an alert ("please enter a keyword of at most 15
        // characters, such as a department name or address") and the search is not sent.
        if (StringUtils.isNotEmpty(keyword) && keyword.length() > 15) {
            keywordInput.requestFocus();
            DialogUtils.alert(this, "提示", "请输入15个字以内的关键字，比如信息部名称、信息部地址等！", "确定", null);
            return;
        }
        if (StringUtils.isNotEmpty(keyword)) {
            // Line breaks are removed and the text goes through StringUtils.String2Json before it
            // is sent as the keyword query parameter.
            keyword = keyword.replaceAll("\n", "").replaceAll("\r", "");
            keyword = StringUtils.String2Json(keyword);
        }

        searching = true;
        // The old results are cleared and the adapter refreshed before the request, so they are
        // not shown while the new search loads.
        freightDepts.clear();
        adapter.notifyDataSetChanged();
        searchFormVisible = false;
        btnSearchIcon.setText("搜索");
        searchForm.setVisibility(View.GONE);

        // The local startCity read from the city button shadows the field, so the field is
        // assigned here through this.
        this.startCity = startCity.toString();
        TCAgent.onEvent(app, "搜索信息部");
        // A new search always starts at page 1, which also passes the last-page guard in
        // loadFreightDepts whatever totalPages is.
        pageIndex = 1;
        loadFreightDepts(true);
    }

    @OnClickEvent("icon_search")
    public void btnShowSearchFormOnClickListener(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }
        searchForm.setVisibility(View.VISIBLE);
        // Flips the stored state; the form and the button label then follow it, with "隐藏" (hide)
        // while the form is shown and "搜索" (search) while it is hidden.
        searchFormVisible = !searchFormVisible;
        if (searchFormVisible) {
            btnSearchIcon.setText("隐藏");
            searchForm.setVisibility(View.VISIBLE);
        } else {
            btnSearchIcon.setText("搜索");
            searchForm.setVisibility(View.GONE);
        }
    }

    private void resetSearchForm() {
        // Clears both the query fields and their input views, and resets the city chooser's county
        // to nulls.
        startCity = "";
        keyword = "";
        keywordInput.setText("");
        cityChoosenButton.setText("");
        cityChoosenButton.setCounty(null, null, null);
    }

    /**
     * Stops the list's refresh and load-more indicators and stamps the refresh time.
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateTimeUtils.getLongDateTime());
    }

    private void loadFreightDepts(boolean updateView) {
        // Only page 1 may be requested past totalPages. Example: a response with current page 3 of
        // 3 leaves pageIndex at 4, so the next load-more shows "already the last page" and sends
        // nothing.
        if (pageIndex != 1 && pageIndex > totalPages) {
            Toast.makeText(context, "已经是最后一页了...", Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading dialog is dismissed in onCompleted.
        showLoadingDialog();
        HttpClient.sendRequest(this, updateView, new HttpServicesHolder<NearbyFreightdeptListServices, FreightDeptResp>() {

                    @Override
                    public Observable<FreightDeptResp> getHttpObservable(NearbyFreightdeptListServices githubService) {
                        // Sends the user id, the current pageIndex and the stored startCity and
                        // keyword; these fields keep the last search's values until
                        // resetSearchForm clears them.
                        return githubService.getNearbyList(app.getUserId_2(), pageIndex, startCity, keyword);
                    }
                },
                new BaseHttpObserver<FreightDeptResp>() {
                    @Override
                    public void onNext(FreightDeptResp resp) {
                        int respCode = resp.getRescode();
                        if (respCode == ResultCode.PASS_OK.getId()) {
                            PageInfo pageInfo = resp.getPageinfo();
                            if (pageInfo != null) {
                                // Moves paging to the server's page, then nextPageIndex adds one.
                                // Example: current page 2 of 5 leaves pageIndex 3 and totalPages 5
                                // for the next load-more.
                                pageIndex = pageInfo.getCurrentPage();
                                totalPages = pageInfo.getTotalPages();

                                nextPageIndex();
                            }

                            List<FollowFreightDept> depts = resp.getFollowFreightDepts();

                            if (depts != null && depts.size() > 0) {
                                // Only after a search does a toast report the total number of
                                // matches from PageInfo.
                                if (searching && pageInfo != null) {
                                    showToast("查询到了" + pageInfo.getTotalResults() + "个符合条件的信息部。");
                                }

                                // updateView true (a search or refresh) replaces the rows; false
                                // (load-more) appends the new page after them.
                                if (updateView) {
                                    freightDepts.clear();
                                }

                                freightDepts.addAll(depts);

                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty page sets the "nothing matched" text only after a
                                // search; either way emptyText becomes the list's empty view.
                                if (searching) {
                                    emptyText.setText("没有找到符合条件的信息部！");
                                }
                                listView.setEmptyView(emptyText);
                            }
                        } else if (respCode == ResultCode.NO_DATA.getId()) {
                            // NO_DATA after a search also clears the city chooser's text and
                            // county.
                            if (searching) {
                                emptyText.setText("没有找到符合条件的信息部！");
                                cityChoosenButton.setText("");
                                cityChoosenButton.setCounty(null, null, null);
                            }
                            listView.setEmptyView(emptyText);
                        } else {
                            // Any other result code shows the server's message and leaves the list
                            // unchanged.
                            Toast.makeText(context, resp.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                        // Turns pull-to-refresh back on after onRefresh turned it off.
                        listView.setPullRefreshEnable(true);
                    }

                    @Override
                    public void onError(String msg) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    public void onUpdateUI(Object resource, boolean success) {

    }

    @Override
    public void initViews() {
        // Input method manager used by the search button to hide the keyboard.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        // Passes true to setUnLimitedFlag on the city chooser.
        cityChoosenButton.setUnLimitedFlag(true);

    }

    private void initExtras() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK is handled; the result intent's extras are read without a null check and
        // must carry an int "position".
        if (resultCode == RESULT_OK) {
            Bundle bundle = intent.getExtras();
            selectedPosition = bundle.getInt("position");
            // The bounds check skips positions that no longer exist in the list, such as after a
            // refresh that changed its size.
            if (selectedPosition != null && selectedPosition >= 0 && selectedPosition < freightDepts.size()) {
                FollowFreightDept freightDept = freightDepts.get(selectedPosition);
                // Status 0 makes convert show the follow button again and hide the contact row.
                freightDept.setFollowStatus(0);
            }
            adapter.notifyDataSetChanged();
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackEvent() {
        resetSearchForm();

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_freightdepts);
        onInit();

        // Injection has to run before initViews and the restore below, because both use the
        // @ViewResource fields, which are not set before it.
        ViewInjector.inject(this);

        initViews();

        if (savedInstanceState != null) {
            // Restores the rows saved in onSaveInstanceState; if none were saved the empty list
            // from the field initializer stays.
            List<FollowFreightDept> datas = (List<FollowFreightDept>) savedInstanceState.getSerializable(KEY_DATAS);
            if (datas != null) {
                freightDepts = datas;
            }

            startCity = savedInstanceState.getString(KEY_START_CITY);
            // The saved value is the city button's text, not the startCity field, so the chooser
            // is rebuilt from what the user last saw.
            cityChoosenButton.initCity(startCity);

            keyword = savedInstanceState.getString(KEY_KEYWORD);
            if (keyword != null) {
                keywordInput.setText(keyword);
            }

            // A missing key reads as false, which hides the form.
            searchFormVisible = savedInstanceState.getBoolean(KEY_HIDDEN_FLAG);
            if (!searchFormVisible) {
                btnSearchIcon.setText("搜索");
                searchForm.setVisibility(View.GONE);
            }
        }

        // The adapter is built after the restore so that it receives the restored list and the
        // saved state bundle.
        initAdapter(savedInstanceState);

        initExtras();
    }

    private void initAdapter(Bundle savedInstanceState) {
        adapter = new ListViewMultiChoiceAdapter<FollowFreightDept>(savedInstanceState,
                context, freightDepts, R.layout.freightdept_list_item) {
            @Override
            public void convert(final com.belvaro.adapterlib.ViewHolder holder,
                                final int position, final FollowFreightDept freightDept) {
                holder.setText(R.id.tv_freightdept_name, freightDept.getFreightDeptName());

                holder.setText(R.id.tv_freightdept_cargos, freightDept.getCargoCount() + "");
                holder.setText(R.id.tv_freifhtdept_area, freightDept.getFreightDirection());
                holder.setText(R.id.tv_freightdept_manager, freightDept.getManagerName());
                holder.setText(R.id.tv_freightdept_mobile, freightDept.getManagerMobileNo());

                // A missing credit shows as 3.0 stars; otherwise the string is parsed with
                // DigitUtil.orgParseFloat and set as the rating.
                String credit = freightDept.getCredit();
                if (StringUtils.isEmpty(credit)) {
                    credit = "3.0";
                }
                float creditFloat = DigitUtil.orgParseFloat(credit);
                final RatingBar creditBar = (RatingBar) holder.getView(R.id.rb_credit);
                creditBar.setRating(creditFloat);

                final Button followButton = holder.getView(R.id.btn_following);
                LinearLayout contactLayout = (LinearLayout) holder.getView(R.id.contactLin);

                // Status 1 means followed: the contact row is shown and the follow button is
                // hidden; any other value does the opposite.
                int followStatus = freightDept.getFollowStatus();

                contactLayout.setVisibility(followStatus == 1 ? View.VISIBLE : View.GONE);
                followButton.setVisibility(followStatus == 1 ? View.GONE : View.VISIBLE);

                ImageView sendMsgImag = (ImageView) holder.getView(R.id.sendMsgImag);

                if (app.isTestUser()) {
                    sendMsgImag.setVisibility(View.GONE);
                } else {
                    sendMsgImag.setVisibility(View.GONE);
                }

                //已关注
                if (followStatus == 1) {
                    // Followed rows: tapping the info area opens the cargo list (action 1) and the
                    // call icon dials the department. Listeners are set again on every bind
                    // because row views are reused by other items.
                    followButton.setBackgroundResource(R.drawable.department_btn_gone);
                    followButton.setTextColor(getResources().getColor(R.color.white));
                    followButton.setText("已关注");

                    View infoView = holder.getView(R.id.v_freightdept_info);
                    infoView.setOnClickListener(new MyOnClickListener(freightDept, 1, position, holder));
                    bindCallClick(holder.getView(R.id.callImage), freightDept);

                    bindSendMsgClick(holder.getView(R.id.sendMsgImag), freightDept);
                } else {
                    // Unfollowed rows: tapping the info area only shows a hint (action 2), and the
                    // follow button sends the follow request (action 0).
                    followButton.setBackgroundResource(R.drawable.btn_orange_line);
                    followButton.setTextColor(getResources().getColor(R.color.btn_textcolor_orange_white));
                    followButton.setText("加关注");

                    View infoView = holder.getView(R.id.v_freightdept_info);
                    infoView.setOnClickListener(new MyOnClickListener(freightDept, 2, position, holder));
                    holder.getView(R.id.btn_following).setOnClickListener(new MyOnClickListener(freightDept, 0, position, holder));
                }
            }
        };
        // Turns off the adapter's multi-choice action mode and attaches it to the list view.
        adapter.showActionMode(false);
        adapter.setAdapterView(listView);
    }

    private void bindSendMsgClick(View sendMsgImag, final FollowFreightDept freightDept) {
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh stays off until the request's onCompleted turns it back on, so a second
        // refresh cannot start meanwhile.
        listView.setPullRefreshEnable(false);
        pageIndex = 1;
        loadFreightDepts(true);
        adapter.notifyDataSetChanged();

        onLoad();
    }

    @Override
    public void onLoadMore() {
        // Uses the pageIndex left one past the last loaded page, so this requests the next page
        // and appends it; it goes through the same last-page guard.
        loadFreightDepts(false);
        adapter.notifyDataSetChanged();

        onLoad();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The row list is stored as Serializable, so it must be a serializable list at this point;
        // the adapter stores its own state in the same bundle.
        outState.putSerializable(KEY_DATAS, (Serializable) freightDepts);
        adapter.save(outState);

        // The city and keyword are saved from the views, so unsent edits survive recreation, not
        // just the last values that were searched.
        outState.putString(KEY_START_CITY, cityChoosenButton.getText().toString());

        outState.putBoolean(KEY_HIDDEN_FLAG, searchFormVisible);
        outState.putString(KEY_KEYWORD, keywordInput.getText().toString());
    }

    // action: 0 follows the freight dept, 1 opens its cargo list, 2 hints to follow first
    public class MyOnClickListener implements View.OnClickListener {
        public FollowFreightDept dept;
        public int action;
        public int position;
        public com.belvaro.adapterlib.ViewHolder holder;

        public MyOnClickListener(FollowFreightDept dept, int action, int position, com.belvaro.adapterlib.ViewHolder holder) {
            this.dept = dept;
            this.action = action;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            if (RepeatClickUtils.check()) {
                return;
            }
            // Action 0 sends the follow request for this row.
            if (action == 0) {
                followDept(dept, holder);
            } else if (action == 1) {
                Bundle bundle = new Bundle();
                // Extras for the cargo list screen; "position" is the same key onActivityResult
                // reads, and request code 1 is used.
                bundle.putString("CALL_BACK_ACTIVITY_NAME", "com.belvaro.driver.ui.MyFreightDeptActivity");
                bundle.putString("ORIGIN_CALL_BACK_ACTIVITY_NAME", "com.belvaro.driver.ui.MyFreightDeptActivity");
                bundle.putInt("cargoSourceType", 1);
                bundle.putLong("freightId", dept.getFreightDeptId());
                bundle.putString("freightDeptName", dept.getFreightDeptName());
                bundle.putString("json_freightdept", JSONBuilder.getFollowFreightDeptJson(dept));
                bundle.putInt("currIndex", 1);
                bundle.putInt("position", position);
                Intent listIntent = new Intent();
                listIntent.setClass(context, FreightDeptCargoListActivity.class);
                listIntent.putExtras(bundle);
                startActivityForResult(listIntent, 1);
            } else if (action == 2) {
                // Hint text: follow the freight department to see more of its cargo.
                Toast.makeText(context, "关注信息部后可以查看更多的货源信息哦～^ ^", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * With both numbers, the call is recorded and a dialog offers both; with one, the call is
     * recorded and that number is dialed directly; with neither, nothing happens and no call is
     * recorded.
     */
    public void callFreightDept(String mobileNumber, String phoneNumber, long deptId) {
        boolean mobileFlag = StringUtils.isNotEmpty(mobileNumber);
        boolean phoneFlag = StringUtils.isNotEmpty(phoneNumber);
        if (mobileFlag && phoneFlag) {
            CommonUtils.saveCall(context, app.getUserId_2(), deptId);
            PhoneCallListDialog dialog = new PhoneCallListDialog(getActivity());
            dialog.updatePhone1(mobileNumber);
            dialog.updatePhone2(phoneNumber);
            dialog.show();
        } else if (mobileFlag) {
            CommonUtils.saveCall(context, app.getUserId_2(), deptId);
            CallActivity.makeCall(getActivity(), mobileNumber);
        } else if (phoneFlag) {
            CommonUtils.saveCall(context, app.getUserId_2(), deptId);
            CallActivity.makeCall(getActivity(), phoneNumber);
        }
    }

    private void bindCallClick(View view, final FollowFreightDept dept) {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Passes the manager's mobile number first and the department's telephone second.
                callFreightDept(dept.getManagerMobileNo(), dept.getFreightDeptTel(), dept.getFreightDeptId());
            }
        });
    }

    private void followDept(final FollowFreightDept dept, final ViewHolder holder) {
        Button followingBtn = holder.getView(R.id.btn_following);
        String alreadyText = followingBtn.getText().toString();

        // A button already labelled "已关注" (followed) ends the call here, so a row already followed
        // sends no second request.
        if (alreadyText.equals("已关注")) {
            return;
        }

        TCAgent.onEvent(app, "关注信息部");

        showLoadingDialog();
        HttpClient.sendRequest(this, new HttpServicesHolder<FollowFreightDeptService, BaseResp>() {
                    @Override
                    public Observable<BaseResp> getHttpObservable(FollowFreightDeptService freightDeptService) {
                        return freightDeptService.followFreightDept(dept.getFreightDeptId(),
                                app.getUserId_2());
                    }
                },
                new BaseHttpObserver<BaseResp>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(String msg) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseResp response) {
                        // The status change and toast are done in handleFollowResult; the loading
                        // dialog is closed in onCompleted.
                        handleFollowResult(response, holder, dept);
                    }
                });

    }

    private void handleFollowResult(BaseResp response, ViewHolder holder, final FollowFreightDept dept) {
        if (response.getRescode() == ResultCode.PASS_OK.getId()) {

            // On PASS_OK the follow is logged, the row's status becomes 1, and the list is redrawn
            // so the row switches to its followed layout with the contact row.
            logFollowFreightDept(dept.getFreightDeptId());
            dept.setFollowStatus(1);
            adapter.notifyDataSetChanged();
            Toast.makeText(context, "关注信息部成功！", Toast.LENGTH_SHORT).show();
        } else {
            // Any other result code leaves the row unfollowed and shows the server's message.
            Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private Button markFollowed(ViewHolder holder) {
        Button followButton = holder.getView(R.id.btn_following);
        followButton.setBackgroundResource(R.drawable.btn_grey);
        followButton.setTextColor(getResources().getColor(R.color.btn_textcolor_grey_white));
        followButton.setText("已关注");
        return followButton;
    }

    private void logFollowFreightDept(long freightDeptId) {
        // The licence plate is read from a shared-preferences file under a fixed file name and
        // key; it goes into the log entry as-is.
        String licensePlateNo = SharePrefsFileUtils.getSharePrefsFileValue(context, "com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8", "_ceb6116594f2c509ab5b0b1e5c6332be");
        LogFollowFreightDeptCountRequest body = new LogFollowFreightDeptCountRequest();
        body.setUserId(String.valueOf(app.getUserId_2()));
        body.setFreightDeptId(String.valueOf(freightDeptId));
        // The Android release string is appended directly after "Android" with no separator.
        body.setOs("Android" + android.os.Build.VERSION.RELEASE);
        // Each successful follow is logged as a count of one for this department.
        body.setFollowingCount(1);
        FollowInfoEntity followInfo = new FollowInfoEntity();
        followInfo.setDriverName(app.getUserName());
        followInfo.setLicensePlateNo(licensePlateNo);
        body.setFollowInfo(followInfo);
        FkhLog.logFollowFreightDeptCount(JSONBuilder.getLogFollowFreightDeptCountJson(body));
    }


}
