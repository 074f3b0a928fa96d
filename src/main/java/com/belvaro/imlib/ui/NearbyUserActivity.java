/*
 * Screen listing nearby users in an XListView with pull-to-refresh and load-more. On start it
 * routes to a permission screen for fine location; an OK result calls updateCurrentAddr, which
 * takes a location fix and then requests users. loadNearbyUsers converts the stored coordinates
 * through a routed IDataConvert service, sends them with the caller's IM user type, id and
 * currentPage, and merges the returned page into nearbyUsers, which the adapter renders.
 * currentPage, totalPages and the coordinates are shared across these callbacks; both pull
 * gestures are disabled while a request runs and re-enabled in onCompleted.
 */
package com.belvaro.imlib.ui;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.entity.baseentity.PageInfo;
import com.belvaro.common.entity.mapentity.LocationHolder;
import com.belvaro.common.image.ImageDownLoader;
import com.belvaro.common.interfaces.IDataConvert;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.interfaces.locationImp.ILocationResult;
import com.belvaro.common.location.BDLocationService;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.widget.XListView;
import com.belvaro.imlib.api.ISocialService;
import com.belvaro.imlib.domain.FkhUserInfo;
import com.belvaro.imlib.domain.NearByUserEntity;
import com.belvaro.imlib.domain.NearByUserResp;
import com.belvaro.imlib.ui.user.FkhUserInfoActivity;
import com.tencent.qcloud.tim.uikit.utils.IMApplyUtils;
import com.tools.fkhimlib.R;
import com.tools.fkhimlib.helper.IMAccountUtils;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description :  附近的人
 */
public class NearbyUserActivity extends CommonAbstractBaseActivity implements XListView.IXListViewListener {
    @ViewResource("btn_back")
    Button      btnBack;
    @ViewResource("tv_topbar_title")
    TextView    tvTopbarTitle;
    @ViewResource("tv_point_num")
    TextView    tvPointNum;

    @ViewResource("fkh_rl_emptyview")
    View fkhRlEmptyview;
    @ViewResource("lv_exchange")
    XListView   lvExchange;

    private CommonAdapter<NearByUserEntity> adapter;
    /**
     * Copied from the last response's PageInfo; stays 0 until one arrives.
     */
    private int totalPages;
    private ImageDownLoader imageDownLoader;

    List<NearByUserEntity> nearbyUsers = new ArrayList<>();
    /**
     * Starts at -1, which is not greater than the initial totalPages of 0, so the last-page guard
     * in loadNearbyUsers lets a first request through with this value; afterwards it holds the
     * server's page plus one, or 1 before a refresh.
     */
    private int currentPage = -1;

