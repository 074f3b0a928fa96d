/*
 * Registers or claims a vehicle from photographed licenses. Confirm requires the driving-license
 * main-page photo, and also the road transport license photo unless isBluePlateCar is true. It
 * then builds a RegisterCarReq through AuthUtils and BeanUtils and sends it with type 1 when the
 * app user is the current driver, or 2 otherwise. The response code and the driver flag decide
 * which message appears. Every dialog goes through showDialogAndFinish, which sets RESULT_OK on
 * dismissal but calls finish() only when asked.
 */
package com.belvaro.driver.ui.cars;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.belvaro.authenticator.entity.license.DrivingLicenseEntity;
import com.belvaro.authenticator.entity.license.EnvironmentalChecklistEntity;
import com.belvaro.authenticator.entity.license.RoadTransportLicenseEntity;
import com.belvaro.authenticator.ui.BaseRegisterCarActivity;
import com.belvaro.authenticator.utils.AuthUtils;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.utils.BeanUtils;
import com.belvaro.common.utils.actUtils.IntentUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.driver.entity.req.RegisterCarReq;
import com.belvaro.driver.serverApi.ICarService;
import com.belvaro.driver.service.FkhApplication;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

public class AddNewCarWithAuthActiivty extends BaseRegisterCarActivity {
    /**
     * This response code is checked only in the non-driver branch, where it keeps the screen open
     * with the "already being claimed" message.
     */
    public static final int IS_AUTHING = 2007;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes from the "title" intent extra and falls back to the register-vehicle
        // text; the submit button always reads "submit for review".
        String title = IntentUtil.getString(getIntent(),"title", "注册车辆");
        initView(title, "提交审核");
    }

    @Override
    public boolean isGetCacheData() {
        return false;
    }

    /**
     * 注册车辆
     */
    @Override
    @OnClickEvent("btn_confirm")
    public void btn_confirm(View v) {
        if (RepeatClickUtils.check()) {
            return; //按钮重复点击
        }
        if (drivingLicense == null || StringUtils.isEmpty(drivingLicense.getVehicleLicensePicture())) {
            DialogUtils.showDefaultHintCustomDialog(this, "请拍摄机动车行驶证主页");
            return;
        }
        // Blue-plate cars skip the road transport license check; for all other cars its photo path
        // must be non-empty.
        if (!isBluePlateCar(drivingLicense)) {
            if (roadTransportLicense == null || StringUtils.isEmpty(roadTransportLicense.getVehicleOperatingPicture())) {
                DialogUtils.showDefaultHintCustomDialog(this, "请拍摄道路运输证");
                return;
            }
        }
            HttpClient.sendRequest(this, new HttpServicesHolder<ICarService, BaseResp>() {
                @Override
                public Observable<BaseResp> getHttpObservable(ICarService service) {
                    // environmentalChecklist is passed as it stands, with no null or photo check
                    // before the request is built.
                    RegisterCarReq registerCarReq=createRegisterCarReq(drivingLicense,roadTransportLicense,environmentalChecklist);
                    return service.independentAdd(app.isCurrentDriver() ? 1 : 2,app.getUserId_2(),registerCarReq);
                }
            },new BaseHttpObserver<BaseResp>() {
                @Override
                public void handleResultOkResp(BaseResp responseData) {
                    if(responseData!=null) {
                        if (!((FkhApplication) app).isCurrentDriver()) {
                            // Non-driver: IS_AUTHING shows the "being claimed" message and keeps
                            // the screen open, while any other OK code reports the claim as
                            // submitted and closes on dismiss. A driver always gets the
                            // "registration submitted" message and the screen closes.
                            if (responseData.getRescode() == IS_AUTHING) {
                                showDialog(AddNewCarWithAuthActiivty.this, "车辆已被其他车主认领中\n请稍后再试！\n联系客服：400-000-0000", false);
                            } else {
                                showAlertDialog(AddNewCarWithAuthActiivty.this, "已提交认领车辆\n审核通过后可查看该车辆");
                            }
                        }else {
                            showAlertDialog(AddNewCarWithAuthActiivty.this,"已提交注册车辆\n审核通过后可查看该车辆");
                        }
                    }
                }

                @Override
                public void handleResultOtherResp(BaseResp baseResp) {
                    // Non-OK responses show the server message without closing the screen.
                    showDialog(AddNewCarWithAuthActiivty.this, baseResp.getMessage(), false);
                }
            });

    }

    /**
     * 注册车辆
     */
    public RegisterCarReq createRegisterCarReq(DrivingLicenseEntity drivingLicense, RoadTransportLicenseEntity roadTransportLicense, EnvironmentalChecklistEntity environmentalChecklistEntity) {
        // The base request from AuthUtils is copied field by field into a RegisterCarReq, and
        // sijiId is then set to the current user id.
        RegisterCarReq registerCarReq= BeanUtils.copy(AuthUtils.createRegisterCarBase(drivingLicense,roadTransportLicense,environmentalChecklistEntity),RegisterCarReq.class);
        registerCarReq.setSijiId(app.getUserId_2());
        return registerCarReq;
    }
    /**
     * Static wrappers like this one let the anonymous observer call the private dialog methods.
     */
    public static void showDialog(AddNewCarWithAuthActiivty aty, String message, boolean isFinish) {
        aty.showDialogAndFinish(message,isFinish);
    }

    private void altDialog(String message) {
        // altDialog always closes the screen after dismissal.
        showDialogAndFinish(message,true);
    }

    private void showDialogAndFinish(String message,final boolean isFinsh){
        DialogUtils.showDefaultHintCustomDialog(this, message, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // RESULT_OK is set on every dismissal, even when isFinsh is false and the screen
                // stays open.
                setResult(RESULT_OK);
                if(isFinsh) {
                    finish();
                }
            }
        });
    }

    public static void showAlertDialog(AddNewCarWithAuthActiivty aty, String message) {
        aty.altDialog(message);
    }

}
