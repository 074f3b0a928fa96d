/*
 * Lets a driver submit load or unload weights and photos for one waybill, then posts them to a
 * server. Intent extras set the waybill id, the mode (2 means unload, anything else means load)
 * and a unit string. onCreate turns the unit string into a unit code that decides which weight
 * fields the embedded fragment shows and which input filters they use. The commit handler checks
 * the fragment's values and fills an ArriveBean, then requests the device location, attaches it,
 * and sends the bean to the arrive or loading endpoint. On success it broadcasts a status change
 * and finishes with result code 2.
 */
package com.belvaro.driver.ui.waybill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.belvaro.common.constant.AppCfgConstant;
import com.belvaro.common.constant.RegexFilters;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.mapentity.Location;
import com.belvaro.common.entity.mapentity.LocationHolder;
import com.belvaro.common.interfaces.locationImp.ILocationResult;
import com.belvaro.common.location.BDLocationService;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.LatLngConvert;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.appUtils.AndroidUtil;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.views.titleview.ToolBar;
import com.belvaro.driver.R;
import com.belvaro.driver.resp.ArriveBean;
import com.belvaro.driver.service.api.waybill.ConfirmCargoArriveServices;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

/**
 * 专线司机提交到达/装车凭证
 */
public class UploadSpecialWaybillInfoActivity extends CommonAbstractBaseActivity {

    @ViewResource("toolBar")
    public ToolBar toolBar;
    @ViewResource("btn_commit")
    public View commitButton;
    /**
     * Found by layout id in onCreate; it owns the weight inputs and the photo list that the commit
     * handler reads.
     */
    public UploadInfoFragment uploadInfoFragment;

    /**
     * 运单Id
     */
    public long waybillId = 0L;
    /**
     * 编辑模式（2：卸货；其他：装货）
     */
    public int editMode = 0;

    /**
     * 是否必须上传图片
     */
    public static final String MUST_UPLOAD_PICTURE = "picture_must_be_fill";
    public boolean pictureMustBeFill = false;
    /**
     * 信息单位
     */
    public String unit;
    /**
     * 由单位解析出的单位编码
     */
    public int unitCode = 1;

