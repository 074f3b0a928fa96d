/*
 * Runs the profile tab, which shows the user as either a driver or a vehicle owner and sends taps
 * to the matching screens. After injection, initViews builds the scan/receive overflow menu and
 * calls refreshRoleView, which picks setupDriverView or setupOwnerView from the shared
 * driverApp.isCurrentDriver() flag; each setup rebuilds the menu and the real-name status.
 * switchRole flips that flag and may refetch auth data before redrawing. onResume refetches driver
 * info and redraws when it completes, and a caller registered under "push_message_auth" redraws on
 * push. Most entry taps pass a repeat-click check and a real-name auth check before starting an
 * activity.
 */
package com.belvaro.driver.ui.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotia.support.ad.fragment.FkhCSJAdBannerFragment;
import com.belvaro.authenticator.ui.AuthCarOwnerActivity;
import com.belvaro.authenticator.ui.AuthDriverActivity;
import com.belvaro.common.entity.driverbean.Driver;
import com.belvaro.common.entity.driverbean.DriverInfo;
import com.belvaro.common.image.ImageUtils;
import com.belvaro.common.interfaces.ICaller;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.ui.CommonWebActivity;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.utils.stringUtils.SpannableStringUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.BadgeView;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.common.views.funnyview.events.OnClick;
import com.belvaro.common.views.overflow.OverflowAdapter;
import com.belvaro.common.views.overflow.OverflowHelper;
import com.belvaro.common.views.overflow.OverflowItem;
import com.belvaro.config.api.IConfigService;
import com.belvaro.config.domain.SingleAppConfigResp;
import com.belvaro.driver.R;
import com.belvaro.driver.auth.AuthUtils;
import com.belvaro.driver.cache.Userdata;
import com.belvaro.driver.logic.AuthFunctionLimit;
import com.belvaro.driver.presenter.MyInfoFragmentPresenter;
import com.belvaro.driver.resp.DriverResp;
import com.belvaro.driver.resp.LoginResp;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.ui.SettingsActivity;
import com.belvaro.driver.ui.cars.MangerCarActivity;
import com.belvaro.driver.ui.contract.MangerContractActivity;
import com.belvaro.driver.ui.freightdept.MyFreightDeptActivity;
import com.belvaro.driver.ui.message.MessageCenterActivity;
import com.belvaro.driver.ui.person.info.ProfileActivity;
import com.belvaro.driver.ui.person.info.QRCollectionActivity;
import com.belvaro.driver.ui.report.ReportsActivity;
import com.belvaro.driver.ui.tools.DiscoverActivity;
import com.belvaro.driver.utils.MyBankUtils;
import com.belvaro.feedback.ui.FeedbackHomeActivity;
import com.belvaro.paylib.ui.mywallet.MyWalletMainActivity;
import com.belvaro.paylib.ui.mywallet.MyWalletManger;
import com.belvaro.paylib.ui.utils.PayUtils;
import com.belvaro.point.ui.PointsExchangeHistoryActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * getAdContainer supplies mAdContainer as the ad host and getAdCodeId the code id, and
 * onCreateView calls loadAd only after injection has filled mAdContainer.
 */
public class MyInfoFragment extends FkhCSJAdBannerFragment {

    @ViewInject(R.id.adContainer)
    public FrameLayout mAdContainer;

    /**
     * Ids given to menu items in buildOverflowMenu and matched in the onMenuClicked switch; any
     * other id reaches the default branch and does nothing.
     */
    public static final int MENU_SCAN_ID = 100;
    public static final int MENU_RECEIVE_ID = 101;
    /**
     * Assigned only in installAppContext, which must run before onCreateView because onCreateView
     * and every role check dereference it.
     */
    public FkhApplication driverApp;
    public OverflowHelper overflowHelper;

    /**
     * Written by setUnReadCount but shown only when showBadgeNum runs, which onResume does; code
     * that changes the count while the fragment is resumed must call showBadgeNum itself.
     */
    public int unReadCount;

