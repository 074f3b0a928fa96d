package com.belvaro.driver.ui.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvaro.authenticator.ui.AuthCarOwnerActivity;
import com.belvaro.authenticator.ui.AuthDriverActivity;
import com.belvaro.common.builder.BaseEntityBuilder;
import com.belvaro.common.database.CacheUtils;
import com.belvaro.common.dialog.PhoneCallListDialog;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.mapentity.LocationHolder;
import com.belvaro.common.entity.waybill.Waybill;
import com.belvaro.common.interfac.ILocationResultListener;
import com.belvaro.common.location.BDLocationService;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.CallActivity;
import com.belvaro.common.ui.ViewItineraryActivity;
import com.belvaro.common.utils.CommonUtils;
import com.belvaro.common.utils.LatLngConvert;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.ValueHelper;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.numberUtils.DigitUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.cityview.CargoCityLayout;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.common.views.funnyview.events.OnClick;
import com.belvaro.driver.R;
import com.belvaro.driver.config.AuthenticationType;
import com.belvaro.driver.resp.CommonIdResp;
import com.belvaro.driver.service.api.cargo.QCargoServices;
import com.belvaro.driver.service.api.msg.DriverAllowPushCargo;
import com.belvaro.driver.service.api.msg.DriverRefusePushCargo;
import com.belvaro.driver.ui.AbstractBaseActivity;
import com.belvaro.driver.ui.cargo.CargoOfferDialog;
import com.belvaro.driver.ui.cargo.ScbscriptionRouteCargosActivity;
import com.belvaro.driver.ui.waybill.logic.WaybillJumpLogic;
import com.belvaro.driver.utils.CacheCleanerHelper;
import com.belvaro.fkhinsurancelib.ui.InsuranceDetailActivity;
import com.belvaro.message.api.IMessageService;
import com.belvaro.message.constant.PushMsgType;
import com.belvaro.message.domain.PushMsg;
import com.belvaro.message.domain.PushMsgCargoDetailResp;
import com.belvaro.message.domain.PushMsgContact;
import com.belvaro.message.ui.MessageHelper;
import com.belvaro.message.ui.MessageTemplateHolder;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.Observable;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.Map;

/**
 * 推送消息详情，按消息类型选择对应的模板展示
 */
@Route(path = "/app/detail")
public class ShowPushMsgActivity extends AbstractBaseActivity implements CargoOfferDialog.OnOfferFinishListener {
    @ViewInject(R.id.tv_title)
    public TextView tv_notify_title;
    @ViewInject(R.id.tv_contact_name)
    public TextView tv_contact_name;
    @ViewInject(R.id.tv_contact_mobile)
    public TextView tv_contact_mobile;
    @ViewInject(R.id.tv_second_phone_number)
    public TextView tv_second_phone_number;
    @ViewInject(R.id.tv_contact_company_name)
    public TextView tv_contact_company_name;
    @ViewInject(R.id.tv_date)
    public TextView tv_date;
    @ViewInject(R.id.tv_tip_text)
    public TextView tv_tip_text;
    @ViewInject(R.id.view_cargo_city_layout)
    public CargoCityLayout view_cargo_city_layout;
    @ViewInject(R.id.tv_cargo_type)
    public TextView tv_cargo_type;
    @ViewInject(R.id.tv_cargo_weight)
    public TextView tv_cargo_weight;
    @ViewInject(R.id.tv_freight)
    public TextView tv_freight;
    @ViewInject(R.id.tv_msg_title)
    public TextView tv_msg_title;
    @ViewInject(R.id.tv_msg_content)
    public TextView tv_msg_content;
    @ViewInject(R.id.tv_msg_pubtime)
    public TextView tv_msg_pubtime;
    @ViewInject(R.id.tv_cope_status)
    public TextView tv_cope_status;

    @ViewInject(R.id.v_notify_content)
    public LinearLayout v_notify_content;

    @ViewInject(R.id.btn_back)
    public Button btn_back;
    @ViewInject(R.id.btn_refuse)
    public Button btn_refuse;
    @ViewInject(R.id.btn_accept)
    public Button btn_accept;
    @ViewInject(R.id.btn_waybill_detail)
    public Button btn_waybill_detail;
    @ViewInject(R.id.btn_top_right)
    public Button btn_top_right;


    // 拒绝和接受的左右分割线
    @ViewInject(R.id.v_line)
    public View v_line;
    // 接单按钮的父控件
    @ViewInject(R.id.rl_comgrp)
    public ViewGroup rl_comgrp;

    @ViewInject(R.id.rb_credit)
    public RatingBar rb_credit;

    public TextView tv_project_name;

    public LayoutInflater inflater;
    //    消息类型 int
    public int msgType;
    //    消息id long
    public long msgId;
    public String strMsgId;
    //    订单id long
    public long cargoId;
    public int currIndex;

    public int position;
    public int isProcess;
    //    货运部id
    public long frightId;
    public long waybillCarId = 0L;
    public long waybillId;
    public String data_json;

    public MessageTemplateHolder holder;
    //空车线路订阅用
    public String departureCity;
    public String arrivalCity;

    public View view = null;

    public TextView wayDistance;


    public View.OnClickListener onCallClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (RepeatClickUtils.check()) {
                return;
            }