    /**
     * Uses request code 0. The picture flag is put before the bundle is merged, so a bundle that
     * carries the same key replaces the flag.
     */
    public static void start(Activity activity, Bundle bundle, boolean pictureMustBeFillFlag) {
        Intent intent = new Intent(activity, UploadSpecialWaybillInfoActivity.class);
        intent.putExtra(MUST_UPLOAD_PICTURE, pictureMustBeFillFlag);
        if (bundle != null)
            intent.putExtras(bundle);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Same as the Activity overload, but the fragment starts the screen, so the fragment's
     * onActivityResult receives the result.
     */
    public static void start(Fragment fragment, Bundle bundle, boolean pictureMustBeFillFlag) {
        Intent intent = new Intent(fragment.getActivity(), UploadSpecialWaybillInfoActivity.class);
        intent.putExtra(MUST_UPLOAD_PICTURE, pictureMustBeFillFlag);
        if (bundle != null)
            intent.putExtras(bundle);
        fragment.startActivityForResult(intent, 0);
    }

    @Override
    public void getIntentParamter(Intent intent) {
        super.getIntentParamter(intent);
        // A missing extra leaves the default: id 0, mode 0 (load), picture flag false, and a null
        // unit.
        waybillId = intent.getLongExtra("WAYBILL_ID", 0L);
        editMode = intent.getIntExtra("EDIT_MODE", 0);
        pictureMustBeFill = intent.getBooleanExtra(MUST_UPLOAD_PICTURE, false);
        unit = getIntent().getStringExtra("UNIT");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_special_waybill);
        ViewInjector.inject(this);

        if (editMode == 2) {
            toolBar.setTitle("提交卸车凭证");
        } else {
            toolBar.setTitle("提交装车凭证");
        }
        uploadInfoFragment = (UploadInfoFragment) findFragmentById(R.id.uploadInfoFragment);
        // Replaces the default of 1 with the code parsed from the unit string, which is read from
        // the intent extra "UNIT".
        unitCode = AppCfgConstant.parseUnitInt(unit);
        // 这些单位按毛重、皮重录入，净重不可编辑
        if (unitCode == 1 || unitCode == 3 || unitCode == 11) {
            uploadInfoFragment.setTotalWeightLayoutVisibility(View.VISIBLE);
            uploadInfoFragment.setTailWeightLayoutVisibility(View.VISIBLE);
            uploadInfoFragment.setNegWeightLayoutVisibility(View.VISIBLE);
            // The net weight field is display-only for these units; hiding the clear icon also
            // stops the user from emptying it.
            ViewUtil.setViewClickable(uploadInfoFragment.negWeightEdit, false);
            uploadInfoFragment.negWeightEdit.setClearIconVisible(false);
            if (editMode == 2) {
                // Label flags: 1 is load with gross and tare, 2 is unload with gross and tare, 3
                // is load with net only, and 4 is unload with net only.
                uploadInfoFragment.switchLabelByFlag(2, unit);
            } else {
                uploadInfoFragment.switchLabelByFlag(1, unit);
            }
            // Unit code 1 uses the V2 tonnage filter; codes 3 and 11 use the V3 filter.
            if (unitCode == 1) {
                uploadInfoFragment.setTotalFilter(RegexFilters.TonnageInputFilterV2);
                uploadInfoFragment.setTailFilter(RegexFilters.TonnageInputFilterV2);
            } else {
                uploadInfoFragment.setTotalFilter(RegexFilters.TonnageInputFilterV3);
                uploadInfoFragment.setTailFilter(RegexFilters.TonnageInputFilterV3);
            }
        } else {
            // Any other unit shows only the net weight field, which stays editable and is limited
            // by the NoneDun filter.
            uploadInfoFragment.setTotalWeightLayoutVisibility(View.GONE);
            uploadInfoFragment.setTailWeightLayoutVisibility(View.GONE);
            uploadInfoFragment.setNegWeightLayoutVisibility(View.VISIBLE);
            if (editMode == 2) {
                uploadInfoFragment.switchLabelByFlag(4, unit);
            } else {
                uploadInfoFragment.switchLabelByFlag(3, unit);
            }
            uploadInfoFragment.setNegFilter(RegexFilters.TonnageInputFilterNoneDun);
        }
    }