    @ViewInject(R.id.my_info_fragment_name)
    public TextView nameText;
    @ViewInject(R.id.tv_user_type)
    public TextView userTypeText;
    @ViewInject(R.id.my_info_fragment_phone)
    public TextView phoneText;
    @ViewInject(R.id.my_info_fragment_icon)
    public ImageView iconImage;
    @ViewInject(R.id.ll_car_license_plate_root)
    public View carLicensePlateLayout;
    @ViewInject(R.id.rl_authen)
    public View authenLayout;
    @ViewInject(R.id.tv_authen)
    public TextView authenTitleText;
    @ViewInject(R.id.tv_authen_status)
    public TextView authenStatusText;
    @ViewInject(R.id.my_info_my_wallet_layout)
    public View myWalletLayout;
    @ViewInject(R.id.v_my_info_my_wallet_layout)
    public View myWalletDividerView;
    @ViewInject(R.id.my_info_msgcenter_layout)
    public View msgCenterLayout;
    @ViewInject(R.id.showContractSummay)
    public View contractSummaryLayout;
    @ViewInject(R.id.my_info_myfreightdept_layout)
    public View myFreightDeptLayout;

    @ViewInject(R.id.car_mgr_layout)
    public View carMgrLayout;

    @ViewInject(R.id.fuction_scan)
    public View scanFunctionLayout;

    @ViewInject(R.id.my_info_discover)
    public View discoverLayout;

    @ViewInject(R.id.my_info_fragment_car_id)
    public TextView carIdText;
    //车辆状态
    @ViewInject(R.id.tv_car_status)
    public TextView carStatusText;

    @ViewInject(R.id.my_info_fragment_points)
    public TextView pointsText;

    @ViewInject(R.id.rl_switch)
    public View swithRoleLayout;
    @ViewInject(R.id.tv_switch_role)
    public TextView swithRoleText;
    @ViewInject(R.id.tv_newmsg_num)
    public TextView newMsgNumView;
    @ViewInject(R.id.tvEarthTruck)
    public TextView earthTruckView;
    @ViewInject(R.id.transportReport)
    public View transportReportView;
    @ViewInject(R.id.authLin)
    public View authLayout;
    @ViewInject(R.id.ll_authen_real)
    public View realAuthLayout;
    @ViewInject(R.id.tv_authen_real_status)
    public TextView realAuthStatusView;

    @ViewInject(R.id.dhImage)
    public ImageView partyMarkIcon;
    /**
     * Created lazily by showBadgeNum on the first positive count and cleared in onDestroyView, so
     * a recreated view gets a fresh badge bound to the new newMsgNumView.
     */
    public BadgeView badgeView;

    @ViewInject(R.id.changeRole)
    public ImageView changeRoleIcon;
    @ViewInject(R.id.dirverMoreFuncLay)
    public View driverMoreFuncLayout;
    @ViewInject(R.id.emptyView2)
    public View emptyView;
    @ViewInject(R.id.realAuthOverTime)
    public View realAuthOverTimeView;
    @ViewInject(R.id.driverAuthOverTime)
    public View driverAuthOverTimeView;
    @ViewInject(R.id.mY_Oil_Card)
    public View oilCardLayout;
    @ViewInject(R.id.mY_Oil_Card_line)
    public View oilCardLine;
    @ViewInject(R.id.car_mgr_layout_line)
    public View carMgrLine;

    /**
     * Created in onCreateView before initViews; the scan menu item hands scanning to it.
     */
    public MyInfoFragmentPresenter presenter;

    /**
     * Built at field initialisation and used only by getOilH5Config to read one config value.
     */
    public IConfigService configService = HttpClient.createService(IConfigService.class);

    @OnClick(R.id.car_mgr_layout)
    public void car_mgr_layout(View view) {
        // When check reports a repeat the tap is dropped; the same guard opens most click handlers
        // below.
        if (RepeatClickUtils.check()) {
            return;
        }
        // Car management is gated by handelSpeciaFunctionView rather than by the real-name check
        // used by the other entries.
        if(AuthUtils.handelSpeciaFunctionView(context,driverApp)){
            startActivity(new Intent(getActivity(), MangerCarActivity.class));
        }

    }

    /**
     * Both this icon and rl_switch funnel into switchRole, which applies its own repeat-click
     * guard, so none is needed here.
     */
    @OnClick(R.id.changeRole) public void changeRole(View view) {
        this.switchRole();
    }

