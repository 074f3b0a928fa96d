/*
 * Shows a paged list of freight departments near the driver's current location, and lets the
 * driver follow one, call it, or open its cargo list. List loads and follow requests run on
 * background threads and post their results to responseHandler, which updates the list on the
 * handler's thread. Page position lives in the static currentPage and totalPages, which loadData
 * reads and onUpdateUI advances. The loading flag is raised while a list request is in flight, and
 * clicks are ignored until the handler clears it. Returning from the cargo list resets the follow
 * status of the row it was opened from.
 */
package com.belvaro.driver.ui.freightdept;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belvaro.adapterlib.ListViewMultiChoiceAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.builder.BaseEntityBuilder;
import com.belvaro.common.database.CacheUtils;
import com.belvaro.common.dialog.PhoneCallListDialog;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.baseentity.PageInfo;
import com.belvaro.common.entity.mapentity.LocationHolder;
import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.interfaces.locationImp.ILocationResult;
import com.belvaro.common.location.BDLocationService;
import com.belvaro.common.net.HttpResourceRequestService;
import com.belvaro.common.net.entity.RequestInfo;
import com.belvaro.common.net.entity.ResponseInfo;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.CallActivity;
import com.belvaro.common.ui.CommonAbstractBaseFragment;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.PromptInfoUtils;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.numberUtils.DigitUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.widget.XListView;
import com.belvaro.driver.R;
import com.belvaro.driver.builder.EntityBuilder;
import com.belvaro.driver.builder.JSONBuilder;
import com.belvaro.driver.config.Constants;
import com.belvaro.driver.entity.FollowFreightDept;
import com.belvaro.driver.net.HttpHeadersService;
import com.belvaro.driver.request.FollowInfoEntity;
import com.belvaro.driver.request.LogFollowFreightDeptCountRequest;
import com.belvaro.driver.resp.FreightDeptResp;
import com.belvaro.driver.service.FkhLog;
import com.belvaro.driver.ui.cargo.FreightDeptCargoListActivity;
import com.belvaro.driver.utils.CacheCleanerHelper;
import com.belvaro.driver.utils.CommonUtils;
import com.tendcloud.tenddata.TCAgent;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能简述：附近信息部
 */