    /**
     * -1 marks no fix yet; updateCurrentAddr reuses the stored fix only when both coordinates are
     * above 0, and otherwise locates again on each tap.
     */
    private double longitude = -1;
    private double latitude = -1;
    /**
     * Matched in onActivityResult to recognise the routed permission screen's answer.
     */
    private static final int REQUEST_PERMISSION_CODE = 1001;


    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.fkh_activity_nearby_user);

        onInit();
        // Fills the @ViewResource fields, so it has to run before initViews touches lvExchange and
        // fkhRlEmptyview.
        ViewInjector.inject(this);
        initData();
        initViews();
    }


    @Override
    public void initViews() {
        initAdapter();
        lvExchange.setXListViewListener(this);//下来刷新事件监听
        lvExchange.setDivider(null);
        fkhRlEmptyview.setVisibility(View.GONE);
        // The empty view starts hidden and is then handed to the list to show when it has no rows.
        lvExchange.setEmptyView(fkhRlEmptyview);
        imageDownLoader = new ImageDownLoader(this);
        Bundle bundle=new Bundle();
        bundle.putStringArray("Permission_Array",new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        // Opens the permission screen for a result; nothing is loaded until onActivityResult
        // receives REQUEST_PERMISSION_CODE.
        ARouter.getInstance().build("/public/permission/dynamic/apply").with(bundle).navigation(this, REQUEST_PERMISSION_CODE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /* 初始化ListView数据Adapter */
    private void initAdapter() {
        // The adapter is built over nearbyUsers; each later change to that list is followed by
        // notifyDataSetChanged.
        lvExchange.setAdapter(adapter = new CommonAdapter<NearByUserEntity>(context, nearbyUsers, R.layout.fkh_nearby_user_item) {
            @Override
            public void convert(ViewHolder holder, final NearByUserEntity fkhUserInfoEntity) {
                bindEntity(holder, fkhUserInfoEntity);
            }

            public void bindEntity(final ViewHolder holder, final NearByUserEntity fkhUserInfoEntity) {
                // Distance is taken as kilometres; below 1 it is scaled to metres, e.g. 0.5
                // becomes 500.0 with unit m while 2.4 stays 2.4 km, and the string form goes
                // through NumberUtils.formatFloatString before the unit is appended.
                double distance=fkhUserInfoEntity.getDistance();

                String aa="km";
                // Rows without an embedded user are left unbound, so their views keep whatever
                // they last held.
                if (fkhUserInfoEntity!=null && fkhUserInfoEntity.getUser()!=null){
                    if (distance<1){
                        distance=distance*1000;
                        aa="m";
                    }

                    holder.setText(R.id.fkh_tv_distance, NumberUtils.formatFloatString(String.valueOf(distance))+aa);

                    String willgotoAlias = "";
                    if (fkhUserInfoEntity.getUser()!=null){
                        willgotoAlias = emptyToBlank(fkhUserInfoEntity.getUser().getNickName());
                    }
                    imageDownLoader.setImageView((ImageView) holder.getView(R.id.fkh_iv_user_icon), fkhUserInfoEntity.getUser().getUserIcon(),
                            R.drawable.common_user_avatar, false);
                    holder.setText(R.id.fkh_tv_name, willgotoAlias);

                    // Each bind installs a new listener holding this row's FkhUserInfo, so a tap
                    // follows the entity currently shown.
                    holder.getConvertView().setOnClickListener(new MyOnClickListener(fkhUserInfoEntity.getUser()));

                    // The flag is shown only when openChatStatus is anything other than 1.
                    holder.getView(R.id.fkh_tv_flag).setVisibility(fkhUserInfoEntity.getUser()==null||fkhUserInfoEntity.getUser().getOpenChatStatus()==1?View.GONE:View.VISIBLE);
                }

            }
        });
    }

    /**
     * Turns any value StringUtils.isEmpty accepts into "", otherwise returns the text unchanged.
     */
    private String emptyToBlank(String text) {
        if (StringUtils.isEmpty(text)) {
            return "";
        } else {
            return text;
        }
    }

    @Override
    public void onUpdateUI(Object o, boolean b) {

    }

    /**
     * Opens the tapped user's profile only after IMApplyUtils reports by callback that the target
     * IM id has chat enabled; otherwise a single-button notice appears whose button does nothing
     * further.
     */
    class MyOnClickListener implements View.OnClickListener {
        private FkhUserInfo       fkhUserInfo;

        public MyOnClickListener(FkhUserInfo fkhUserInfo) {
            this.fkhUserInfo = fkhUserInfo;
        }

        @Override
        public void onClick(View v) {
            // A true result from RepeatClickUtils.check drops this tap.
            if (RepeatClickUtils.check()) {
                return;
            }
            IMApplyUtils.checkUserOpenIM(fkhUserInfo.getImId(), new IResultListener(){

                @Override
                public void onResult(Object object) {
                    // The callback's Object is cast to Boolean and unboxed by the if in
                    // handleCheckResult.
                    handleCheckResult((Boolean) object);
                }

                public void handleCheckResult(Boolean isOpened){
                    if (isOpened){
                        Bundle bundle = new Bundle();
                        bundle.putString("key_im_id", fkhUserInfo.getImId());
                        // FkhUserInfoActivity receives the IM id under key_im_id.
                        ActivityUtils.gotoModel(NearbyUserActivity.this, FkhUserInfoActivity.class, bundle);
                    }else {
                        DialogUtils.SingleButtonStyle.showNegativeButton(context, "对方未开通聊天功能，暂时无法聊天", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                }
            });

        }
    }

    //返回按钮处理事件
    @OnClickEvent("btn_back")
    public void btnBackOnClickListener(View v) {
        if (RepeatClickUtils.check()) {
            return;
        }
        onBackEvent();
    }

    /**
     * Ends both indicators and stamps the refresh time; it does not wait for any request.
     */
    private void stopRefreshAndLoad(){
        lvExchange.stopRefresh();
        lvExchange.stopLoadMore();
        lvExchange.setRefreshTime(DateTimeUtils.getLongDateTime());//更新刷新时间
        lvExchange.stopRefresh();
    }

    /**
     * Disables both gestures and starts an asynchronous fetch of page 1; the notify and indicator
     * stop below run right away, before the response, and onCompleted re-enables the gestures.
     */
    @Override
    public void onRefresh() {
        lvExchange.setPullLoadEnable(false);   //设置不可以加载更多
        lvExchange.setPullRefreshEnable(false);


        // Page 1 skips the last-page check in loadNearbyUsers.
        currentPage = 1;
        loadNearbyUsers(true);//刷新数据
        adapter.notifyDataSetChanged();
        stopRefreshAndLoad();
    }

    @Override
    public void onLoadMore() {
        stopRefreshAndLoad();

        lvExchange.setPullLoadEnable(false);
        lvExchange.setPullRefreshEnable(false);

        loadNearbyUsers(false);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initData(){}

    private void loadNearbyUsers(final boolean isRefresh) {
        // Example: with totalPages 3 and the last response on page 3, currentPage is 4, so a
        // load-more stops here; page 1 bypasses this check.
        if (currentPage != 1) {
            if (currentPage > totalPages) {
                Toast.makeText(context, "已经是最后一页了...", Toast.LENGTH_SHORT).show();
                // No request is sent on this path, so onCompleted will not re-enable the gestures
                // and it is done here.
                lvExchange.setPullRefreshEnable(true);
                lvExchange.setPullLoadEnable(true);

                return;
            }
        }

        // Looked up by route on every load; without it no request is sent, so onCompleted does not
        // run.
        IDataConvert convertService = (IDataConvert) ARouter.getInstance().build("/lbs/location/convert").navigation();
        if (convertService == null) {
            ToastUtil.showMessage("没有发现转换服务");
            return;
        }


        RetrofitHelper.sendRequest(this, new HttpServicesHolder() {

            @Override
            public Observable getHttpObservable(Object httpService) {
                return fetchNearbyUsers((ISocialService) httpService);
            }

            public Observable<NearByUserResp> fetchNearbyUsers(ISocialService iSocialService){
                HashMap<String, Object> map2 = new HashMap<>();
                map2.put("longitude", longitude);
                map2.put("latitude", latitude);
                // The converted map must hold Double values under the same two keys, since they
                // are cast directly below.
                Map<String, Object>PARAMS = convertService.convert(map2);
                // The caller's own account type goes through IMAccountUtils.getImUserType, the
                // same mapping SearchFkhUserInfoResp applies to a friend's type.
                return iSocialService.getNearbyPerson(
                        IMAccountUtils.getImUserType(app.getUserType()), app.getUserId_2(),
                        (Double) PARAMS.get("longitude"), (Double) PARAMS.get("latitude"), currentPage);
            }

        }, new BaseHttpObserver() {

            @Override
            public void handleResultNoDataResp(Object o) {
                handleEmptyResult((NearByUserResp) o);
            }

            @Override
            public void handleResultOkResp(Object o) {
                handleNearbyResult((NearByUserResp) o);
            }

            protected void handleNearbyResult(NearByUserResp result) {
                // Example: pageinfo page 2 of 5 leaves currentPage 3 and totalPages 5; without
                // pageinfo both keep their earlier values.
                PageInfo pageInfo = result.getPageinfo();
                if (pageInfo != null) {
                    currentPage = pageInfo.getCurrentPage();
                    totalPages = pageInfo.getTotalPages();
                    currentPage++;
                }

                List<NearByUserEntity> nearbyUserEntities = result.getNearUsers();
                // Decided on the first new entity only: if its userId equals the current first
                // row, the list is cleared; if it differs, it is cleared only on refresh, so
                // load-more appends. Example: list [7, 9] and a page starting with 7 gives just
                // the new page, while a load-more page starting with 12 gives [7, 9, 12, ...].
                if (nearbyUserEntities != null && nearbyUserEntities.size() > 0) {
                    for (int i = 0; i < nearbyUserEntities.size(); i++) {
                        NearByUserEntity entity = nearbyUserEntities.get(i);
                        if (nearbyUsers != null) {
                            if (nearbyUsers.size() > 0) {
                                NearByUserEntity oldEntity = nearbyUsers.get(0);
                                if (i == 0 && entity.getUserId() == oldEntity.getUserId()) {
                                    nearbyUsers.clear();
                                } else if (i == 0 && entity.getUserId() != oldEntity.getUserId() && isRefresh) {
                                    nearbyUsers.clear();
                                }
                            }

                        }
                        nearbyUsers.add(entity);
                    }

                    adapter.notifyDataSetChanged();

                } else {
                    // An OK reply with no users clears the list even on load-more.
                    nearbyUsers.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            protected void handleEmptyResult(NearByUserResp result) {
                // A no-data reply clears the list only on refresh; the server message is toasted
                // whenever the list ends up empty.
                if (isRefresh) {
                    nearbyUsers.clear();
                    adapter.notifyDataSetChanged();
                }
                if (nearbyUsers.isEmpty()) {
                    Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCompleted() {
                // Undoes the gesture disabling done by onRefresh and onLoadMore once the request
                // finishes.
                lvExchange.setPullRefreshEnable(true);
                lvExchange.setPullLoadEnable(true);
                super.onCompleted();
            }
        });

    }
    @Override
    public void onBackEvent() {
        finish();
    }

    @OnClickEvent("fkh_btn_location")
    public void updateCurrentAddr(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }
        // A stored fix with both coordinates above 0 is reused to reload page 1; otherwise a new
        // fix is taken.
        if (longitude > 0 && latitude > 0) {
            currentPage = 1;
            loadNearbyUsers(true);
        } else {
            showLoadingDialog();
            // On success the province, city and address go to the app object and the coordinates
            // to this screen, then users load with currentPage unchanged; an empty city counts as
            // failure and leaves the coordinates as they were.
            BDLocationService.startLocation(context, new ILocationResult() {
                @Override
                public void onLocationFinished(LocationHolder result) {
                    dismissLoadingDialog();
                    if (StringUtils.isNotEmpty(result.getCurrentCity())) {
                        app.setCurrentProvince(result.getCurrentProvince());
                        app.setCurrentCity(result.getCurrentCity());
                        app.setCurrentDetailAddr(result.getAddress());
                        longitude = result.getLongitude();
                        latitude = result.getLatitude();
                        Toast.makeText(context, "定位成功", Toast.LENGTH_LONG).show();
                        loadNearbyUsers(true);
                    } else {
                        Toast.makeText(context, "获取定位失败", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OK starts locating through updateCurrentAddr with a null view, which that method does
        // not read; any other result closes the screen.
        if (REQUEST_PERMISSION_CODE == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                updateCurrentAddr(null);

            } else {
                finish();
            }

        }
    }
}