    @OnClick(R.id.fuction_feedback) public void feedback(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }
        if(AuthUtils.isRealNameAuthSuccess(context,driverApp)){
            Bundle bundle = new Bundle();
            ActivityUtils.gotoModel(context, FeedbackHomeActivity.class, bundle);
        }
    }

    @Override
    public ViewGroup getAdContainer() {
        return mAdContainer;
    }

    /**
     * Reads the config entry FKH_OIL_PAY_H5_URL and, on an OK response, opens that URL in
     * CommonWebActivity with the session token in a serializable parameter map, the title hidden
     * and clearCache set to "1". It is called only from showMyOilCard, after the real-name check
     * passes.
     */
    public void getOilH5Config(){
        HttpClient.sendRequest(configService.getAppConfigValue("FKH_OIL_PAY_H5_URL"), new BaseHttpObserver<SingleAppConfigResp>() {
            @Override
            public void handleResultOkResp(SingleAppConfigResp resp) {
                super.handleResultOkResp(resp);
                String h5Url = resp.getAppConfig().getConfigValue();
                HashMap<String, String> params = new HashMap<>();
                params.put("token", app.getToken());
                Bundle bundleParams = new Bundle();
                bundleParams.putSerializable("key_param", params);
                bundleParams.putString("key_url", h5Url);
                bundleParams.putBoolean("showTitle",false);
                bundleParams.putString("clearCache","1");
                Intent intent = new Intent(getContext(), CommonWebActivity.class);
                intent.putExtras(bundleParams);
                startActivity(intent);
            }
        });

    }

    @Override
    public void initViews() {
        overflowHelper = new OverflowHelper(context);
        overflowHelper.setDivider(0,R.color.white);
        // Each menu row is inflated from the QR-code item layout, and its container, icon and
        // label are looked up once and stored in a ViewHolder tagged onto the row.
        overflowHelper.setOverflowAdapter(new OverflowAdapter(overflowHelper, context) {
            @Override
            public View buildViewByType(int itemType, ViewGroup parent, int position) {
                View view = mLayoutInflater.inflate(R.layout.widget_comm_popup_menu_item_qrcode, parent, false);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.root = (ViewGroup) view.findViewById(R.id.popup_container);
                viewHolder.popup_menu_item_left_image = (ImageView) view.findViewById(R.id.popup_menu_item_left_image);
                viewHolder.popup_menu_item_name = (TextView) view.findViewById(R.id.popup_menu_item_name);
                view.setTag(viewHolder);
                return view;
            }

        });

        // Both items re-check real-name auth at click time; scan passes the application to the
        // presenter and receive opens QRCollectionActivity.
        overflowHelper.setOnMenuClickedListener(new OverflowHelper.OnMenuClickedListener() {
            @Override
            public void onMenuClicked(OverflowItem item) {
                switch (item.getMenuId()) {
                    case MENU_SCAN_ID:
                        if(AuthUtils.isRealNameAuthSuccess(getActivity(),driverApp)){
                            presenter.handleScan(app);
                        }
                        break;
                    case MENU_RECEIVE_ID:
                        if(AuthUtils.isRealNameAuthSuccess(getActivity(),driverApp)){
                            // Activity方式
                            QRCollectionActivity.start(context);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Draws the role-specific layout, which is where buildOverflowMenu first supplies the menu
        // items.
        refreshRoleView();
    }
    @Override
    public void onUpdateUI(String intentAction, boolean isSuccess) {

    }

    @Override
    public void installAppContext(Application app) {
        super.installAppContext(app);
        // The cast requires the application to be an FkhApplication; any other type throws
        // ClassCastException here.
        driverApp = (FkhApplication) app;
    }

    /**
     * Both the real-name row and the qualification row open the authentication screen for the
     * current role: AuthDriverActivity for a driver, AuthCarOwnerActivity for an owner.
     */
    @OnClick({R.id.ll_authen_real,R.id.rl_authen}) public void ll_authen_real(View view){
        if(driverApp.isCurrentDriver()){
            startActivity(new Intent(context, AuthDriverActivity.class));
        }else{
            startActivity(new Intent(context, AuthCarOwnerActivity.class));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registered so a push can redraw the role view; onDestroyView removes the same
        // "push_message_auth" key, so the two strings must stay equal.
        driverApp.registerCaller("push_message_auth", new ICaller() {
            @Override
            public Object call(Object... params) {

                refreshRoleView();
                return null;
            }
        });
        presenter = new MyInfoFragmentPresenter(getActivity());
        View rootView = inflater.inflate(R.layout.fragment_my_info_new, container, false);
        // Injection must come before onInit and initViews, because refreshRoleView inside
        // initViews writes to the injected views.
        FunnyView.inject(this, rootView);
        onInit(getActivity());
        initViews();
        mFragmentName =  "个人中心";
        // loadAd runs after injection so that getAdContainer returns the injected container.
        loadAd();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the push caller and the badge, since both refer to this fragment and its old view
        // tree.
        driverApp.unRegisterCaller("push_message_auth");
        badgeView = null;
    }
    @OnClick(R.id.my_info_discover)
    public void onDiscoverClick(View theView) {
        if (RepeatClickUtils.check()) {
            return;
        }
        if(AuthUtils.isRealNameAuthSuccess(context,driverApp)){
            ActivityUtils.gotoModel(context, DiscoverActivity.class, null);
        }
    }


    @OnClick(R.id.fuction_scan)
    public void onScanQrClick(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }
        // The drop-down anchors to the tapped view and lists whatever items the last
        // buildOverflowMenu set for the current role.
        overflowHelper.showAsDropDown(view);
    }

    /**
     * The avatar and a second view share this handler, and the profile opens without the real-name
     * check.
     */
    @OnClick({R.id.my_info_fragment_icon, 2131297512})
    public void onUserInfoLayoutClick(View theView) {
        if (RepeatClickUtils.check()) {
            return;
        }
        ActivityUtils.gotoModel(context, ProfileActivity.class, null);
    }

    @OnClick(R.id.my_info_my_wallet_layout)
    public void onWalletClick(View theView) {
        if (RepeatClickUtils.check()) {
            return;
        }
        //设置钱包开户的回调接口
        MyBankUtils.setMyWalletMainListener(new MyWalletMainActivity.MyWalletMainListener() {
            @Override
            public long getTenantId(Activity activity) {
                return ((FkhApplication)app).getTenantId();
            }

            @Override
            public void onMyBankOpen(Activity activity) {
                HashMap<String,String> params = new HashMap<String,String>();
                // The page gets the token, the URL-encoded driver name, mobile, ID number and
                // tenant id as parameters and is started for result with 113; only the name is
                // encoded, and the tenant id is turned into a string by concatenation.
                String tempUrl = "https://api.logistics.example/driver/mybank/openaccount/";
                params.put("token",app.getToken());
                params.put("driverName",URLEncoder.encode(app.getUserName()));
                params.put("mobile",app.getUserMobile());
                params.put("idNo",((FkhApplication)app).getIdCardNo());
                params.put("tenantId",""+((FkhApplication)app).getTenantId());
                CommonWebActivity.startForResult(activity,params,tempUrl, 113);
            }
        });
        // The wallet listener above is installed before this check, so it is replaced on every tap
        // even when the check fails; its callbacks read tenant id, token, name, mobile and ID
        // number when invoked, not at tap time.
        if(AuthUtils.isRealNameAuthSuccess(context,driverApp)){
            // Only a true result from handleClickToOpenAccount shows the sub-driver wallet; false
            // leaves this screen as it is.
            PayUtils.handleClickToOpenAccount(this, app.getUserId_2(), new IResultListener<Boolean>() {
                @Override
                public void onResult(Boolean isOpenSuccess) {
                    if(isOpenSuccess){
                        MyWalletManger.showSubDriverMyWallet(getActivity());
                    }
                }
            });
        }
    }


    @OnClick(R.id.my_info_msgcenter_layout)
    public void onMsgCenterLayoutClick(View theView) {
        if (RepeatClickUtils.check()) {
            return;
        }
        // The message centre opens without the real-name check.
        com.belvaro.common.utils.ActivityUtils.startActivity(getContext(), MessageCenterActivity.class);
    }



    @OnClick(R.id.showContractSummay)
    public void showContractSummay(View theView) {
        if (RepeatClickUtils.check()) {
            return;
        }
        if(AuthUtils.isRealNameAuthSuccess(context,driverApp)){
            ActivityUtils.gotoModel(context, MangerContractActivity.class, null);
        }
    }

    @OnClick(R.id.mY_Oil_Card)
    public void showMyOilCard(View theView) {
        if (RepeatClickUtils.check()) {
            return;
        }
        if(AuthUtils.isRealNameAuthSuccess(context,driverApp)){
            // Delegates to getOilH5Config, so the page opens only after the config request
            // returns.
            getOilH5Config();
        }
    }


    @OnClick(R.id.my_info_myfreightdept_layout)
    public void onMyFreightdeptLayoutClick(View theView) {
        if (RepeatClickUtils.check()) {
            return;
        }
        if(AuthUtils.isRealNameAuthSuccess(context,driverApp)){
            ActivityUtils.gotoModel(context, MyFreightDeptActivity.class, null);
        }

    }


    @OnClick(2131297511)
    public void onSettingsLayoutClick(View theView) {
        if (RepeatClickUtils.check()) {
            return;
        }
        // Settings open without the real-name check.
        ActivityUtils.gotoModel(context, SettingsActivity.class, null);
    }

    @OnClick(R.id.my_info_fragment_points)
    public void showUserPointsHistory(View v) {
        if (RepeatClickUtils.check()) {
            return;
        }
        if(AuthUtils.isRealNameAuthSuccess(context,driverApp)){
            ActivityUtils.gotoModel(context, PointsExchangeHistoryActivity.class, null);
        }
    }

    @OnClick(R.id.transportReport)
    public void onTransportReportClick(View theView) {
        if (RepeatClickUtils.check()) {
            return;
        }
        if(AuthUtils.isRealNameAuthSuccess(context,driverApp)){
            com.belvaro.common.utils.ActivityUtils.startActivity(getContext(), ReportsActivity.class);
        }
    }

    @OnClick(R.id.rl_switch)
    public void rl_switch(View v) {
        switchRole();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the fetch completes it dismisses the loading dialog and redraws user info and the
        // role view from fresh data; meanwhile the lines below draw at once from cached values, so
        // the screen is filled before the response arrives.
        AuthFunctionLimit.getDriverInfo(driverApp,null,new BaseHttpObserver<DriverResp>(){
            @Override
            public void onComplete() {
                dismissLoadingDialog();
                refreshUserInfo();
                refreshRoleView();
                super.onComplete();
            }
        });
        refreshUserInfo();
        showBadgeNum();
    }

    public void setUnReadCount(int aUnReadCount) {
        unReadCount = aUnReadCount;
    }

    /**
     * Returns early when detached or before injection. A count of 100 or more shows "99+": 150
     * gives "99+", 99 gives "99". Zero or a negative count hides an existing badge and creates
     * none.
     */
    public void showBadgeNum() {
        if (getActivity() == null || newMsgNumView == null) {
            return;
        }
        if (unReadCount > 0) {
            if (badgeView == null) {
                badgeView = new BadgeView(getActivity(), newMsgNumView);
                badgeView.setBackgroundResource(R.drawable.unread_count_bg);
                badgeView.setBadgePosition(2);
                badgeView.setBadgeMargin(0, 0);
                badgeView.setBadgeBackgroundColor(getResources().getColor(R.color.badgebiew_color));
            }
            if (unReadCount >= 100) {
                badgeView.setText("99+");
            } else {
                badgeView.setText(unReadCount + "");
            }
            badgeView.show();
        } else if (badgeView != null) {
            badgeView.hide();
        }
    }

    /**
     * The five entries here appear only for drivers: setupDriverView passes true and
     * setupOwnerView passes false.
     */
    private void setSharedLayoutsVisible(boolean visible) {

        ViewUtil.setVisibility(pointsText, visible);
        ViewUtil.setVisibility(contractSummaryLayout, visible);

        ViewUtil.setVisibility(myFreightDeptLayout, visible);

        ViewUtil.setVisibility(discoverLayout, visible);

        ViewUtil.setVisibility(transportReportView, visible);
    }

    /**
     * 加载当前角色认证信息
     */
    private void loadRoleAuthInfo() {
        // A role whose status is 2 is drawn at once; any other status first refetches driver info
        // and draws in the observer's completion, so the new role appears only after that request
        // finishes.
        if (driverApp.isCurrentDriver()) {
            if (driverApp.getIsAuthDriver() != 2) {
                AuthUtils.getDriverInfo(driverApp, MyInfoFragment.this, new BaseHttpObserver<DriverResp>() {
                    @Override
                    public void onCompleted() {
                        setupDriverView();
                        super.onCompleted();
                    }
                });
            } else {
                setupDriverView();
            }

        } else {
            if (driverApp.getIsAuthOwner() != 2) {
                AuthUtils.getDriverInfo(driverApp, MyInfoFragment.this, new BaseHttpObserver<DriverResp>() {
                    @Override
                    public void onCompleted() {
                        setupOwnerView();
                        super.onCompleted();
                    }
                });
            } else {
                setupOwnerView();
            }
        }
    }

    /**
     * 切换角色，刷新界面
     */
    private void switchRole() {
        if (RepeatClickUtils.check()) {
            return;
        }
        // 切换角色
        driverApp.setCurrentIsDriver(!driverApp.isCurrentDriver());
        // The role flag is flipped first so that loadRoleAuthInfo and everything it draws read the
        // new role.
        loadRoleAuthInfo();
    }

    /**
     * 扫一扫和收款菜单
     */
    private void buildOverflowMenu() {
        // 菜单
        List<OverflowItem> menuItems = new ArrayList<>();
        // Scan is offered only to drivers and receive to both, so an owner gets one item and a
        // driver two, scan first. The list is replaced on each call, so switching roles never
        // piles up items.
        if (driverApp.isCurrentDriver()) {
            OverflowItem scanItem = new OverflowItem(SpannableStringUtil.buildColorText(
                    context, R.color.color_F46430_red, "扫一扫" ));
            scanItem.setIcon(R.drawable.icon_qr_scan_header);
            scanItem.setMenuId(MENU_SCAN_ID);

            menuItems.add(scanItem);
        }

        OverflowItem receiveItem = new OverflowItem(SpannableStringUtil.buildColorText(
                context, R.color.color_F46430_red, "收款" ));
        receiveItem.setIcon(R.drawable.icon_qr_recv_money);
        receiveItem.setMenuId(MENU_RECEIVE_ID);

        menuItems.add(receiveItem);

        overflowHelper.setOverflowItems(menuItems);
    }

    /**
     * 设置界面刷新为司机
     */
    private void setupDriverView() {
        // Writes many of the same views as setupOwnerView, so whichever of the two runs last
        // decides their state.
        emptyView.setVisibility(View.GONE);
        driverMoreFuncLayout.setVisibility(View.VISIBLE);
        changeRoleIcon.setImageResource(R.drawable.icon_me_change_car_owner);
        ViewUtil.setVisibility(carLicensePlateLayout, View.VISIBLE);
        ViewUtil.setVisibility(realAuthLayout, View.VISIBLE);
        ViewUtil.setText(userTypeText, "司机");

        // With no user name the stored plate is not read: the name shows "未认证" and the car "暂无车辆".
        // With a name, an empty stored plate also shows "暂无车辆", and the earth-truck tag shows only
        // when a plate exists and getVehicleType() is 1.
        if(TextUtils.isEmpty(app.getUserName())){
            nameText.setText("未认证");
            carIdText.setText("暂无车辆");
            earthTruckView.setVisibility(View.GONE);
        }else{
            String tempCardNo = SharePrefsFileUtils.getSharePrefsFileValue(context, "com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8", "_ceb6116594f2c509ab5b0b1e5c6332be");
            nameText.setText(app.getUserName());
            if (TextUtils.isEmpty(tempCardNo)) {
                carIdText.setText("暂无车辆");
                earthTruckView.setVisibility(View.GONE);
            } else {
                carIdText.setText(tempCardNo);
                earthTruckView.setVisibility(1 == driverApp.getVehicleType() ? View.VISIBLE : View.GONE);
            }
        }
        // A vehicle status of 9 shows the "(不可用)" marker; any other value hides it.
        if (app.getVehicleStatus() == 9) {
            ViewUtil.setVisibility(carStatusText, View.VISIBLE);
            ViewUtil.setText(carStatusText, "(不可用)");
        } else {
            ViewUtil.setVisibility(carStatusText, View.GONE);
        }
        userTypeText.setBackgroundResource(R.drawable.bg_orange_driver_type);
        setSharedLayoutsVisible(true);

        ViewUtil.setText(swithRoleText, "切换为车主");
        /**
         * 司机认证
         */
        ViewUtil.setVisibility(authenLayout, true);
        ViewUtil.setText(authenTitleText, "驾驶员资格认证");
        authenStatusText.setTextColor(AuthUtils.getAuthZigeStatusColor(getContext(), app.getIsAuthDriver()));
        // Statuses 4 and 5 reuse the texts of 1 and 3, so 4 shows "认证中" and 5 "认证失败". A value
        // outside 0 to 5 leaves the previous text in place, though the colour above is still
        // updated.
        switch (driverApp.getIsAuthDriver()) {
            // 认证状态：0是无 1是待认证 2是认证通过 3是不通过
            case 0:
                ViewUtil.setText(authenStatusText, "未认证");
                break;
            case 1:
                ViewUtil.setText(authenStatusText, "认证中");
                break;
            case 2:
                ViewUtil.setText(authenStatusText, "认证通过");
                break;
            case 3:
                ViewUtil.setText(authenStatusText, "认证失败");
                break;
            case 4:
                ViewUtil.setText(authenStatusText, "认证中");
                break;
            case 5:
                ViewUtil.setText(authenStatusText, "认证失败");
                break;

        }

        buildOverflowMenu();
        // 刷新实名认证信息
        refreshRealAuthStatus();
    }

    /**
     * 更新认证过期入口
     */
    private void updateExpireAuthEntries() {
        // With no cached driver the overtime markers are left untouched.
        DriverInfo driverInfo = app.getDriverInfo();
        if (driverInfo == null || driverInfo.getDriver() == null){
            return;
        }

        int authStatus = 0;
        Driver driver = driverInfo.getDriver();

        // A status of 3 on the ID card end date, the end time or the effective end date counts as
        // expired; each value passes through null2ZeroOrSelf before the comparison.
        if (NumberUtils.null2ZeroOrSelf(driver.getIdCardEndDateStatus())  == 3 || NumberUtils.null2ZeroOrSelf(driver.getEndTimeStatus())  == 3
         || NumberUtils.null2ZeroOrSelf(driver.getEffectiveEndDateStatus())   == 3){
            authStatus = 1;
        }

        // When any is expired, a marker whose own fields are not 3 becomes INVISIBLE rather than
        // GONE and keeps its space; if only the end time is 3, the driver marker shows and the
        // real-name one is invisible. With none expired, both markers are GONE.
        if (authStatus == 1){
            realAuthOverTimeView.setVisibility(NumberUtils.null2ZeroOrSelf(driver.getIdCardEndDateStatus()) == 3 ? View.VISIBLE : View.INVISIBLE);
            driverAuthOverTimeView.setVisibility(NumberUtils.null2ZeroOrSelf(driver.getEndTimeStatus()) == 3 || NumberUtils.null2ZeroOrSelf(driver.getEffectiveEndDateStatus())   == 3 ? View.VISIBLE : View.INVISIBLE);
            // The listeners capture this driver object, so a tap uses the values from the last
            // update rather than rereading the cache.
            realAuthOverTimeView.setOnClickListener(v->{
                com.belvaro.authenticator.utils.AuthUtils.toDriverExpireAuth(MyInfoFragment.this.getActivity(), 1,
                        driver.getUserId(), driver.getDriverName(), driver.getDriverCarNo(), driver.getLicenceo());
            });
            driverAuthOverTimeView.setOnClickListener(v->{
                com.belvaro.authenticator.utils.AuthUtils.toDriverExpireAuthPre(MyInfoFragment.this.getActivity(),
                        driver.getEffectiveEndDateStatus(),driver.getEndTimeStatus(), null,
                        driver.getUserId(), driver.getDriverName(), driver.getIdCardNo(), driver.getLicenceo());
            });
        }else{
            realAuthOverTimeView.setVisibility(View.GONE);
            driverAuthOverTimeView.setVisibility(View.GONE);

        }

    }

    /**
     * 设置界面刷新为车主
     */
    private void setupOwnerView() {
        // The owner layout shows the empty placeholder instead of the driver function block, makes
        // the plate row invisible so it keeps its space, and hides the entries shared with
        // drivers.
        emptyView.setVisibility(View.VISIBLE);
        driverMoreFuncLayout.setVisibility(View.GONE);
        changeRoleIcon.setImageResource(R.drawable.icon_me_change_driver);

        if(TextUtils.isEmpty(app.getUserName())){
            nameText.setText("未认证");
        }else{
            nameText.setText(app.getUserName());
        }

        userTypeText.setBackgroundResource(R.drawable.bg_blue_driver_type);
        ViewUtil.setText(userTypeText, "车主");
        ViewUtil.setVisibility(carLicensePlateLayout, View.INVISIBLE);

        ViewUtil.setVisibility(swithRoleLayout, true);

        ViewUtil.setText(swithRoleText, "切换为司机");
        setSharedLayoutsVisible(false);
        /**
         * 车主认证
         */
        ViewUtil.setText(authenTitleText, "车主资格认证");
        authenStatusText.setTextColor(AuthUtils.getAuthZigeStatusColor(getActivity(), app.getIsAuthOwner()));
        // Same mapping as the driver switch, but read from getIsAuthOwner(); cases 4 and 5 again
        // reuse the texts of 1 and 3.
        switch (driverApp.getIsAuthOwner()) {
            // 认证状态：0是无 1是待认证 2是认证通过 3是不通过
            case 0:
                ViewUtil.setText(authenStatusText, "未认证");
                break;
            case 1:
                ViewUtil.setText(authenStatusText, "认证中");
                break;
            case 2:
                ViewUtil.setText(authenStatusText, "认证通过");
                break;
            case 3:
                ViewUtil.setText(authenStatusText, "认证失败");
                break;
            case 4:
                ViewUtil.setText(authenStatusText, "认证中");
                break;
            case 5:
                ViewUtil.setText(authenStatusText, "认证失败");
                break;
        }
        buildOverflowMenu();
        // 刷新实名认证信息
        refreshRealAuthStatus();
    }

    /**
     * Text and colour both come from the same real-name status value.
     */
    private void refreshRealAuthStatus() {
        ViewUtil.setText(realAuthStatusView, AuthUtils.getAuthRealStatus(app.getAuthenticationStatus()));
        realAuthStatusView.setTextColor(AuthUtils.getAuthRealStatusColor(getActivity(), app.getAuthenticationStatus()));
    }

    private void refreshUserInfo() {

        LoginResp loginResp =  Userdata.getUser();
        // The party mark shows only when a cached login exists and its mark is 1; a missing login
        // hides it.
        if(loginResp != null && loginResp.getPartyMemberMark() == 1){
            partyMarkIcon.setVisibility(View.VISIBLE);
        }else{
            partyMarkIcon.setVisibility(View.GONE);
        }

        String headUrl = app.getUserAvatar();
        // An empty avatar URL leaves the current image unchanged.
        if (StringUtils.isNotEmpty(headUrl)) {
            ImageUtils.showImage(iconImage,headUrl,15,R.drawable.user_avatar_square);
        }
        pointsText.setText("积分:" + app.getUserPoints());
        // The phone number comes from preferences, not from the application object.
        phoneText.setText(SharePrefsFileUtils.getSharePrefsFileValue(context, "com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8", "xlogin"));

    }

    /**
     * Only the driver branch refreshes the expiry markers; the owner branch leaves them as they
     * were.
     */
    private void refreshRoleView() {
        if (driverApp.isCurrentDriver()) {
            setupDriverView();
            updateExpireAuthEntries();
        } else {
            setupOwnerView();
        }
    }

    @Override
    public String getAdCodeId() {
        return "YOUR_AD_CODE_ID";
    }
}