public class NearbyFreightDeptFragment extends CommonAbstractBaseFragment implements XListView.IXListViewListener {
    /**
     * Static, so the values are shared by every instance of this fragment. currentPage holds the
     * next page to request, not the page on screen; -1 means no page has been loaded yet.
     */
    private static int totalPages;
    private static int currentPage = -1;
    @ViewResource("ll_grp_freight_tip")
    private LinearLayout tipLayout;
    @ViewResource("ll_grp_freight_dept_currentaddr")
    private LinearLayout addrLayout;
    @ViewResource("iv_your_currentaddr")
    private ImageView locationIcon;
    @ViewResource("tv_your_current_addr")
    private TextView addrText;
    @ViewResource("xlv_myfreight")
    private XListView listView;
    @ViewResource("tv_no_content")
    private TextView emptyView;
    private ListViewMultiChoiceAdapter<FollowFreightDept> adapter;
    private List<FollowFreightDept> followDepts = new ArrayList<>();
    /**
     * True while a list load or location lookup is pending. The address button and row click
     * listeners return early while it is set.
     */
    private boolean loading = false;
    private Integer position = -1;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment; handleMessage can therefore touch views. arg1 carries the response
     * code, and arg2 equal to 1 marks a follow reply.
     */
    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Any reply ends the pending state, so the dialog, the flag and pull-to-refresh
                // (disabled in onRefresh) are restored first, before any branch can return or
                // throw.
                dismissLoadingDialog();
                loading = false;
                listView.setPullRefreshEnable(true);
                if (msg.arg1 == 200 || msg.arg1 == 304) {
                    // For a follow reply, obj is the map built in followDept, holding the
                    // response, the row's ViewHolder and the department. It is handled apart from
                    // list updates.
                    if (msg.arg2 == 1) {
                        @SuppressWarnings("unchecked") Map<String, Object> paramsMap = ((Map<String, Object>) msg.obj);
                        ResponseInfo resp = (ResponseInfo) paramsMap.get("resp");
                        ViewHolder holder = (ViewHolder) paramsMap.get("view");
                        FollowFreightDept freightDept = (FollowFreightDept) paramsMap.get("freightDept");
                        onFollowResult(resp.getContent(), holder, freightDept);
                        return;
                    }
                    // For list loads, obj is the JSON body and what equal to 1 selects refresh
                    // mode in onUpdateUI.
                    String jsonString = (String) msg.obj;
                    onUpdateUI(jsonString, msg.what == 1 ? true : false);
                } else if (msg.arg1 == 202) {
                    System.out.println("+++++++");
                } else {
                    // Any other code, including the 1009 and 0 reported by the request threads,
                    // becomes a generic prompt chosen by that code.
                    String prompt = PromptInfoUtils.getDefaultErrorPrompt(msg.arg1);
                    Toast.makeText(context, prompt, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // A parse or cast failure while handling the reply lands here. If obj was a
                // non-empty string, such as the raw JSON body, it is reported together with the
                // user name.
                ExceptionCollecter.collect(e);
                if (msg != null) {
                    Object object = msg.obj;
                    if (object != null && object instanceof String) {
                        String exMsg = (String) object;
                        if (StringUtils.isNotEmpty(exMsg)){
                            ExceptionCollecter.collect(context, exMsg,
                                    "" + app.getUserName());
                        }
                    }
                }
                String prompt = PromptInfoUtils.getDefaultErrorPrompt(0);
                Toast.makeText(context, prompt, Toast.LENGTH_SHORT).show();
                if (Constants.isDevMode) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void initViews() {
        // The tip row is hidden and the current address row is shown; the last known address is
        // shown only if one is cached.
        tipLayout.setVisibility(View.GONE);
        addrLayout.setVisibility(View.VISIBLE);

        if (StringUtils.isNotEmpty(app.getCurrentDetailAddr())) {
            addrText.setText(app.getCurrentDetailAddr());
        }
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result is handled. The Intent must then carry extras holding
        // "position", the row index that MyOnClickListener put in the launch bundle.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            position = bundle.getInt("position");
            // The bounds check skips the reset when the list has been reloaded to fewer rows since
            // the cargo list was opened.
            if (position != null && position >= 0 && position < followDepts.size()) {
                followDepts.get(position).setFollowStatus(0);
            }
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onInit runs before injection and injection before initViews, because initViews and
        // initAdapter use the injected views.
        View view = inflater.inflate(R.layout.fragment_freightdept, container, false);
        onInit(getActivity());
        ViewInjector.inject(this, view);

        initViews();
        initAdapter(savedInstanceState);

        mFragmentName = "附近信息部";
        return view;
    }

    private void initAdapter(Bundle bundle) {
        // The saved-state bundle is handed to the adapter so it can restore what adapter.save
        // wrote in onSaveInstanceState.
        adapter = new ListViewMultiChoiceAdapter<FollowFreightDept>(bundle,
                getActivity().getApplicationContext(), followDepts, R.layout.freightdept_list_item) {

            @Override
            public void convert(final ViewHolder viewHolder, final int position,
                                final FollowFreightDept follow) {
                viewHolder.setText(R.id.tv_freightdept_name,
                        follow.getFreightDeptName());
                viewHolder.setText(R.id.tv_freightdept_cargos,
                        follow.getCargoCount() + "");

                viewHolder.setText(R.id.tv_freifhtdept_area,
                        follow.getFreightDirection());
                viewHolder.setText(R.id.tv_freightdept_manager,
                        follow.getManagerName());
                viewHolder.setText(R.id.tv_freightdept_mobile,
                        follow.getManagerMobileNo());

                // Rows are recycled, so every visibility below is set in both branches; otherwise
                // a row could keep the state of an earlier item.
                View dateText = viewHolder.getView(R.id.tv_date);
                dateText.setVisibility(View.GONE);

                String credit = follow.getCredit();
                // A missing credit falls back to "3.0", so such a department shows three stars.
                if (StringUtils.isEmpty(credit)) {
                    credit = "3.0";
                }

                float star = DigitUtil.orgParseFloat(credit);
                RatingBar rateBar = (RatingBar) viewHolder.getView(R.id.rb_credit);
                rateBar.setRating(star);

                Button followBtn = (Button) viewHolder.getView(R.id.btn_following);

                View contactLin = viewHolder.getView(R.id.contactLin);

                int followStatus = follow.getFollowStatus();
                ImageView sendMsgImage = (ImageView) viewHolder.getView(R.id.sendMsgImag);
                if (app.isTestUser() == true) {
                    sendMsgImage.setVisibility(View.GONE);
                } else {
                    sendMsgImage.setVisibility(View.GONE);
                }
                // A followed department (status 1) shows the contact row with the call button. Any
                // other status shows the styled follow button wired to action 0.
                if (followStatus == 1) {
                    contactLin.setVisibility(View.VISIBLE);
                    followBtn.setVisibility(View.GONE);

                    bindCallClick(viewHolder.getView(R.id.callImage), follow);

                    bindSendMessage(viewHolder.getView(R.id.sendMsgImag), follow);
                } else {
                    followBtn.setVisibility(View.VISIBLE);
                    contactLin.setVisibility(View.GONE);
                    followBtn.setBackgroundResource(R.drawable.btn_orange_line);
                    followBtn.setTextColor(NearbyFreightDeptFragment.this.getResources().getColorStateList(
                            R.color.btn_textcolor_orange_white));
                    followBtn.setText("加关注");
                    viewHolder.getView(R.id.btn_following)
                            .setOnClickListener(
                                    new MyOnClickListener(follow,
                                            0, position, viewHolder));
                }

                // A tap on the info area opens the cargo list (action 1) only for followed
                // departments; otherwise it shows a prompt (action 2).
                if (followStatus == 1) {
                    viewHolder.getView(R.id.v_freightdept_info).setOnClickListener(
                            new MyOnClickListener(follow, 1,
                                    position, viewHolder));
                } else {
                    viewHolder.getView(R.id.v_freightdept_info).setOnClickListener(
                            new MyOnClickListener(follow, 2,
                                    position, viewHolder));
                }
            }
        };
        adapter.showActionMode(false);
        adapter.setAdapterView(listView);
    }

    private void bindCallClick(View view, final FollowFreightDept freightDept) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFreightDept(freightDept.getManagerMobileNo(),
                        freightDept.getFreightDeptTel(), freightDept.getFreightDeptId());
            }
        });
    }

    private void bindSendMessage(View view, final FollowFreightDept freightDept) {
    }

    /**
     * Picks a call path from the numbers that are present. With both, a dialog offers the two;
     * with one, that number is dialled directly; with none, nothing happens and no call is
     * recorded.
     */
    public void callFreightDept(String tel1, String tel2, long freightDeptId) {
        boolean hasPhone1 = StringUtils.isNotEmpty(tel1);
        boolean hasPhone2 = StringUtils.isNotEmpty(tel2);
        if (hasPhone1 && hasPhone2) {
            // The call is recorded before the dialog opens, so it is saved even if the user then
            // closes the dialog without dialling.
            CommonUtils.saveCall(context, app.getUserId_2(), freightDeptId);
            PhoneCallListDialog callListDialog = new PhoneCallListDialog(getActivity());
            callListDialog.updatePhone1(tel1);
            callListDialog.updatePhone2(tel2);
            callListDialog.show();
        } else if (hasPhone1) {
            CommonUtils.saveCall(context, app.getUserId_2(), freightDeptId);
            CallActivity.makeCall(getActivity(), tel1);
        } else if (hasPhone2) {
            CommonUtils.saveCall(context, app.getUserId_2(), freightDeptId);
            CallActivity.makeCall(getActivity(), tel2);
        }
    }

    @OnClickEvent(value = "iv_your_currentaddr")
    public void updateCurrentAddr(View view) {
        // Ignored while a load is pending or when RepeatClickUtils reports a repeated click.
        if (loading) {
            return;
        }

        if (RepeatClickUtils.check()) {
            return;
        }
        // The icon is greyed and the address and list are cleared at once, so stale results do not
        // stay on screen while a new location is found.
        locationIcon.setImageDrawable(getResources().getDrawable(
                R.drawable.department_nearby_icon_location_disable));
        addrText.setText("");
        app.setCurrentDetailAddr("");
        followDepts.clear();
        adapter.notifyDataSetChanged();
        // When the location result arrives, the icon is restored and the list reloads from page 1
        // in refresh mode; loadData raises the loading flag again.
        BDLocationService.startLocation(context, new ILocationResult() {
            @Override
            public void onLocationFinished(LocationHolder locationHolder) {
                locationIcon.setImageDrawable(getResources().getDrawable(R.drawable.department_nearby_icon_location));
                dismissLoadingDialog();
                currentPage = 1;
                Toast.makeText(context, "定位成功", Toast.LENGTH_LONG).show();

                loadData(true);
            }
        });

        loading = true;
        showLoadingDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the adapter state that initAdapter later reads back from the saved bundle.
        adapter.save(outState);
    }

    private void loadData(final boolean isRefresh) {
        loading = true;
        // Stops when the next page is past the last one. Page 1 always passes, so a refresh still
        // goes out. Example: after the server reports page 3 of 3, currentPage is 4, and the next
        // load shows the last-page toast without sending a request.
        if ((currentPage != 1) && (currentPage > totalPages)) {
            Toast.makeText(context, "已经是最后一页了...", Toast.LENGTH_SHORT).show();
            loading = false;
            return;
        }
        StringBuilder builder = new StringBuilder();
        if (app != null) {
            String currentProvince = app.getCurrentProvince();
            String currentCity = app.getCurrentCity();
            // The area is sent only when both province and city are known, as "Province-City". It
            // is then reformatted by generateMatchProvinceCityForLike, and cityName is left out of
            // the request when the result is empty.
            if (StringUtils.isNotEmpty(currentProvince)
                    && StringUtils.isNotEmpty(currentCity)) {
                builder.append(currentProvince);
                builder.append("-");
                builder.append(currentCity);
            }

            if (StringUtils.isNotEmpty(app.getCurrentDetailAddr())) {
                addrText.setText(app.getCurrentDetailAddr());
            }

            LoggerCapture.log(">>> areaCity=" + builder);
        }
        final String cityName = CommonUtils.generateMatchProvinceCityForLike(builder.toString());
        showLoadingDialog();
        // The request runs off the main thread. The static currentPage is read here at send time,
        // so a later change to it before this runs affects which page is asked for.
        new Thread(new Runnable() {
            public void run() {
                try {
                    RequestInfo requestInfo = HttpHeadersService.initRequestInfo();
                    requestInfo.setHttpMethod("GET");
                    requestInfo.setApiMethod("/follows/nearby/" + app.getUserId_2());
                    HashMap<String, Object> parameter = new HashMap<String, Object>();
                    parameter.put("pageNo", currentPage);
                    if (StringUtils.isNotEmpty(cityName)) {
                        parameter.put("cityName", cityName);
                    }
                    requestInfo.setParameters(parameter);
                    HttpResourceRequestService httpService = new HttpResourceRequestService(context, requestInfo);
                    ResponseInfo resp = httpService.requestResource();
                    if (resp == null) {
                        // A null response is reported to the handler as code 1009, and an
                        // exception as code 0; both end in the handler's error prompt.
                        ActivityUtils.sendHandlerMessage(0, Integer.valueOf(1009), responseHandler);
                        return;
                    }
                    httpService.sendHandlerMessage(resp, 0, isRefresh ? 1 : 0, responseHandler);
                } catch (Exception e) {
                    ExceptionCollecter.collect(e);
                    ActivityUtils.sendHandlerMessage(0, Integer.valueOf(0), responseHandler);
                }
            }
        }).start();
    }

    private void followDept(final FollowFreightDept freightDept, final ViewHolder holder) {
        Button followBtn = (Button) holder.getView(R.id.btn_following);
        String btnText = followBtn.getText().toString();
        // Stops if the button already shows the label that setFollowedButton writes, so a
        // department already followed in this row is not followed twice.
        if (btnText.equals("已关注")) {
            return;
        }

        TCAgent.onEvent(app, "关注信息部");
        showLoadingDialog();
        new Thread(new Runnable() {
            public void run() {
                try {
                    RequestInfo reqInfo = HttpHeadersService.initRequestInfo();
                    reqInfo.setHttpMethod("PUT");
                    // Sends a PUT to the follow endpoint for this department and user.
                    reqInfo.setApiMethod("/follows/" + freightDept.getFreightDeptId() + "/"
                            + app.getUserId_2());
                    HttpResourceRequestService httpService = new HttpResourceRequestService(context, reqInfo);
                    ResponseInfo resp = httpService.requestResource();
                    if (resp == null) {
                        ActivityUtils.sendHandlerMessage(0, Integer.valueOf(1009), baseHandler);
                        return;
                    } else {
                        // The ViewHolder and department travel with the response, so
                        // onFollowResult can update the row the user tapped.
                        Map<String, Object> viewMap = new HashMap<>();
                        viewMap.put("resp", resp);
                        viewMap.put("view", holder);
                        viewMap.put("freightDept", freightDept);
                        Message msg = new Message();
                        // arg1 gets the response code, so the handler routes this to
                        // onFollowResult only for 200 or 304; arg2 equal to 1 marks it as a follow
                        // reply.
                        msg.arg1 = resp.getCode();
                        msg.arg2 = 1;
                        msg.obj = viewMap;
                        com.belvaro.common.utils.CommonUtils.sendMessage(msg, responseHandler);
                    }
                } catch (Exception e) {
                    ExceptionCollecter.collect(e);
                    ActivityUtils.sendHandlerMessage(0, Integer.valueOf(0), responseHandler);
                }
            }
        }).start();
    }

    /**
     * Greys the row's follow button and sets the followed label that followDept checks.
     */
    private Button setFollowedButton(ViewHolder viewHolder) {
        Button im_Follows = (Button) viewHolder.getView(R.id.btn_following);
        im_Follows.setBackgroundResource(R.drawable.btn_grey);
        im_Follows.setTextColor(getResources().getColor(R.color.btn_textcolor_grey_white));
        im_Follows.setText("已关注");
        return im_Follows;
    }

    /**
     * Runs right after loadData starts the request, so the pull header and footer stop before the
     * response arrives.
     */
    private void finishRefreshing() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateTimeUtils.getLongDateTime());
    }

    @Override
    public void onUpdateUI(String content, boolean isRefresh) {
        LoggerCapture.log("updateUI[NearbyFreightDeptFragment],json=" + content);
        FreightDeptResp infolist = EntityBuilder.getFreightDeptResp(content);
        // 1200 carries data and 1204 means no results; any other code shows the server's message.
        int resCode = infolist.getRescode();

        switch (resCode) {
            case 1200: {
                PageInfo pageinfo = infolist.getPageinfo();
                if (pageinfo != null) {
                    // currentPage becomes the page just served plus one. Example: a reply for page
                    // 2 of 5 leaves currentPage 3 and totalPages 5.
                    currentPage = pageinfo.getCurrentPage();
                    totalPages = pageinfo.getTotalPages();
                    currentPage++;
                }
                List<FollowFreightDept> followFreightDepts = infolist.getFollowFreightDepts();
                if ((followFreightDepts != null) && (followFreightDepts.size() > 0)) {
                    for (int i = 0; i < followFreightDepts.size(); i++) {
                        FollowFreightDept FollowFreightDept = followFreightDepts.get(i);

                        // The merge decision uses only the first incoming item. On refresh the old
                        // list is always cleared. On load more it is cleared only when the first
                        // new id equals the first shown id, which means page 1 came back again and
                        // would otherwise be duplicated.
                        if ((followDepts != null) && (followDepts.size() > 0)) {
                            FollowFreightDept firstFreightDept = followDepts.get(0);
                            // Ids are compared with longValue(), because comparing the boxed Long
                            // objects with == checks identity rather than value.
                            if ((i == 0) && (FollowFreightDept.getFreightDeptId().longValue() == firstFreightDept.getFreightDeptId().longValue())) {
                                //列表中存在东西待添加的Item 则先清除列表
                                followDepts.clear();
                            } else if (i == 0 && FollowFreightDept.getFreightDeptId().longValue() != firstFreightDept.getFreightDeptId().longValue() && isRefresh) {
                                //刷新，之前存在的，再次请求则没有的情况
                                followDepts.clear();
                            }
                        }
                        followDepts.add(FollowFreightDept);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty page attaches the empty view; items already in the list are left in
                    // place.
                    listView.setEmptyView(emptyView);
                }
                break;
            }
            case 1204: {
                listView.setEmptyView(emptyView);
                break;
            }
            default:
                Toast.makeText(context, infolist.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1, including after returning from the cargo list or from
        // another screen.
        refreshData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is turned off until the handler turns it back on, so a second pull
        // cannot start while this one is pending.
        listView.setPullRefreshEnable(false);
        currentPage = 1;
        loadData(true);
        adapter.notifyDataSetChanged();
        finishRefreshing();
    }

    @Override
    public void onLoadMore() {
        // Unlike a refresh, the page is not reset; loadData requests the currentPage that the last
        // reply set.
        loadData(false);
        adapter.notifyDataSetChanged();
        finishRefreshing();
    }

    @Override
    public void refreshData() {
        currentPage = 1;
        loadData(true);
    }

    /**
     * Row click handler. action 0 follows the department, 1 opens its cargo list, and 2 shows a
     * prompt to follow first. position is the row index returned through onActivityResult.
     */
    public class MyOnClickListener implements View.OnClickListener {
        FollowFreightDept dept;
        int action;
        ViewHolder holder;
        int position;

        public MyOnClickListener(FollowFreightDept dept, int action, int position, ViewHolder holder) {
            this.dept = dept;
            this.action = action;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            if (loading) {
                return;
            }
            if (RepeatClickUtils.check()) {
                return;
            }
            if (action == 0) {
                followDept(dept, holder);
            } else if (action == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("CALL_BACK_ACTIVITY_NAME", "com.belvaro.driver.ui.MyFreightDeptActivity");
                bundle.putString("ORIGIN_CALL_BACK_ACTIVITY_NAME", "com.belvaro.driver.ui.MyFreightDeptActivity");
                bundle.putInt("cargoSourceType", 1);
                bundle.putLong("freightId", dept.getFreightDeptId());
                bundle.putString("freightDeptName", dept.getFreightDeptName());
                bundle.putString("json_freightdept", JSONBuilder.getFollowFreightDeptJson(dept));
                bundle.putInt("currIndex", 1);
                bundle.putInt("position", position);
                Intent intent = new Intent();
                intent.setClass(context, FreightDeptCargoListActivity.class);
                intent.putExtras(bundle);
                // Request code 1 is used, but onActivityResult does not check request codes.
                startActivityForResult(intent, 1);
            } else if (action == 2) {
                Toast.makeText(context, "关注信息部后可以查看更多的货源信息哦～^ ^", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void logFollowCount(long freightDeptId) {
        // The licence plate is read from a shared-preferences file and sent with the follow
        // record.
        String licensePlateNo = SharePrefsFileUtils.getSharePrefsFileValue(context,
                "com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8", "_ceb6116594f2c509ab5b0b1e5c6332be");
        LogFollowFreightDeptCountRequest logreq = new LogFollowFreightDeptCountRequest();
        logreq.setUserId(String.valueOf(app.getUserId_2()));
        logreq.setFreightDeptId(String.valueOf(freightDeptId));
        // The OS field joins "Android" and the release string directly, such as "Android11".
        logreq.setOs("Android" + Build.VERSION.RELEASE);
        // Each call records a single follow for this user and department.
        logreq.setFollowingCount(1);
        FollowInfoEntity infoEntity = new FollowInfoEntity();
        infoEntity.setDriverName(app.getUserName());
        infoEntity.setLicensePlateNo(licensePlateNo);
        logreq.setFollowInfo(infoEntity);
        FkhLog.logFollowFreightDeptCount(JSONBuilder.getLogFollowFreightDeptCountJson(logreq));
    }

    private void onFollowResult(String content, ViewHolder holder, FollowFreightDept dept) {
        BaseResp reSubscribe = BaseEntityBuilder.getBaseResp(content);
        int resCode = reSubscribe.getRescode();
        // On success the department is marked followed, and the cached "my departments" and
        // "nearby departments" data for this user are removed from both the cache and preferences,
        // so those lists are loaded fresh next time.
        if (resCode == ResultCode.PASS_OK.getId()) {
            dept.setFollowStatus(1);
            adapter.notifyDataSetChanged();
            CacheUtils.removeAll(CacheCleanerHelper.getMyFreightDeptCacheKey(app.getUserId_2()));
            CacheUtils.removeAll(CacheCleanerHelper.getNearByFreightDeptCacheKey(app.getUserId_2()));
            SharePrefsFileUtils.removeAll(context, "com.belvaro.driver_95ce8a38a2f62aef6a044341ffced02c", CacheCleanerHelper.getMyFreightDeptCacheKey(app.getUserId_2()));
            SharePrefsFileUtils.removeAll(context, "com.belvaro.driver_95ce8a38a2f62aef6a044341ffced02c", CacheCleanerHelper.getNearByFreightDeptCacheKey(app.getUserId_2()));
            logFollowCount(dept.getFreightDeptId());
            // This restyles the tapped row right away; the adapter refresh above also redraws
            // followed rows with the contact row instead of the button.
            setFollowedButton(holder);
            Toast.makeText(context, "关注信息部成功！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, reSubscribe.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
