/*
 * Shows one vehicle's details fetched from the server and lets the user change them. The user can
 * open an edit screen, remove the vehicle, switch it between earth-truck and normal type with a
 * load volume, and set or clear it as the default car. onCreate reads the Vehicle passed in the
 * intent, injects views, sets up the toolbar and calls loadVehicleDetail. That stores the response
 * in carInfo and hands it to showCarInfo, which fills the views and attaches the toggle listeners.
 * The fields carInfo, vehicle and updatingDefault are shared by all these callbacks, and vehicle
 * must be set before any request is made.
 */
package com.belvaro.driver.ui.cars;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obnotia.engine.utils.util.TimeUtils;
import com.belvaro.authenticator.utils.CarUtils;
import com.belvaro.common.constant.GlobalConstant;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.driverbean.CarInfo;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.ui.input.RegexResultFilter;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.UIHelper;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.views.titleview.ToolBar;
import com.belvaro.driver.R;
import com.belvaro.driver.entity.CarData;
import com.belvaro.driver.entity.Vehicle;
import com.belvaro.driver.request.ChangeVehicleTypeReq;
import com.belvaro.driver.resp.SetDefaultCarResp;
import com.belvaro.driver.serverApi.ICarService;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.jtt808.JTT808Manager;
import com.belvaro.jtt808.TerminalType;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

public class EditorCarActivity extends CommonAbstractBaseActivity {

    @ViewResource("toolBar")
    public ToolBar toolBar;

    @ViewResource("tv_PlateColor")
    public TextView plateColorView;

    @ViewResource("tv_licensePlateNo")
    public TextView licensePlateNoView;

    @ViewResource("tv_car_owner")
    public TextView carOwnerView;

    @ViewResource("tv_fuel_type")
    public TextView fuelTypeView;

    @ViewResource("tv_car_type")
    public TextView carTypeView;

    @ViewResource("tv_car_lenght")
    public TextView carLengthView;

    @ViewResource("tv_car_alex")
    public TextView axleNumView;

    @ViewResource("tv_car_tonnage")
    public TextView tonnageView;

    @ViewResource("tv_status")
    public TextView statusView;

    @ViewResource("v_setting_default")
    public View defaultSettingView;

    @ViewResource("rl_setting_default")
    public View defaultSettingLayout;

    @ViewResource("tb_setting_default")
    public ToggleButton defaultSettingToggle;

    @ViewResource("ll_setting_earthTruck")
    public View earthTruckLayout;

    @ViewResource("tb_setting_earthTruck")
    public ToggleButton earthTruckToggle;

    @ViewResource("ll_volume")
    public View volumeLayout;

    @ViewResource("tv_volume")
    public EditText volumeEdit;
    @ViewResource("carType")
    public TextView carTypeDescView;
    @ViewResource("useFor")
    public TextView useForView;
    @ViewResource("drivingCheckValidDate")
    public TextView drivingCheckValidDateView;
    @ViewResource("roadTransportCheckValidDate")
    public TextView roadTransportCheckValidDateView;
    @ViewResource("roadTransportCheckValidDateLay")
    public View roadTransportCheckValidDateLayout;


    /**
     * Stays null until the detail request succeeds, so ll_authen_status ignores clicks made before
     * then.
     */
    public CarInfo carInfo = null;
    /**
     * Taken from the launching intent; supplies the id for the detail request, the plate for the
     * type change, and the initial volume and type values.
     */
    public Vehicle vehicle;
    /**
     * Set only while the default-car toggle is flipped back in code, so its listener does not
     * treat that flip as a user action.
     */
    public boolean updatingDefault = false;