    @OnClickEvent("btn_commit")
    public void btn_commit(View v) {
        // A click that RepeatClickUtils flags as a repeat returns before the button is disabled,
        // so the earlier click's state stays unchanged.
        if (RepeatClickUtils.check()) {
            return;
        }
        // The button stays disabled until validation fails (the catch re-enables it) or the
        // request finishes (onComplete re-enables it).
        commitButton.setEnabled(false);

        final ArriveBean arriveBean = new ArriveBean();
        arriveBean.setWaybillId(waybillId);
        arriveBean.setDriverId(app.getUserId_2());
        try {
            if (editMode == 2) {  // check unload confirm
                // Only unit code 1 submits gross and tare. Units 3 and 11 show the gross and tare
                // fields but fall through to the else branch; for example, unit 3 sends
                // getNegWeightData() as the received net weight.
                if (unitCode == 1) {
                    // A return of 1 rejects because of the gross weight and 2 because of the tare
                    // weight; any other value accepts both values.
                    int flagOnlyOneData = uploadInfoFragment.isTotalAndTailOnlyOneData();
                    if (flagOnlyOneData == 1) {
                        // The exception message is the text shown to the user by the dialog in the
                        // catch block.
                        throw new Exception("收货毛重必须大于0！");
                    } else if (flagOnlyOneData == 2) {
                        throw new Exception("收货皮重必须大于0！");
                    } else {
                        arriveBean.setReceiveGrossWeight(uploadInfoFragment.getTotalWeightData());
                        arriveBean.setReceiveTareWeight(uploadInfoFragment.getTailWeightData());
                    }
                } else {
                    arriveBean.setReceiveNetWeight(uploadInfoFragment.getNegWeightData());
                }
                // For unload the photos go into the invoice field; for load they go into
                // sendInvoice.
                arriveBean.setInvoice(uploadInfoFragment.getRefundReason().getPhotos());
            } else {                                    // check  load confirm
                if (unitCode == 1) {
                    int flagOnlyOneData = uploadInfoFragment.isTotalAndTailOnlyOneData();
                    if (flagOnlyOneData == 1) {
                        throw new Exception("发货毛重必须大于0！");
                    } else if (flagOnlyOneData == 2) {
                        throw new Exception("发货皮重必须大于0！");
                    } else {
                        arriveBean.setSendGrossWeight(uploadInfoFragment.getTotalWeightData());
                        arriveBean.setSendTareWeight(uploadInfoFragment.getTailWeightData());
                    }
                } else {
                    arriveBean.setSendNetWeight(uploadInfoFragment.getNegWeightData());
                }
                arriveBean.setSendInvoice(uploadInfoFragment.getRefundReason().getPhotos());
            }
            prepareArrive(arriveBean);
        } catch (Throwable e) {
            DialogUtils.showDefaultHintCustomDialog(context, e.getMessage());
            commitButton.setEnabled(true);
            return;
        }

        // The location is requested only after validation passes; the request is sent from inside
        // this callback, so submission waits for a location result.
        BDLocationService.startLocation(context, new ILocationResult() {
            @Override
            public void onLocationFinished(LocationHolder location) {
                Location location1 = new Location();
                if(location.isLocationSuccess()){
                    // The holder is converted in place through LatLngConvert before its latitude
                    // and longitude are copied.
                    LatLngConvert.locationToBd0911(location);
                    location1.setLat(location.getLatitude());
                    location1.setLng(location.getLongitude());
                    location1.setLocality(location.getAddress());
                }else{
                    // When location fails, the submission still goes ahead with coordinates 0.0,
                    // 0.0 and an empty locality instead of being blocked.
                    location1.setLat(0.0);
                    location1.setLng(0.0);
                    location1.setLocality("");
                }
                //获取当前位置后
                arriveBean.setLocation(location1);
                sendConfirmRequest(arriveBean);
            }
        });
    }

    private void prepareArrive(ArriveBean arriveBean) throws Throwable {
    }

    /**
     * 提交确认到达/确认装车请求
     * @param arriveBean
     */
    private void sendConfirmRequest(final ArriveBean arriveBean) {
        HttpClient.sendRequest(this, new HttpServicesHolder<ConfirmCargoArriveServices, BaseResp>() {
            @Override
            public Observable<BaseResp> getHttpObservable(ConfirmCargoArriveServices confirmCargoArriveServices) {
                // The mode picks the endpoint: confirmCargoArrive for mode 2, which matches the
                // receive fields set earlier, and confirmCargoLoading otherwise, which matches the
                // send fields.
                if (editMode == 2) {
                    return confirmCargoArriveServices.confirmCargoArrive(arriveBean);
                } else {
                    return confirmCargoArriveServices.confirmCargoLoading(arriveBean);
                }
            }
        }, new BaseHttpObserver<BaseResp>() {
            @Override
            public void handleResultOkResp(BaseResp baseResp) {
                onSubmitSuccess();
                // 发送确认到达，确认装车完毕的广播
                AndroidUtil.sendBroadcast(UploadSpecialWaybillInfoActivity.this.context, "com.belvaro.waybill.status.changed");
                ToastUtil.showMessage(baseResp.getMessage());
                // Result code 2 reaches the caller's onActivityResult for request code 0.
                UploadSpecialWaybillInfoActivity.this.setResult(2);
                UploadSpecialWaybillInfoActivity.this.finish();
            }

            @Override
            public void onComplete() {
                // Runs when the request completes and re-enables the button so the user can retry;
                // it is set before the parent completion handling runs.
                commitButton.setEnabled(true);
                super.onComplete();
            }
        });
    }

    private void onSubmitSuccess() {
        if (editMode == 2){
        }else{
        }
    }

}