            String pushMan = tv_contact_mobile.getText().toString().trim();
            String tv_phone = tv_second_phone_number.getText().toString().trim();
            callFreightDept(pushMan,tv_phone);

        }
    };

    public View img_call_phone;

    public boolean mRefreshFalg;

    public boolean mShipperPushFlag;

    public PushMsgCargoDetailResp mPushMsgCargoDetailResp;

    public CargoOfferDialog mCargoOfferDialog;

    private void initExtras() {

        msgType = getIntent().getExtras().getInt("msgType");
        msgId = getIntent().getExtras().getLong("msgId");
        strMsgId = getIntent().getStringExtra("strId");
        currIndex = getIntent().getExtras().getInt("currIndex");
        position = getIntent().getExtras().getInt("position");
        data_json = getIntent().getExtras().getString("json");
        isProcess = getIntent().getExtras().getInt("isProcess");
        if(msgType == 16){
            arrivalCity = getIntent().getExtras().getString("arrivalCity");
            departureCity = getIntent().getExtras().getString("departureCity");
        }
    }

    /***
     * 对线路空车是订阅的处理
     */
    private void initEmptyCarRouteCargosInfo(){
        view_cargo_city_layout.setStartCity(departureCity);
        view_cargo_city_layout.setEndCity(arrivalCity);
        tv_msg_content.setText("您订阅的路线有新货源啦～");
        showAcceptedReqFunctionButtons();
        btn_waybill_detail.setText("立即查看");
    }

    @Override
    public void initViews() {

        if(msgType<=1){
            holder = new SystemMessageHolder(this,msgType, "系统消息");
        } else if(msgType == 16){
            holder = new EmptyCarMessageHolder(this,msgType, "空车货源消息");
        }else if(msgType == 50){
            holder = new InsuranceMessageHolder(this, msgType,"保单消息");
        } else if(msgType==81 || msgType ==72){
            holder= new TransferMsgMessageHolder(this, msgType, "支付消息");
        } else if(msgType==34|| msgType==39||msgType==162){
            holder = new SystemMessageHolder(this, msgType, "货源消息",false);
        } else if(msgType==61 || msgType ==62 || msgType ==60||msgType == 64){
            holder = new PayMessageHolder(this, msgType, "支付消息");
        } else if(msgType==134 || msgType ==135 || msgType ==144||msgType == 145){
            holder = new SystemMessageHolder(this, msgType, "支付消息", false);
        }else if(msgType==36 || msgType==37 ||msgType==35){
            holder = new ShipperCargoMessageHolder(this, msgType, "货源消息");
        }else if(PushMsgType.isSourceOfGoodMsg(msgType)){
            holder = new CargoMessageHolder(this, msgType, "货源消息");
        }else if(msgType== 82){
            holder = new RoutePlanningMessageHolder(this, msgType, "系统消息");
        }else if(PushMsgType.isElectricFenceMessage(msgType)){
            holder = new RoutePlanningMessageHolder(this, msgType, "电子围栏消息");
        }else if(msgType== 99){
            holder = new CustomerServiceMessageHolder(this, msgType, "客服消息");
        }else{
            holder = new SystemMessageHolder(this,msgType,"系统消息",false);
        }
        tv_notify_title.setText(MessageHelper.buildMessageTitle(msgType,isProcess));
        v_notify_content.addView(holder.getContentView());
    }

    public class SystemMessageHolder extends UrlRequestHolder{

        public boolean showCopeStatus = true;

        public SystemMessageHolder(Context context, int messageType, String messageName){
            this(context,messageType,messageName,true);
        }
        public SystemMessageHolder(Context context, int messageType, String messageName, boolean showCopeStatus){
            super(context,messageType,messageName);
            this.showCopeStatus = showCopeStatus;
        }

        @Override
        public void bindBodyData(PushMsg pushMsg) {
            tv_msg_title.setText(pushMsg.getMsgTitle());
            setTime(tv_msg_pubtime, pushMsg.getCreateTime());

            if(StringUtils.isNotEmpty(pushMsg.getMsgContent())){
                tv_msg_content.setText(pushMsg.getMsgContent());
            }else{
                if (!TextUtils.isEmpty(pushMsg.getMsgSummary()) && !"null".equals(pushMsg.getMsgSummary())) {
                    tv_msg_content.setText(pushMsg.getMsgSummary());
                } else {
                    tv_msg_content.setText(pushMsg.getMsgContent());
                }
            }

            if(showCopeStatus){
                Integer msgType = pushMsg.getMsgType();
                if(msgType!=null && msgType > 1){
                    Integer isProcess = pushMsg.getIsProcess();
                    if(isProcess!=null && isProcess!= 0){
                        if(isProcess==1){
                            tv_cope_status.setText("[已接受]");
                        }else{
                            tv_cope_status.setText("[已拒绝]");
                        }
                    }else{
                        tv_cope_status.setText("[待处理]");
                    }
                }
            }

        }

        @Override
        public int getContentViewResId() {
            return R.layout.include_sysmsg;
        }

        @Override
        public void initBodyView(View parentView) {
            tv_msg_title = (TextView) parentView.findViewById(R.id.tv_msg_title);
            tv_cope_status = (TextView) parentView.findViewById(R.id.tv_cope_status);
            tv_msg_pubtime = (TextView) parentView.findViewById(R.id.tv_msg_pubtime);
            tv_msg_content = (TextView) parentView.findViewById(R.id.tv_msg_content);
        }
    }

    public class InsuranceMessageHolder extends UrlRequestHolder {
        public InsuranceMessageHolder(Context context, int messageType, String messageName) {
            super(context, messageType, messageName);
        }

        @Override
        public void bindBodyData(PushMsg pushMsg) {
            tv_tip_text.setText(pushMsg.getMsgSummary());
            setTime(tv_date, pushMsg.getCreateTime());
            waybillId = pushMsg.getWaybillId();
        }

        @Override
        public void initBodyView(View parentView) {
            tv_date = (TextView) parentView.findViewById(R.id.tv_date);
            tv_tip_text = (TextView) parentView.findViewById(R.id.tv_tip_text);
            ViewUtil.setDrawableLeft(getActivity(), tv_tip_text, R.drawable.icon_msg_insurance);
        }

        @Override
        public int getContentViewResId() {
            return R.layout.include_insurance_info;
        }

        @Override
        public void initFooterView() {
            btn_waybill_detail.setText("保单详情");
            btn_waybill_detail.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_top_right)
    public void btnViewRouteClickListener(View v) {
        if (RepeatClickUtils.check()) {
            return;
        }
        if (waybillCarId != 0) {
            Bundle bundle = new Bundle();
            bundle.putLong("CAR_ID", waybillCarId);
            bundle.putLong("WAYBILL_ID", cargoId);
            bundle.putInt("type", 1);
            ActivityUtils.gotoModel(this, ViewItineraryActivity.class, bundle);
        }
    }

    @OnClick(R.id.btn_accept)
    public void btnAcceptOnClickListener(View v) {
        if (RepeatClickUtils.check()) {
            return;
        }
        if(mShipperPushFlag){
            if(mCargoOfferDialog==null){
                mCargoOfferDialog = new CargoOfferDialog();
            }
            mCargoOfferDialog.setOnOfferFinishListener(this);
            mCargoOfferDialog.showDialog(getSupportFragmentManager(),DIALOG_TAG);
        }else{
            processCopeStatus(true);
            CommonUtils.cancelNotify(this, (int) msgId);
        }
    }

    private static final String DIALOG_TAG = "DIALOG_TAG";

    @Override
    public void onOfferFinish(final String offer) {
        BDLocationService.startLocation(this, new ILocationResultListener() {
            @Override
            public void onLocationFinished(LocationHolder locationHolder) {
                LatLngConvert.locationToBd0911(locationHolder);
                final Map<String, Object> params = locationHolder.buildLocationMap();
                if (CommonUtils.isStringValid(offer)) {
                    params.put("offer", offer);
                }
                params.put("pushId", msgId);
                HttpClient.sendRequest(ShowPushMsgActivity.this, new HttpServicesHolder<QCargoServices, CommonIdResp>() {
                    @Override
                    public Observable<CommonIdResp> getHttpObservable(QCargoServices httpService) {
                        return httpService.qCargo(cargoId, app.getUserId_2(), params);
                    }

                }, new BaseHttpObserver<CommonIdResp>() {
                    @Override
                    public void onNext(CommonIdResp entityResp) {
                        tipEditResult(entityResp, true);
                    }

                });
            }
        });
    }


    private void processCopeStatus(final boolean accpet) {
        BDLocationService.startLocation(this, new ILocationResultListener() {
            @Override
            public void onLocationFinished(LocationHolder locationHolder) {
                LatLngConvert.locationToBd0911(locationHolder);
                doProcessCopeStatus(accpet, locationHolder);
            }
        });
    }

    private void doProcessCopeStatus(final boolean accpet, final LocationHolder locationHolder) {
        HttpServicesHolder httpServicesHolder;
        if (accpet) {
            TCAgent.onEvent(app, "接受运单");
            httpServicesHolder = new HttpServicesHolder<DriverAllowPushCargo, BaseResp>() {
                @Override
                public Observable<BaseResp> getHttpObservable(DriverAllowPushCargo httpService) {
                    return httpService.allowPushCargo(cargoId, msgId,app.getUserId_2(), locationHolder.buildLocationMap());
                }
            };
        } else {
            TCAgent.onEvent(app, "拒绝运单");
            httpServicesHolder = new HttpServicesHolder<DriverRefusePushCargo, BaseResp>() {
                @Override
                public Observable<BaseResp> getHttpObservable(DriverRefusePushCargo httpService) {
                    return httpService.refusePushCargo(cargoId, msgId,app.getUserId_2());
                }
            };
        }

        HttpClient.sendRequest(this, httpServicesHolder, new BaseHttpObserver<BaseResp>() {
            @Override
            public void onNext(BaseResp baseResp) {
                tipEditResult(baseResp, accpet);
            }

        });
    }

    /**
     * 处理接受/拒绝操作的响应结果
     *
     * @param baseResp
     * @param flag
     */
    private void tipEditResult(BaseResp baseResp, boolean flag) {
        LoggerCapture.log(">>> result=" + baseResp.getRescode() + ", " + baseResp.getMessage());

        int rescode = baseResp.getRescode();
        switch (rescode) {
            case 1200:
                // 清除缓存
                CacheUtils.removeAll(CacheCleanerHelper.getMsgCenterCargoDetailCacheKey(app.getUserId_2(), msgId));
                SharePrefsFileUtils.removeAll(context, "com.belvaro.driver_95ce8a38a2f62aef6a044341ffced02c", CacheCleanerHelper.getMsgCenterCargoDetailCacheKey(app.getUserId_2(), msgId));
                mRefreshFalg = true;
                v_line.setVisibility(View.GONE);
                rl_comgrp.setVisibility(View.GONE);
                tv_cope_status.setText("已接受");

                String contents = "恭喜你，抢到该货源啦～^ ^";
                if (!flag) {
                    tv_cope_status.setText("已拒绝");
                    contents = "操作成功！";
                }

                Toast.makeText(ShowPushMsgActivity.this.context, contents, Toast.LENGTH_SHORT).show();
                break;
            case 2024:
            case 20235:
                mRefreshFalg = true;
                // 货源已失效
                tv_cope_status.setText("已失效");
                showRefuseReqFunctionButtons();
                Toast.makeText(ShowPushMsgActivity.this.context, "货源已失效！", Toast.LENGTH_SHORT).show();
                break;
            case 2007://不能重复抢货源
                mRefreshFalg = true;
                tv_cope_status.setText("已处理");
                v_line.setVisibility(View.GONE);
                rl_comgrp.setVisibility(View.GONE);
                String text = "你已经处理过了！";
                if (flag) {
                    text = "你已经抢过啦！";
                }
                Toast.makeText(ShowPushMsgActivity.this.context, text, Toast.LENGTH_SHORT).show();
                break;
            case 20072:
                mRefreshFalg = true;
                tv_cope_status.setText("已失效");
                v_line.setVisibility(View.GONE);
                rl_comgrp.setVisibility(View.GONE);
                break;
            default:
                Toast.makeText(ShowPushMsgActivity.this.context, baseResp.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_back)
    public void btnBackOnClickListener(View v) {
        if (RepeatClickUtils.check()) {
            return;
        }

        onBackEvent();
    }

    @Override
    public void onBackEvent() {
        // 处理消息后通知消息刷新
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("currIndex", currIndex);

        Intent intent = getIntent();
        intent.putExtras(bundle);


        if (mRefreshFalg) {
            setResult(-1, intent);
        }
        finish();
    }

    /**
     * 查看详情
     */
    @OnClick(R.id.btn_waybill_detail)
    public void btnCargoDetailOnClickListener(View v) {
        if (RepeatClickUtils.check()) {
            return;
        }
        //空车路线订阅相关
        if(msgType == 16){
            Bundle dataBundle = new Bundle();
            dataBundle.putLong("empty_car_id", msgId);
            ActivityUtils.gotoModel(context, ScbscriptionRouteCargosActivity.class, dataBundle);
            return;
        }
        if(msgType == 50){
            //打开保单详情
            Bundle dataBundle = new Bundle();
            dataBundle.putLong("insuranceId", waybillId);
            ActivityUtils.gotoModel(context, InsuranceDetailActivity.class, dataBundle);
            return;
        }

        Bundle msg = new Bundle();
        msg.putString("CALL_BACK_ACTIVITY_NAME","com.belvaro.driver.ui.MsgCenterCargoInfoActivity");
        msg.putString("ORIGIN_CALL_BACK_ACTIVITY_NAME","com.belvaro.driver.ui.MsgCenterCargoInfoActivity");
        msg.putLong("waybillId", cargoId);
        msg.putLong("msgId", msgId);
        msg.putInt("msgType", msgType);

        if(mPushMsgCargoDetailResp!=null){
            Waybill waybill = mPushMsgCargoDetailResp.getWaybill();
            WaybillJumpLogic.jumpToWaybillD(getActivity(), 10,waybill,msg,position);
        }
    }

    @OnClick(R.id.btn_refuse)
    public void btnRefuseOnClickListener(View v) {
        if (RepeatClickUtils.check()) {
            return;
        }
        processCopeStatus(false);
        CommonUtils.cancelNotify(this, (int) msgId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msgcenter_cargoinf);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        onInit();
        FunnyView.inject(this);
        initExtras();
        initViews();
        processRequest();
        // 恢复报价对话框
        if (null != savedInstanceState) {
            mCargoOfferDialog = (CargoOfferDialog) getSupportFragmentManager().getFragment(savedInstanceState,DIALOG_TAG);
        }
    }

    private void processRequest() {

        if(msgType==16){//空车订阅
            initEmptyCarRouteCargosInfo();
        }else if (StringUtils.isEmpty(data_json)) {
            holder.requestPushMsgDetail(this,msgType);
        } else {
            holder.handlePushMsgJson(BaseEntityBuilder.getTemplateResult(data_json, PushMsgCargoDetailResp.class));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCargoOfferDialog != null && mCargoOfferDialog.isAdded()) {
            // 保存报价对话框
            getSupportFragmentManager().putFragment(outState, DIALOG_TAG, mCargoOfferDialog);
        }
    }


    private void setRating(RatingBar ratingBar, float value) {
        if (ratingBar != null) {
            ratingBar.setRating(value);
        }
    }

    // 0："待处理"2："已拒绝"1："已接受"
    private void showQCargoFunctionButtons(Integer isProcess) {
        if (isProcess != null && isProcess != 0) {
            // 1已接受 ，2拒绝
            if (isProcess == 1) {
                tv_cope_status.setText("已接受");
                showAcceptedReqFunctionButtons();
            } else if (isProcess == 2) {
                tv_cope_status.setText("已拒绝");
                showRefuseReqFunctionButtons();
            } else if (isProcess == 3) {
                tv_cope_status.setText("已失效");
                showRefuseReqFunctionButtons();
            }
        } else {
            tv_cope_status.setText("待处理");
            v_line.setVisibility(View.VISIBLE);
            rl_comgrp.setVisibility(View.VISIBLE);
            btn_refuse.setVisibility(View.VISIBLE);
            btn_accept.setVisibility(View.VISIBLE);
            btn_waybill_detail.setVisibility(View.GONE);
        }
    }

    private void showWaybillCarStatus(int waybillcar_status) {
        if (waybillcar_status == 1) {
            tv_cope_status.setText("已接受");
            btn_waybill_detail.setVisibility(View.VISIBLE);
        } else if (waybillcar_status == 3) {
            tv_cope_status.setText("运输中");
            btn_waybill_detail.setVisibility(View.VISIBLE);
        } else if (waybillcar_status == 4) {// 已运达
            tv_cope_status.setText("已运达");
            btn_waybill_detail.setVisibility(View.VISIBLE);
        } else if (waybillcar_status == 8) {
            tv_tip_text.setText("您已取消该运单！");
            tv_cope_status.setText("已取消");
            btn_waybill_detail.setVisibility(View.GONE);
        } else if (waybillcar_status == 9) {
            tv_tip_text.setText("已取消您的运单！");
            tv_cope_status.setText("已取消");
            btn_waybill_detail.setVisibility(View.GONE);
        } else if (waybillcar_status == 10) {
            tv_tip_text.setText("已支付");
            tv_cope_status.setText("已取消");
            btn_waybill_detail.setVisibility(View.GONE);
        } else if (waybillcar_status == 11) {
            tv_tip_text.setText("已退款");
            tv_cope_status.setText("已取消");
            btn_waybill_detail.setVisibility(View.GONE);
        }

        v_line.setVisibility(View.VISIBLE);
        rl_comgrp.setVisibility(View.VISIBLE);
        btn_refuse.setVisibility(View.GONE);
        btn_accept.setVisibility(View.GONE);
    }

    private void showAcceptedReqFunctionButtons() {
        v_line.setVisibility(View.VISIBLE);
        rl_comgrp.setVisibility(View.VISIBLE);
        btn_refuse.setVisibility(View.GONE);
        btn_accept.setVisibility(View.GONE);
        btn_waybill_detail.setVisibility(View.VISIBLE);
    }

    private void showRefuseReqFunctionButtons() {
        v_line.setVisibility(View.GONE);
        rl_comgrp.setVisibility(View.GONE);
        btn_refuse.setVisibility(View.GONE);
        btn_accept.setVisibility(View.GONE);
        btn_waybill_detail.setVisibility(View.GONE);
    }

    public void callFreightDept(String startLocation, String endLocation) {

        boolean hasLocation1 = StringUtils.isNotEmpty(startLocation);
        boolean hasLocation2 = StringUtils.isNotEmpty(endLocation);
        if (hasLocation1 && hasLocation2) {
            CommonUtils.saveCall(app, frightId, app.getUserId_2());
            PhoneCallListDialog phonecall = new PhoneCallListDialog(getActivity());
            phonecall.updatePhone1(startLocation);
            phonecall.updatePhone2(endLocation);
            phonecall.show();
        } else if (hasLocation1) {
            CommonUtils.saveCall(app, frightId, app.getUserId_2());
            CallActivity.makeCall(this, startLocation);
        } else if (hasLocation2) {
            CommonUtils.saveCall(app, frightId, app.getUserId_2());
            CallActivity.makeCall(this, endLocation);
        }


    }

    /**
     * 绑定订单数据
     *
     * @param cargo
     */
    private void renderCargo(Waybill cargo) {
        view_cargo_city_layout.setStartCity(cargo.getDepartureCity());
        view_cargo_city_layout.setStartDetailedAddr(cargo.getDeparturePoint());
        view_cargo_city_layout.setEndCity(cargo.getArrivalCity());
        view_cargo_city_layout.setEndDetailedAddr(cargo.getArrivalPoint());
        tv_cargo_type.setText(cargo.getCargoType());
        String num = cargo.getCargoNum();
        if (StringUtils.isNotEmpty(num) && num.equals("不详")) {
            tv_cargo_weight.setText("数量不详");
        } else {
            tv_cargo_weight.setText(cargo.getCargoNum());
        }

        String freight = cargo.getFreight();
        if (StringUtils.isNotEmpty(freight) && freight.equals("面议")) {
            tv_freight.setText("运费面议");
        } else {
            tv_freight.setText(cargo.getFreight());
        }
    }

    public void setTime(TextView date, Date buildDate) {
        CharSequence time = DateTimeUtils.formatDateTime(buildDate, "yyyy-MM-dd HH:mm:ss");
        date.setText(time);

    }

    public abstract class UrlRequestHolder extends MessageTemplateHolder {
        public UrlRequestHolder(Context context, int messageType) {
            super(context, messageType);
        }

        public UrlRequestHolder(Context context, int messageType, String messageName) {
            super(context, messageType, messageName);
        }

        @Override
        public HttpServicesHolder<IMessageService,PushMsgCargoDetailResp> createMsgRequest(
                final int type) {
            return new HttpServicesHolder<IMessageService, PushMsgCargoDetailResp>() {
                @Override
                public Observable<PushMsgCargoDetailResp> getHttpObservable(final IMessageService httpService) {
                    if (type <= 1) {
                        return httpService.getSystemMessageDetail(strMsgId);
                    }else{
                        return httpService.getMessageDetail(app.getUserId_2(),msgId);
                    }
                }
            };
        }

        @Override
        public void handleMsgDetailResp(final PushMsgCargoDetailResp pushMsgCargoDetailResp) {
            mPushMsgCargoDetailResp = pushMsgCargoDetailResp;
            switch (pushMsgCargoDetailResp.getRescode()) {
                case 1200:
                    if(holder!=null){
                        holder.setPushMsgCargoDetailResp(pushMsgCargoDetailResp);
                    }
                    break;
                case 2024:
                case 20235:
                    tv_cope_status.setText("已失效");
                    showRefuseReqFunctionButtons();
                    Toast.makeText(ShowPushMsgActivity.this.context, "货源已失效！", Toast.LENGTH_SHORT).show();

                    break;
                case 2007:// 已经抢过该货源，不能重复抢货源
                    tv_cope_status.setText("已失效");
                    showRefuseReqFunctionButtons();
                    Toast.makeText(ShowPushMsgActivity.this.context, "您已经抢过该货源了，不能重复抢货源！", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    showRefuseReqFunctionButtons();
                    Toast.makeText(ShowPushMsgActivity.this.context, pushMsgCargoDetailResp.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Strategy 客服消息处理
     */
    public class CustomerServiceMessageHolder extends UrlRequestHolder {

        public boolean showCopeStatus = true;

        public CustomerServiceMessageHolder(Context context, int messageType, String messageName){
            this(context,messageType,messageName,true);
        }
        public CustomerServiceMessageHolder(Context context, int messageType, String messageName, boolean showCopeStatus){
            super(context,messageType,messageName);
            this.showCopeStatus = showCopeStatus;
        }

        @Override
        public void bindBodyData(PushMsg pushMsg) {
            tv_msg_title.setText(pushMsg.getMsgTitle());
            setTime(tv_msg_pubtime, pushMsg.getCreateTime());

            if (!TextUtils.isEmpty(pushMsg.getMsgSummary()) && !"null".equals(pushMsg.getMsgSummary())) {
                tv_msg_content.setText(pushMsg.getMsgSummary());
            } else {
                tv_msg_content.setText(pushMsg.getMsgContent());
            }
            final Intent intent = new Intent();
            // 3 表示认证未通过，需要重新认证
            Integer authentication = pushMsg.getAuthentication();
            if(authentication!=null && authentication==3){
                btn_waybill_detail.setVisibility(View.VISIBLE);
                rl_comgrp.setVisibility(View.VISIBLE);
                btn_waybill_detail.setBackgroundResource(R.drawable.btn_orange_angle_selector);
                btn_waybill_detail.setText("重新认证");

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_comgrp.getLayoutParams();
                params.setMargins(0,10,0,0);
                rl_comgrp.setLayoutParams(params);

                Integer authenticationType = pushMsg.getAuthenticationType();
                final int siji = AuthenticationType.SIJI_AUDIT.getAuthenticationType();
                final int chezhu = AuthenticationType.OWNER_PERSONNAL_AUDIT.getAuthenticationType();
                if(authenticationType==siji){
                    intent.setClass(ShowPushMsgActivity.this.context, AuthDriverActivity.class);
                }else if(authenticationType==chezhu){
                    intent.setClass(ShowPushMsgActivity.this.context, AuthCarOwnerActivity.class);
                }else{
                    btn_waybill_detail.setVisibility(View.GONE);
                }

                btn_waybill_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }

        @Override
        public int getContentViewResId() {
            return R.layout.include_custom_service;
        }

        @Override
        public void initBodyView(View parentView) {
            tv_msg_title = (TextView) parentView.findViewById(R.id.tv_msg_title);
            tv_cope_status = (TextView) parentView.findViewById(R.id.tv_cope_status);
            tv_msg_pubtime = (TextView) parentView.findViewById(R.id.tv_msg_pubtime);
            tv_msg_content = (TextView) parentView.findViewById(R.id.tv_msg_content);
        }
    }
    /**
     * Strategy 电子围栏 计划调度 处理
     *
     */
    public class RoutePlanningMessageHolder extends UrlRequestHolder {

        public RoutePlanningMessageHolder(Context context, int messageType, String messageName) {
            super(context, messageType, messageName);
        }

        @Override
        public void onSetPushMsgCargoDetail(PushMsgCargoDetailResp pushMsgCargoDetailResp) {
            PushMsg pushMsg = pushMsgCargoDetailResp.getPushMsg();
            Waybill waybill = pushMsgCargoDetailResp.getWaybill();

            if (pushMsg != null)
                waybillId = pushMsg.getWaybillId();
            if(PushMsgType.isElectricFenceMessage(messageType)){
                String desc="";
                if(waybill!=null){
                    desc+=(waybill.getCargoType()+" ");
                    desc+=(waybill.getCargoNum()+" ");
                    desc+=waybill.getFreight();
                }
                if (desc != null)
                    wayDistance.setText(desc);
            }else{

                PushMsgContact pushMsgContact = pushMsgCargoDetailResp.getContact();
                if (pushMsgContact !=null){
                    waybillCarId = pushMsgContact.getWaybillCarId();
                    DecimalFormat df = new DecimalFormat("0.0");
                    double x = pushMsgContact.getDistance()/1000.0;
                    String txt = "总里程: 约"+df.format(x)+"公里";
                    wayDistance.setText(txt);
                }
            }


            if (pushMsg != null) {
                setTime(tv_date, pushMsg.getCreateTime());
                tv_tip_text.setText(pushMsg.getMsgSummary());
            }
            if (waybill != null) {
                view_cargo_city_layout.setStartCity(waybill.getDepartureCity());
                view_cargo_city_layout.setStartDetailedAddr(waybill.getDeparturePoint());
                view_cargo_city_layout.setEndCity(waybill.getArrivalCity());
                view_cargo_city_layout.setEndDetailedAddr(waybill.getArrivalPoint());
                String freightDeptName = waybill.getFreightDeptName(); //项目名称
                if (!TextUtils.isEmpty(freightDeptName) && !"null".equals(freightDeptName)) {
                    tv_msg_content.setText(freightDeptName);
                    tv_msg_content.setVisibility(View.VISIBLE);
                } else {
                    tv_msg_content.setVisibility(View.GONE);
                }

            }
            btn_waybill_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("CAR_ID", waybillCarId);
                    bundle.putInt("type", 1);
                    bundle.putLong("WAYBILL_ID", waybillId);
                    ActivityUtils.gotoModel(ShowPushMsgActivity.this, ViewItineraryActivity.class, bundle);
                }
            });
        }


        @Override
        public void initFooterView() {
            super.initFooterView();
            if(msgType==82){
                showAcceptedReqFunctionButtons();
                btn_waybill_detail.setText("查看行程");
                btn_waybill_detail.setBackgroundResource(R.drawable.btn_orange_line);
                btn_waybill_detail.setTextColor(getResources().getColor(R.color.btn_textcolor_orange_white));
            }else{
                v_line.setVisibility(View.GONE);
            }

        }
        @Override
        public int getContentViewResId() {
            return R.layout.item_msg_planning_formation;
        }

        @Override
        public void initBodyView(View parentView) {
            tv_date = (TextView) parentView.findViewById(R.id.tv_date);
            tv_tip_text = (TextView) parentView.findViewById(R.id.tv_tip_text);
            view_cargo_city_layout = (CargoCityLayout) parentView.findViewById(R.id.view_cargo_city_layout);
            wayDistance = (TextView) parentView.findViewById(R.id.wayDistance);
            tv_msg_content = (TextView) parentView.findViewById(R.id.projectName); //项目名称
        }
    }

    /**
     * 转账 消息处理
     */
    public class TransferMsgMessageHolder extends UrlRequestHolder {

        public TransferMsgMessageHolder(Context context, int messageType, String messageName) {
            super(context, messageType, messageName);
        }

        @Override
        public void bindBodyData(PushMsg pushMsg) {
            tv_tip_text.setText(pushMsg.getMsgSummary());
            setTime(tv_date, pushMsg.getCreateTime());
            ViewUtil.setDrawableLeft(getActivity(), tv_tip_text, R.drawable.icon_msg_pay);
        }

        @Override
        public int getContentViewResId() {
            return R.layout.include_insurance_info;
        }

        @Override
        public void initBodyView(View parentView) {
            tv_date = (TextView) parentView.findViewById(R.id.tv_date);
            tv_tip_text = (TextView) parentView.findViewById(R.id.tv_tip_text);
        }
    }


    /**
     * 支付/退款消息
     *
     */
    public class PayMessageHolder extends UrlRequestHolder {
        public PayMessageHolder(Context context, int messageType, String messageName) {
            super(context, messageType, messageName);
        }

        @Override
        public void onSetPushMsgCargoDetail(PushMsgCargoDetailResp pushMsgCargoDetailResp) {
            Waybill waybill = pushMsgCargoDetailResp.getWaybill();
            if (waybill != null) {
                frightId = waybill.getFreightDeptId();
                PushMsg pushMsg = pushMsgCargoDetailResp.getPushMsg();
                if (pushMsg != null)
                    setTime(tv_date, pushMsg.getCreateTime());
                renderCargo(waybill);

                PushMsgContact contact = pushMsgCargoDetailResp.getContact();

                renderTopButton(waybill,contact);

                String companyName = waybill.getFreightDeptName();

                setText(tv_contact_name, companyName);
                setText(tv_contact_company_name, waybill.getFreightDeptName());


                if (contact != null) {
                    setText(tv_contact_name, contact.getManagerName());
                    setText(tv_contact_company_name, contact.getFreightDeptName());
                    setText(tv_contact_mobile, contact.getFreightDeptMobileNo());
                    setText(tv_second_phone_number, contact.getBackupMobileNo());

                    if (!TextUtils.isEmpty(contact.getFreightDeptCredit())) {
                        setRating(rb_credit, ValueHelper.convertFloat(contact.getFreightDeptCredit(), 2));
                    }


                }

                companyName = companyName == null ? "" : companyName;
                int length = companyName.length();
                cargoId = waybill.getId();
                if (msgType == 64) {
                    if (pushMsg != null)
                        tv_tip_text.setText(pushMsg.getMsgSummary());
                    tv_cope_status.setVisibility(View.GONE);
                    ViewUtil.setDrawableLeft(getActivity(), tv_tip_text, R.drawable.icon_msg_pay);
                } else if (msgType == 61) {
                    SpannableString msp = new SpannableString(companyName + "提出退款申请！");
                    msp.setSpan(new ForegroundColorSpan(Color.RED), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_tip_text.setText(msp);
                    ViewUtil.setDrawableLeft(getActivity(), tv_tip_text, R.drawable.icon_msg_pay);

                } else if (msgType == 62) {
                    SpannableString msp = new SpannableString(companyName + "拒绝退款申请！");
                    msp.setSpan(new ForegroundColorSpan(Color.RED), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_tip_text.setText(msp);
                    tv_cope_status.setVisibility(View.GONE);
                    ViewUtil.setDrawableLeft(getActivity(), tv_tip_text, R.drawable.icon_msg_pay);

                } else if (msgType == 60) {
                    if (pushMsg != null)
                        tv_tip_text.setText(pushMsg.getMsgSummary());
                    tv_cope_status.setVisibility(View.GONE);
                    ViewUtil.setDrawableLeft(getActivity(), tv_tip_text, R.drawable.icon_msg_pay);
                }

            }
        }

        @Override
        public int getContentViewResId() {
            return R.layout.include_cargo_info;
        }

        @Override
        public void initBodyView(View parentView) {
            tv_date = (TextView) parentView.findViewById(R.id.tv_date);
            tv_tip_text = (TextView) parentView.findViewById(R.id.tv_tip_text);
            tv_cope_status = (TextView) parentView.findViewById(R.id.tv_cope_status);
            view_cargo_city_layout = (CargoCityLayout) parentView.findViewById(R.id.view_cargo_city_layout);
            tv_cargo_type = (TextView) parentView.findViewById(R.id.tv_cargo_type);
            tv_cargo_weight = (TextView) parentView.findViewById(R.id.tv_cargo_weight);
            tv_freight = (TextView) parentView.findViewById(R.id.tv_freight);
            tv_contact_company_name = (TextView) parentView.findViewById(R.id.tv_contact_company_name);
            tv_contact_name = (TextView) parentView.findViewById(R.id.tv_contact_name);
            tv_contact_mobile = (TextView) parentView.findViewById(R.id.tv_contact_mobile);
            tv_second_phone_number = (TextView) parentView.findViewById(R.id.tv_second_phone_number);
            rb_credit = (RatingBar) parentView.findViewById(R.id.rb_credit);
            tv_project_name=(TextView) parentView.findViewById(R.id.tv_project_name);
        }
    }

    /**
     * 货主推送的货源消息
     */
    public class ShipperCargoMessageHolder extends UrlRequestHolder {
        public ShipperCargoMessageHolder(Context context, int messageType, String messageName) {
            super(context, messageType, messageName);
        }

        @Override
        public void onSetPushMsgCargoDetail(PushMsgCargoDetailResp pushMsgCargoDetailResp) {
            Waybill waybill = pushMsgCargoDetailResp.getWaybill();
            if (waybill != null) {
                frightId = waybill.getFreightDeptId();
                PushMsg pushMsg = pushMsgCargoDetailResp.getPushMsg();
                Integer isProcess = 0;
                if (pushMsg != null) {
                    isProcess = pushMsg.getIsProcess();
                    setTime(tv_date, pushMsg.getCreateTime());
                }

                renderCargo(waybill);

                PushMsgContact contact = pushMsgCargoDetailResp.getContact();
                renderTopButton(waybill,contact);

                setText(tv_contact_name, waybill.getShipperName());
                setText(tv_contact_company_name, waybill.getShipperCompanyName());

                if (contact != null) {
                    setText(tv_contact_name, contact.getContactName());
                    setText(tv_contact_company_name, contact.getCompanyName());
                    setText(tv_contact_mobile, contact.getContactMobileNo());
                    setText(tv_second_phone_number, contact.getCompanyTel());

                    if(img_call_phone != null && (StringUtils.isNotBlank(contact.getContactMobileNo()) || StringUtils.isNotBlank(contact.getCompanyTel()))){
                        img_call_phone.setSelected(true);
                    }
                }
                if (tv_project_name != null && CommonUtils.isStringValid(waybill.getFreightDeptName())){
                    tv_project_name.setText(waybill.getFreightDeptName());
                    tv_project_name.setVisibility(View.VISIBLE);
                }
                cargoId = waybill.getId();
                if(contact != null) {
                    String companyName = contact.getCompanyName() == null ? "" : contact.getCompanyName();
                    //抢单消息，运单的记录状态
                    if (msgType == 36) {
                        if (contact.getWaybillCarStatus() == 8) {//8:已取消的运单
                            SpannableString msp = new SpannableString("取消该运单！");
                            tv_cope_status.setText("已取消");
                            tv_tip_text.setText(msp);
                            showRefuseReqFunctionButtons();
                        } else if (contact.getWaybillCarStatus() == 9) {
                            SpannableString msp = new SpannableString(companyName + " 已删除该货源!");
                            msp.setSpan(new ForegroundColorSpan(Color.RED), 0, companyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_cope_status.setText("已删除");
                            tv_tip_text.setText(msp);
                            showRefuseReqFunctionButtons();
                        } else {

                            showWaybillCarStatus(contact.getWaybillCarStatus());
                            SpannableString msp = new SpannableString(companyName + "接受您的抢单！");
                            msp.setSpan(new ForegroundColorSpan(Color.RED), 0, companyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_tip_text.setText(msp);
                        }
                    } else if (msgType == 35) {  //推送消息
                        if (contact.getWaybillCarStatus() == 8) {//8:已取消的运单
                            SpannableString msp = new SpannableString("取消该运单！");
                            tv_cope_status.setText("已取消");
                            tv_tip_text.setText(msp);
                            showRefuseReqFunctionButtons();
                        } else if (contact.getWaybillCarStatus() == 9) {
                            SpannableString msp = new SpannableString(companyName + " 已删除该货源!");
                            msp.setSpan(new ForegroundColorSpan(Color.RED), 0, companyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_cope_status.setText("已删除");
                            tv_tip_text.setText(msp);
                            showRefuseReqFunctionButtons();
                        } else {
                            SpannableString msp = new SpannableString(companyName + "将货源推送给你啦！");
                            msp.setSpan(new ForegroundColorSpan(Color.RED), 0, companyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_cope_status.setText("待处理");
                            tv_tip_text.setText(msp);
                            showQCargoFunctionButtons(isProcess);
                        }

                    } else if (msgType == 37) {
                        tv_cope_status.setText("已拒绝");
                        SpannableString msp = new SpannableString(companyName + "拒绝您的抢单！");
                        msp.setSpan(new ForegroundColorSpan(Color.RED), 0, companyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_tip_text.setText(msp);
                        showRefuseReqFunctionButtons();
                    }
                }
                if (tv_project_name != null && CommonUtils.isStringValid(waybill.getFreightDeptName())){
                    tv_project_name.setText(waybill.getFreightDeptName());
                    tv_project_name.setVisibility(View.VISIBLE);
                }
                mShipperPushFlag = true;
            }
        }

        @Override
        public int getContentViewResId() {
            return R.layout.include_cargo_info_shippercars_v2;
        }

        @Override
        public void initBodyView(View parentView) {

            img_call_phone = parentView.findViewById(R.id.img_call_phone);
            img_call_phone.setOnClickListener(onCallClickedListener);

            tv_date = (TextView) parentView.findViewById(R.id.tv_date);
            tv_tip_text = (TextView) parentView.findViewById(R.id.tv_tip_text);
            tv_cope_status = (TextView) parentView.findViewById(R.id.tv_cope_status);
            view_cargo_city_layout = (CargoCityLayout) parentView.findViewById(R.id.view_cargo_city_layout);
            tv_cargo_type = (TextView) parentView.findViewById(R.id.tv_cargo_type);
            tv_cargo_weight = (TextView) parentView.findViewById(R.id.tv_cargo_weight);
            tv_freight = (TextView) parentView.findViewById(R.id.tv_freight);
            tv_contact_company_name = (TextView) parentView.findViewById(R.id.tv_contact_company_name);
            tv_contact_name = (TextView) parentView.findViewById(R.id.tv_contact_name);
            tv_contact_mobile = (TextView) parentView.findViewById(R.id.tv_contact_mobile);
            tv_second_phone_number = (TextView) parentView.findViewById(R.id.tv_second_phone_number);
            tv_project_name=(TextView) parentView.findViewById(R.id.tv_project_name);
        }
    }

    /**
     * 货源消息处理
     *
     */
    public class CargoMessageHolder extends UrlRequestHolder {
        public CargoMessageHolder(Context context, int messageType, String messageName) {
            super(context, messageType, messageName);
        }

        @Override
        public void onSetPushMsgCargoDetail(PushMsgCargoDetailResp pushMsgCargoDetailResp) {
            Waybill waybill = pushMsgCargoDetailResp.getWaybill();
            if (waybill == null) {
                waybill = new Waybill();
            }

            if (waybill != null) {
                frightId = waybill.getFreightDeptId();
                PushMsg pushMsg = pushMsgCargoDetailResp.getPushMsg();
                Integer isProcess = pushMsg.getIsProcess();
                setTime(tv_date, pushMsg.getCreateTime());
                renderCargo(waybill);

                PushMsgContact contact = pushMsgCargoDetailResp.getContact();

                renderTopButton(waybill,contact);

                String companyName = waybill.getFreightDeptName();

                setText(tv_contact_name, companyName);
                setText(tv_contact_company_name, waybill.getFreightDeptName());

                if (contact != null) {
                    setText(tv_contact_name, contact.getManagerName());
                    setText(tv_contact_company_name, contact.getFreightDeptName());
                    setText(tv_contact_mobile, contact.getFreightDeptMobileNo());
                    setText(tv_second_phone_number, contact.getBackupMobileNo());

                    if (!TextUtils.isEmpty(contact.getFreightDeptCredit())) {
                        setRating(rb_credit, ValueHelper.convertFloat(contact.getFreightDeptCredit(), 2));
                    }


                }
                companyName = companyName == null ? "" : companyName;
                int length = companyName.length();
                cargoId = waybill.getId();
                if (msgType == 23) {
                    SpannableString msp = new SpannableString(companyName + "接受您的抢单！");
                    msp.setSpan(new ForegroundColorSpan(Color.RED), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_tip_text.setText(msp);
                    if (contact != null) {
                        showWaybillCarStatus(contact.getWaybillCarStatus());
                    }
                } else if (msgType == 24) {
                    SpannableString msp = new SpannableString(companyName + "拒绝您的抢单！");
                    msp.setSpan(new ForegroundColorSpan(Color.RED), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_tip_text.setText(msp);
                    tv_contact_mobile.setVisibility(View.VISIBLE);
                    tv_second_phone_number.setVisibility(View.VISIBLE);
                    tv_cope_status.setText("已拒绝");
                    showRefuseReqFunctionButtons();
                } else if (msgType == 25) {
                    SpannableString msp = new SpannableString(companyName + "取消运单！");
                    msp.setSpan(new ForegroundColorSpan(Color.RED), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_tip_text.setText(msp);
                    tv_cope_status.setText("已取消");
                    showRefuseReqFunctionButtons();
                } else if (msgType == 13) {
                    if (contact != null) {
                        // 转赠货源的车主信誉度
                        String driverCredit = contact.getDriverCredit();

                        if (StringUtils.isEmpty(driverCredit)) {
                            driverCredit = "3.0";
                        }

                        float credit = DigitUtil.orgParseFloat(driverCredit);
                        setRating(rb_credit, credit);

                        tv_contact_mobile.setText(contact.getDriverMobileNo());

                        companyName = contact.getDriverName() == null ? "" : contact.getDriverName();
                    }
                    tv_second_phone_number.setText("");
                    SpannableString msp = new SpannableString(companyName + "将货源转赠给你啦！");
                    msp.setSpan(new ForegroundColorSpan(Color.RED), 0, companyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_tip_text.setText(msp);
                    showQCargoFunctionButtons(isProcess);
                } else if (msgType == 22) { // 22.推送给用户
                    if (contact != null) {
                        // 推送货源的货主信誉度
                        String freightCredit = contact.getFreightDeptCredit();
                        if (StringUtils.isEmpty(freightCredit)) {
                            freightCredit = "3.0";
                        }
                        float credit = DigitUtil.orgParseFloat(freightCredit);
                        setRating(rb_credit, credit);
                    }
                    SpannableString msp = new SpannableString(companyName + "将货源推送给你啦！");
                    msp.setSpan(new ForegroundColorSpan(Color.RED), 0, companyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_tip_text.setText(msp);
                    showQCargoFunctionButtons(isProcess);
                } else {

                    String freightDeptName = waybill.getFreightDeptName();

                    setText(tv_contact_name, freightDeptName);
                    setText(tv_contact_company_name, waybill.getFreightDeptName());

                    if (contact != null) {
                        setText(tv_contact_name, contact.getContactName());
                        setText(tv_contact_company_name,contact.getFreightDeptName());
                        setText(tv_contact_mobile, contact.getFreightDeptMobileNo());
                        setText(tv_second_phone_number, contact.getBackupMobileNo());
                    }
                }
            }
        }

        @Override
        public int getContentViewResId() {
            return R.layout.include_cargo_info;
        }

        @Override
        public void initBodyView(View parentView) {
            tv_date = (TextView) parentView.findViewById(R.id.tv_date);
            tv_tip_text = (TextView) parentView.findViewById(R.id.tv_tip_text);
            tv_cope_status = (TextView) parentView.findViewById(R.id.tv_cope_status);
            view_cargo_city_layout = (CargoCityLayout) parentView.findViewById(R.id.view_cargo_city_layout);
            tv_cargo_type = (TextView) parentView.findViewById(R.id.tv_cargo_type);
            tv_cargo_weight = (TextView) parentView.findViewById(R.id.tv_cargo_weight);
            tv_freight = (TextView) parentView.findViewById(R.id.tv_freight);
            tv_contact_company_name = (TextView) parentView.findViewById(R.id.tv_contact_company_name);
            tv_contact_name = (TextView) parentView.findViewById(R.id.tv_contact_name);
            tv_contact_mobile = (TextView) parentView.findViewById(R.id.tv_contact_mobile);
            tv_second_phone_number = (TextView) parentView.findViewById(R.id.tv_second_phone_number);
            rb_credit = (RatingBar) parentView.findViewById(R.id.rb_credit);
            tv_project_name=(TextView) parentView.findViewById(R.id.tv_project_name);
        }
    }

    /**
     * Summary:初始化空车订阅路线body
     */
    public class EmptyCarMessageHolder extends UrlRequestHolder {
        public EmptyCarMessageHolder(Context context, int messageType, String messageName) {
            super(context, messageType, messageName);
        }

        @Override
        public void bindBodyData(PushMsg pushMsg) {
            view_cargo_city_layout.setStartCity(departureCity);
            view_cargo_city_layout.setEndCity(arrivalCity);
            tv_msg_content.setText("您订阅的路线有新货源啦～");
        }

        @Override
        public int getContentViewResId() {
            return R.layout.include_emptycar_cargos_info;
        }

        @Override
        public void initBodyView(View parentView) {
            view_cargo_city_layout = (CargoCityLayout) parentView.findViewById(R.id.view_cargo_city_layout);
            tv_msg_content = (TextView) parentView.findViewById(R.id.tv_msg_content);
        }

        @Override
        public void initFooterView() {
            showAcceptedReqFunctionButtons();
            btn_waybill_detail.setText("立即查看");
        }
    }

    /***
     * 根据运单来源和车辆状态决定是否显示查看行程按钮
     * @param cargo
     * @param contact
     */
    private void renderTopButton(Waybill cargo,PushMsgContact contact) {
        if (contact != null) {
            waybillCarId = contact.getRecipientId();
            int waybillcar_status = contact.getWaybillCarStatus();
            if (cargo.getWaybillFrom() == 1) {
                if (waybillcar_status == 3
                        || waybillcar_status == 1) {
                    btn_top_right.setVisibility(View.VISIBLE);
                    btn_top_right.setText("查看行程");
                } else {
                    btn_top_right.setVisibility(View.GONE);
                }
            } else if (cargo.getWaybillFrom() == 2) {
                if (cargo.getWaybillStatus() == 2) {
                    if (waybillcar_status == 3
                            || waybillcar_status == 1) {
                        btn_top_right.setVisibility(View.VISIBLE);
                        btn_top_right.setText("查看行程");
                    } else {
                        btn_top_right.setVisibility(View.GONE);
                    }
                } else {
                    btn_top_right.setVisibility(View.GONE);
                }

            } else {
                btn_top_right.setVisibility(View.GONE);
            }
        } else {
            btn_top_right.setVisibility(View.GONE);
        }
    }

}