    /**
     * Opens one of two edit screens depending on the authentication value, where 2 selects the
     * authenticated-car editor. Both use request code 10, which onActivityResult checks to reload
     * the details.
     */
    @OnClickEvent("ll_authen_status")
    public void ll_authen_status(View view){
        if(carInfo == null)
            return ;
        Bundle bundle = new Bundle();
        bundle.putSerializable("CarInfo",carInfo);
        if(carInfo.getAuthentication() == 2)
            UIHelper.startActivityForResult(this, 10, EditAuthSuccessCarInfoActivity.class,bundle);
        else
            UIHelper.startActivityForResult(this, 10, EditCarInfoActivity.class,bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful edit triggers a fresh detail request, so the edited values are shown.
        if(requestCode == 10 && resultCode ==RESULT_OK)
            loadVehicleDetail();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eidt_car);

        // The intent must carry a Vehicle under "data"; loadVehicleDetail reads it straight away.
        vehicle = (Vehicle) getIntent().getSerializableExtra("data");

        // Runs after setContentView so the annotated views exist, and before toolBar and the other
        // fields are touched.
        ViewInjector.inject(this);

        // Only a current-driver user gets the toolbar's right-hand remove action; other users get
        // the action mode switched off.
        if(((FkhApplication) app).isCurrentDriver()){
            toolBar.setRightMode(2);
            toolBar.setRightFunClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The plate in the prompt is read from the displayed view, so it is blank if
                    // the details have not loaded yet.
                    DialogUtils.showDefaultDriverCustomDialog(context, "", "", "", "是否移除车辆\n" + ViewUtil.getText(licensePlateNoView) + "?\n", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            removeVehicle();
                        }
                    });
                }
            });
        }else{
            toolBar.setRightMode(0);
        }

        loadVehicleDetail();

        // Submit sends the toggle's current state; changeVehicleType validates the volume before
        // any request goes out.
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeVehicleType(earthTruckToggle.isChecked());
            }
        });
    }

    /**
     * Removes the vehicle identified by the plate currently shown. On success it clears the app's
     * stored plate if it matches, reports RESULT_OK and closes the screen.
     */
    private void removeVehicle(){
        HttpClient.sendRequest(EditorCarActivity.this, new HttpServicesHolder<ICarService, BaseResp>() {
            @Override
            public Observable<BaseResp> getHttpObservable(ICarService httpService) {
                return httpService.removeVehicle(app.getUserId_2(), ViewUtil.getText(licensePlateNoView));
            }
        }, new BaseHttpObserver<BaseResp>() {
            @Override
            public void handleResultOkResp(BaseResp resp) {
                String licensePlateNo = ViewUtil.getText(licensePlateNoView);
                // 删除当前车牌号
                if(!TextUtils.isEmpty(app.getLicensePlateNo()) && !TextUtils.isEmpty(licensePlateNo) && app.getLicensePlateNo().equals(licensePlateNo)){
                    // Both emptiness checks stop an empty plate from ever counting as a match, so
                    // the stored plate is cleared only when it equals the removed one.
                    app.setLicensePlateNo("");
                }

                ToastUtil.showMessage("操作成功");
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void loadVehicleDetail(){
        final int authentication = vehicle.getAccountStatus();
        HttpClient.sendRequest(EditorCarActivity.this, new HttpServicesHolder<ICarService, CarData>() {
            @Override
            public Observable<CarData> getHttpObservable(ICarService httpService) {
                return httpService.vehicleDetail(vehicle.getId());
            }
        }, new BaseHttpObserver<CarData>() {
            @Override
            public void handleResultOkResp(CarData resp) {
                // Assigned before showCarInfo runs, because showCarInfo also reads this.carInfo
                // for the dates and plate colour.
                carInfo = resp.getCarData();
                showCarInfo(resp.getCarData());
            }
        });
    }

    private void changeVehicleType(final boolean checked){
        final String volume = volumeEdit.getText().toString();
        // Empty volume is rejected first, so the numeric parse in the next check only sees
        // non-empty text. For example, "0.5" is then rejected as below 1.0, while "12.34" passes.
        if(earthTruckToggle.isChecked() && TextUtils.isEmpty(volume)){
            ToastUtil.showMessage(volumeEdit.getHint().toString());
            return ;
        }

        // 方量只在土方车时解析
        if(earthTruckToggle.isChecked() && Double.valueOf(volume) < 1.0){
            ToastUtil.showMessage("请输入1-99.99的满载方量");
            return ;
        }

        HttpClient.sendRequest(this, new HttpServicesHolder<ICarService, BaseResp>() {
            @Override
            public Observable<BaseResp> getHttpObservable(ICarService httpService) {
                ChangeVehicleTypeReq changeVehicleTypeReq = new ChangeVehicleTypeReq();
                // Type 1 means earth truck and 0 means normal; volume is added to the request only
                // when the toggle is on.
                changeVehicleTypeReq.setVehicleType(checked ? 1 : 0);
                if(earthTruckToggle.isChecked())
                    changeVehicleTypeReq.setVolume(Double.parseDouble(volume));
                changeVehicleTypeReq.setDriverName(app.getUserName());
                changeVehicleTypeReq.setMobileNo(app.getUserMobile());
                // The plate comes from the Vehicle passed in, not from the text shown on screen.
                changeVehicleTypeReq.setVehicleLicenseNo(vehicle.getLicensePlateNo());
                return httpService.changeVehicleType(app.getUserId_2(), changeVehicleTypeReq);
            }
        }, new BaseHttpObserver<BaseResp>() {
            @Override
            public void handleResultOkResp(BaseResp resp) {
                // The server message is shown whether or not the change succeeded. The toggle,
                // volume field, app-wide vehicle type and screen result are updated only when
                // isSuccess is true.
                super.handleResultOkResp(resp);
                ToastUtil.showMessage(resp.getMessage());
                if(resp.isSuccess()){

                    earthTruckToggle.setChecked(checked);
                    ViewUtil.setVisibility(volumeLayout, earthTruckToggle.isChecked() ? View.VISIBLE : View.GONE);

                    ((FkhApplication) app).setVehicleType(earthTruckToggle.isChecked() ? 1 : 0);
                    EditorCarActivity.this.setResult(RESULT_OK);
                    EditorCarActivity.this.finish();
                }
            }
        });
    }

    /**
     * Does nothing for null. Otherwise it fills each view and wires the earth-truck and
     * default-car toggles; it runs again after every reload.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showCarInfo(CarInfo carInfo) {
        if(carInfo == null)
            return ;
        ViewUtil.setText(plateColorView, CarUtils.getPlateColorString(carInfo.getPlateColor()));
        ViewUtil.setText(carTypeDescView, carInfo.getVehicleTypeDesc()); //车类型
        ViewUtil.setText(useForView, carInfo.getUsingNature());
        ViewUtil.setText(licensePlateNoView, carInfo.getLicensePlateNo());
        ViewUtil.setText(carOwnerView, carInfo.getHolderName());
        ViewUtil.setText(fuelTypeView, GlobalConstant.convertFuelTypeToString(Integer.valueOf(carInfo.getFuelType())));
        ViewUtil.setText(carTypeView, carInfo.getCarType());
        ViewUtil.setText(carLengthView, carInfo.getCarLength());
        ViewUtil.setText(axleNumView, carInfo.getAxleNum());
        ViewUtil.setText(tonnageView, carInfo.getCargoTonnage());
        ViewUtil.setText(statusView, GlobalConstant.getAuthenticationStatus(carInfo.getAuthentication()));

        ViewUtil.setText(drivingCheckValidDateView, TimeUtils.long2YmdIdString(this.carInfo.getCheckValidityDate(),"yyyy-MM-dd"));

        // Blue-plate cars hide the road-transport date row and leave its text unset; all others
        // show and fill it.
        roadTransportCheckValidDateLayout.setVisibility(CarUtils.isBluePlateCar(this.carInfo.getPlateColor()) ?  View.GONE : View.VISIBLE);
        if(!CarUtils.isBluePlateCar(this.carInfo.getPlateColor()))
            ViewUtil.setText(roadTransportCheckValidDateView, TimeUtils.long2YmdIdString(this.carInfo.getOperatingExpireTime(),"yyyy-MM-dd"));

        ViewUtil.setVisibility(earthTruckLayout, View.VISIBLE);
        // The pattern accepts one or two digits, optionally followed by a point and up to two
        // decimals, such as 99.99 or 5. Together with the 1.0 minimum in changeVehicleType, this
        // keeps the volume between 1 and 99.99.
        volumeEdit.setFilters(new InputFilter[]{new RegexResultFilter("^[\\d]{1,2}([.][\\d]{0,2})?$")});
        // The volume and earth-truck state start from the intent's Vehicle, not from the fetched
        // CarInfo.
        volumeEdit.setText(NumberUtils.getTwoBitString(vehicle.getVolume()));
        earthTruckToggle.setChecked(vehicle.getVehicleType() == 1);
        ViewUtil.setVisibility(volumeLayout, earthTruckToggle.isChecked() ? View.VISIBLE : View.GONE);
        // Attached after setChecked, so setting the initial state does not run it. It only shows
        // or hides the volume field; nothing is sent until submit.
        earthTruckToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewUtil.setVisibility(volumeLayout, earthTruckToggle.isChecked() ? View.VISIBLE : View.GONE);
            }
        });

        // 司机用户
        if(((FkhApplication) app).isCurrentDriver()){

            ViewUtil.setVisibility(defaultSettingView, View.VISIBLE);
            ViewUtil.setVisibility(defaultSettingLayout, View.VISIBLE);
            // The toggle starts on when this car's plate equals the app's stored default plate.
            defaultSettingToggle.setChecked(TextUtils.equals(carInfo.getLicensePlateNo(), app.getLicensePlateNo()));
            defaultSettingToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean checked) {
                    // Ignores the change made by the Cancel button when it flips the toggle back.
                    if(updatingDefault)
                        return ;
                    String content = checked ? "是否设置\n" + ViewUtil.getText(licensePlateNoView) + "\n为默认使用车辆？" : "是否取消设置\n" + ViewUtil.getText(licensePlateNoView) + "\n为默认使用车辆？";

                    DialogUtils.showDefaultDriverCustomDialog(context, "", "取消", "确定", content, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel restores the previous state with the guard raised, so the
                            // flip back does not open the dialog again.
                            updatingDefault = true;
                            defaultSettingToggle.setChecked(!checked);
                            updatingDefault = false;
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming sends this plate to make it the default, or null to clear
                            // the default.
                            if(checked)
                                setDefaultCar(ViewUtil.getText(licensePlateNoView));
                            else
                                setDefaultCar(null);

                        }
                    });
                }
            });
        }
    }

    /**
     * 设置默认车辆
     */
    private void setDefaultCar(final String licensePlateNo) {

        // Sends the plate, or null, as the new default. On success it stores the returned vehicle
        // status and the plate, with null kept as a not-null string. It then closes the JTT808
        // link, re-registers after a delay when a plate was set, and updates the stored car id.
        HttpClient.sendRequest(EditorCarActivity.this, new HttpServicesHolder<ICarService, SetDefaultCarResp>() {
            @Override
            public Observable<SetDefaultCarResp> getHttpObservable(ICarService httpService) {
                return httpService.setDefaultCar(app.getUserId_2(), licensePlateNo);
            }
        }, new BaseHttpObserver<SetDefaultCarResp>() {
            @Override
            public void handleResultOkResp(SetDefaultCarResp resp) {
                ((FkhApplication) app).setVehicleStatus(resp.getVehicleStatus());
                app.setLicensePlateNo(StringUtils.makeNotNullString(licensePlateNo));

                // The link is closed on both set and clear, so a cleared default leaves no
                // registration open.
                JTT808Manager.instance.close(context);

                if(!TextUtils.isEmpty(licensePlateNo)){
                    //延迟0.5秒进行注册
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Registration uses the app's user id and the newly set plate, and
                            // runs 500 ms after the close above.
                            JTT808Manager.instance.saveRegisterInfo(TerminalType.FKH_APP,app.getUserId_2(),licensePlateNo,context);

                        }
                    },500);
                }


                // The car id becomes 0 when the default is cleared, otherwise this car's id; it is
                // skipped if details never loaded.
                if(carInfo != null)
                    ((FkhApplication) app).setCarInfoId(TextUtils.isEmpty(licensePlateNo) ? 0 : carInfo.getId());

                ToastUtil.showMessage("操作成功");
                // Reports RESULT_OK but keeps the screen open, unlike removal and type change,
                // which also finish.
                EditorCarActivity.this.setResult(RESULT_OK);
            }
        });
    }
}
