/*
 * Lets a driver edit the details and document photos of a vehicle that has already been certified.
 * The CarInfo passed in the intent pre-fills the form. Fields and pickers that already hold a
 * value are locked and greyed, so only empty ones can be edited. Each of four document photos is
 * uploaded as soon as it is picked, and the returned URL is stored in uploadRefundReason under its
 * group index; PictureHandler, the upload callbacks and the commit request all read and write that
 * shared entity. Commit is refused while an upload is running, and otherwise sends every field
 * plus the four photo URLs through ICarService.updateSpecialCar.
 */
package com.belvaro.driver.ui.cars;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotia.engine.utils.util.TimeUtils;
import com.belvaro.authenticator.ui.CarEditSupportActivity;
import com.belvaro.common.constant.GlobalConstant;
import com.belvaro.common.constant.RegexFilters;
import com.belvaro.common.entity.UploadRefundReasonEntity;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.driverbean.CarInfo;
import com.belvaro.common.image.ImageUtils;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.resp.ImageUploadResp;
import com.belvaro.common.ui.photo.SelectPicActivity;
import com.belvaro.common.utils.AppCacheUtils;
import com.belvaro.common.utils.PhotoUploadHelper;
import com.belvaro.common.utils.ResourceUtil;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.UrlUtil;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.upload.FormUploadUtil;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.choiceview.CustomItemChosenButton;
import com.belvaro.common.views.dialog.LoadingDialog;
import com.belvaro.common.views.viewentity.CustomItemButtonBean;
import com.belvaro.common.widget.SinglePictureView;
import com.belvaro.driver.R;
import com.belvaro.driver.entity.UpdateSpecialCarParmter;
import com.belvaro.driver.service.api.ICarService;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds on CarEditSupportActivity, whose bind helpers and setters supply the plate colour,
 * vehicle type, use, date and licence-type pickers used here.
 */
public class EditAuthSuccessCarInfoActivity extends CarEditSupportActivity {

    /**
     * The four picture views are told their group index in initViews (1, 11, 2, 3), and that index
     * selects the photo slot, upload URL and view in every later switch.
     */
    @ViewResource("singlePicture_drive_cer")
    public SinglePictureView drivingCertPicture;

    @ViewResource("singlePicture_drive_cer_back")
    public SinglePictureView drivingCertBackPicture;

    @ViewResource("car_huanbao_bill")
    public SinglePictureView environmentalChecklistPicture;

    @ViewResource("singlePicture_route_allow_cer")
    public SinglePictureView routeAllowPicture;

    @ViewResource("rejectionReason")
    public TextView rejectionReasonText;

    @ViewResource("tv_licensePlateNo")
    public EditText          plateNoInput;
    @ViewResource("tv_car_owner")
    public EditText          holderNameInput;
    @ViewResource("plateColor")
    public CustomItemChosenButton plateColorButton;
    /**
     * Passed to bindSelectPlateColor together with the plate colour button and the info layout
     * below; this class does not touch either layout itself.
     */
    @ViewResource("roadTransportZhengLay")
    public View                   roadTransportLicenseLayout;
    @ViewResource("roadTransportInfoLay")
    public View                   roadTransportInfoLayout;
    @ViewResource("carType")
    public CustomItemChosenButton vehicleTypeButton;//车辆类型
    @ViewResource("useFor")
    public CustomItemChosenButton usingNatureButton;//使用性质
    @ViewResource("tv_car_type")
    public CustomItemChosenButton carTypeButton;//车型
    @ViewResource("tv_car_lenght")
    public CustomItemChosenButton carLengthButton;//车辆长度
    @ViewResource("tv_car_alex")
    public CustomItemChosenButton axleNumButton;//车辆轴数
    @ViewResource("tv_fuel_type")
    public CustomItemChosenButton fuelTypeButton;//燃料类型
    @ViewResource("tv_car_tonnage")
    public EditText          cargoTonnageInput;//核定载质量
    @ViewResource("tv_car_id_number")
    public EditText          vehicleIdentityCodeInput;//车辆识别代码
    @ViewResource("tv_car_engine")
    public EditText          engineNumberInput;//发动机号
    @ViewResource("et_business_allow")
    public EditText         operatingNoInput;//营运证号
    @ViewResource("et_jinying_no")
    public EditText          roadTransportCertNoInput;//道路运输证号

    @ViewResource("et_ye_name")
    public EditText          establishmentNameInput; //业户名称
    @ViewResource("drivingLicenseDate1")
    public CustomItemChosenButton registrationDateButton;//注册日期
    @ViewResource("drivingLicenseDate2")
    public CustomItemChosenButton firstGetDateButton;//初次领证日期
    @ViewResource("drivingCheckValidDate")
    public CustomItemChosenButton checkValidDateButton;//年检到期日期
    @ViewResource("roadTransportCheckValidDate")
    public CustomItemChosenButton operatingExpireDateButton;//道路运输年检日期
    @ViewResource("drivingLicenseSend")
    public EditText          issuingAuthorityInput;//发证机关
    @ViewResource("tv_car_tonnage_total")
    public EditText          totalQualityInput;//总质量
    @ViewResource("tvCreditCode")
    public EditText          creditCodeInput;//统一信用代码
    @ViewResource("tvRoadTransportZhengType")
    public CustomItemChosenButton roadTransportTypeButton;

    /**
     * Read from the "CarInfo" intent extra in getIntentParamter; initFuelType, initView,
     * showCarInfo and onImageClick all dereference it without a null check.
     */
    public CarInfo mCarInfo = null;

    /**
     * Set by showUploadDialog and cleared by hideUploadDialog; btn_commit returns early while it
     * is true, so a half-finished upload never leaves an outdated URL in the request.
     */
    public boolean uploading;

    /**
     * Holds, for each group index, a local path and a server URL. It is written by showCarInfo and
     * by successful uploads, read by PictureHandler and the commit request, and saved in the
     * instance state under "mUploadRefundReasonEntity".
     */
    public UploadRefundReasonEntity uploadRefundReason;

    /**
     * One instance serves all four picture views and tells them apart only by the index each view
     * was given.
     */
    public PictureHandler pictureHandler = new PictureHandler();
    /**
     * Per-user working directory, built in doInitSubOnCreate and handed to PhotoUploadHelper when
     * a picked image is processed.
     */
    public File cacheDir;
    /**
     * Created on the first showUploadDialog call and reused for every later upload.
     */
    public Dialog loadingDialog;

    /**
     * Must run after ViewInjector.inject, because every argument is an injected view field that is
     * still null before injection.
     */
    public void bindSupport() {
        bindSelectPlateColor(plateColorButton, roadTransportLicenseLayout, roadTransportInfoLayout);
        bindSelectCarType(vehicleTypeButton);
        bindSelectUseFor(usingNatureButton);
        bindDrivingLicenseRegisterDate(registrationDateButton);
        bindDrivingLicenseFirstGetDate(firstGetDateButton);
        bindRoadTransportCheckValidDate(operatingExpireDateButton);
        bindDrivingLicenseCheckValidDate(checkValidDateButton);
        bindDrivingLicenseSend(issuingAuthorityInput);
        bindTotalQuality(totalQualityInput);
        bindCreditCode(creditCodeInput);
        bindRoadTransportLicenseType(roadTransportTypeButton);
    }

    /**
     * Checks run in order: a repeated tap is dropped, then a running upload blocks the commit,
     * then submitCheck must pass. Only after all three does the request go out.
     */
    @OnClickEvent("btn_commit")
    public void btn_commit(View view) {
        if (RepeatClickUtils.check())
            return;
        LogUtil.printBigLog("aaa: btn_commit11111");
        if (uploading) {
            LogUtil.printBigLog("aaa: 正在上传图片，不能提交");
            return;
        }
        if (!submitCheck())
            return;
        LogUtil.printBigLog("aaa: btn_commit33333");
        // The parameter object is built inside getHttpObservable, so it reads the field values at
        // the moment the request is created.
        HttpClient.sendRequest(this, new HttpServicesHolder<ICarService, BaseResp>() {

            @Override
            public Observable<BaseResp> getHttpObservable(ICarService iService) {
                UpdateSpecialCarParmter updateSpecialCarParmter = new UpdateSpecialCarParmter();
                updateSpecialCarParmter.setAxleNum(ViewUtil.getText(axleNumButton));

                // The chosen fuel label is mapped back to its numeric code with
                // convertFuelTypeStringToInt, the reverse of the convertFuelTypeToString call that
                // filled the button in initView.
                String FuelType = fuelTypeButton.getChoosenCity();
                updateSpecialCarParmter.setPlateColor(getPlateColorInt());
                updateSpecialCarParmter.setVehicleTypeDesc(ViewUtil.getText(vehicleTypeButton));
                updateSpecialCarParmter.setUsingNature(ViewUtil.getText(usingNatureButton));
                updateSpecialCarParmter.setFuelType(GlobalConstant.convertFuelTypeStringToInt(FuelType));
                // The vehicle id always comes from the loaded CarInfo and cannot be edited on this
                // screen.
                updateSpecialCarParmter.setVehicleId(mCarInfo.getId());
                updateSpecialCarParmter.setCargoTonnage(ViewUtil.getText(cargoTonnageInput));
                updateSpecialCarParmter.setCarLength(ViewUtil.getText(carLengthButton));
                updateSpecialCarParmter.setCarType(ViewUtil.getText(carTypeButton));
                updateSpecialCarParmter.setEngineNumber(ViewUtil.getText(engineNumberInput));

                updateSpecialCarParmter.setHolderName(ViewUtil.getText(holderNameInput));
                updateSpecialCarParmter.setVehicleIdentityCode(ViewUtil.getText(vehicleIdentityCodeInput));
                updateSpecialCarParmter.setRoadTransportCertificateNo(ViewUtil.getText(roadTransportCertNoInput));
                // Photo URLs are read by group index. showCarInfo seeded them from CarInfo, so a
                // photo the user never replaced is sent with its existing URL.
                updateSpecialCarParmter.setVehicleLicensePicture(uploadRefundReason.getPhotoUrl(1));
                updateSpecialCarParmter.setVehicleLicensePictureBack(uploadRefundReason.getPhotoUrl(11)); // 行驶证反面
                updateSpecialCarParmter.setVehicleOperatingPicture(uploadRefundReason.getPhotoUrl(2));
                updateSpecialCarParmter.setVehicleEnvironmentalChecklist(uploadRefundReason.getPhotoUrl(3));

                updateSpecialCarParmter.setVehicleOperatingNo(ViewUtil.getText(operatingNoInput));

                updateSpecialCarParmter.setOperatEstablishmentName(ViewUtil.getText(establishmentNameInput));

                // The date buttons hold yyyyMMdd text, either written by initView or chosen in a
                // picker, and ymdIdString2Long turns that text back into a long for the request.
                updateSpecialCarParmter.setLicenceRegistrationDate(TimeUtils.ymdIdString2Long(ViewUtil.getText(registrationDateButton)));
                updateSpecialCarParmter.setLicenseFirstGetDate(TimeUtils.ymdIdString2Long(ViewUtil.getText(firstGetDateButton)));
                updateSpecialCarParmter.setCheckValidityDate(TimeUtils.ymdIdString2Long(ViewUtil.getText(checkValidDateButton)));
                updateSpecialCarParmter.setOperatingExpireTime(TimeUtils.ymdIdString2Long(ViewUtil.getText(operatingExpireDateButton)));

                updateSpecialCarParmter.setLicenceIssuingAuthority(ViewUtil.getText(issuingAuthorityInput));
                updateSpecialCarParmter.setTotalQuality(ViewUtil.getText(totalQualityInput));
                // The credit code input is sent as the business permit number, matching initView,
                // which fills the same input from getVehicleBusinessPermitNo.
                updateSpecialCarParmter.setVehicleBusinessPermitNo(ViewUtil.getText(creditCodeInput));

                updateSpecialCarParmter.setVehicleOperatingType(getRoadTransportLicenseTypeInt());

                return iService.updateSpecialCar(updateSpecialCarParmter);
            }
        }, new BaseHttpObserver<BaseResp>() {

            // On success the server message is shown and RESULT_OK is returned to the caller
            // before the screen closes.
            @Override
            public void handleResultOkResp(BaseResp baseResp) {
                ToastUtil.showMessage(baseResp.getMessage());
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Returns true whenever mCarInfo is null; otherwise the base class decides.
     */
    @Override
    public boolean checkExtraData() {
        return mCarInfo == null || super.checkExtraData();
    }

    /**
     * The steps run in a fixed order. Inflating and injecting must come before bindSupport and
     * initViews, and initViews must attach the picture handler before showCarInfo asks the views
     * to load through it. uploadRefundReason must exist before showCarInfo writes URLs into it.
     * When state is restored, the four server URLs in the restored entity are then replaced with
     * the ones from mCarInfo.
     */
    @Override
    public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
        super.doInitSubOnCreate(savedInstanceState, intent);
        setContentView(R.layout.activity_edit_car_info);
        ViewInjector.inject(this);
        bindSupport();
        initViews();

        if (savedInstanceState != null) {
            uploadRefundReason = (UploadRefundReasonEntity) savedInstanceState.getSerializable("mUploadRefundReasonEntity");
        } else {
            uploadRefundReason = new UploadRefundReasonEntity();
        }
        // Example: with user id 42, images are processed under <external files
        // dir>/FKH/NewUsers/42/catch/.
        cacheDir = new File(AppCacheUtils.getExternalFileDir(context) + "/FKH/NewUsers/" + app.getUserId_2() + "/catch/");
        showCarInfo(mCarInfo);
    }

    @Override
    public void getIntentParamter(Intent intent) {
        super.getIntentParamter(intent);
        mCarInfo = (CarInfo) intent.getSerializableExtra("CarInfo");
    }

    /**
     * A car stored with fuel type 3 is offered only option 3. Any other car is offered only
     * options 1 and 2, so the new-energy type can neither be chosen nor left on this screen.
     */
    public void initFuelType() {
        List<CustomItemButtonBean> customItemList = new ArrayList<>();
        if (mCarInfo.getFuelType() == 3) {
            customItemList.add(new CustomItemButtonBean(3, "新能源"));
        } else {
            customItemList.add(new CustomItemButtonBean(1, "燃油"));
            customItemList.add(new CustomItemButtonBean(2, "LNG"));
        }
        fuelTypeButton.setCustomItemList(customItemList);

    }

    /**
     * Each field is filled from CarInfo first. Later blocks then use isViewEnabled to decide how
     * each field looks: a disabled field is greyed, and an enabled one gets an input filter that
     * limits what can be typed.
     */
    public void initView() {
        initFuelType();
        // plateNoInput is only bound and greyed here; no input filter is set for it even when it
        // is enabled.
        ViewUtil.bindAndEnableEmptyFiled(plateNoInput, mCarInfo.getLicensePlateNo());
        ViewUtil.bindAndEnableEmptyFiled(holderNameInput, mCarInfo.getHolderName());
        ViewUtil.bindAndEnableEmptyFiled(carTypeButton, mCarInfo.getCarType());
        ViewUtil.bindAndEnableEmptyFiled(carLengthButton, mCarInfo.getCarLength());
        ViewUtil.bindAndEnableEmptyFiled(axleNumButton, mCarInfo.getAxleNum());
        ViewUtil.bindAndEnableEmptyFiled(fuelTypeButton, GlobalConstant.convertFuelTypeToString(mCarInfo.getFuelType()));
        ViewUtil.bindAndEnableEmptyFiled(cargoTonnageInput, NumberUtils.getStringToNum(mCarInfo.getCargoTonnage()));
        ViewUtil.bindAndEnableEmptyFiled(vehicleIdentityCodeInput, mCarInfo.getVehicleIdentityCode());
        ViewUtil.bindAndEnableEmptyFiled(engineNumberInput, mCarInfo.getEngineNumber());
        ViewUtil.bindAndEnableEmptyFiled(operatingNoInput, mCarInfo.getVehicleOperatingNo());

        ViewUtil.bindAndEnableEmptyFiled(roadTransportCertNoInput, mCarInfo.getRoadTransportCertificateNo());

        ViewUtil.bindAndEnableEmptyFiled(establishmentNameInput, mCarInfo.getOperatEstablishmentName());

        // The four dates are written with plain setText in yyyyMMdd form. Whether each date button
        // stays editable is decided separately further down, by whether its stored millis are
        // nonzero.
        ViewUtil.setText(registrationDateButton, TimeUtils.millis2String(mCarInfo.getLicenceRegistrationDate(), TimeUtils.getFormat("yyyyMMdd"))); // 注册日期
        ViewUtil.setText(firstGetDateButton, TimeUtils.millis2String(mCarInfo.getLicenseFirstGetDate(), TimeUtils.getFormat("yyyyMMdd"))); // 初次领证日期
        ViewUtil.setText(checkValidDateButton, TimeUtils.millis2String(mCarInfo.getCheckValidityDate(), TimeUtils.getFormat("yyyyMMdd"))); // 年检到期日期
        ViewUtil.setText(operatingExpireDateButton, TimeUtils.millis2String(mCarInfo.getOperatingExpireTime(), TimeUtils.getFormat("yyyyMMdd"))); // 道路运输年检日期

        ViewUtil.bindAndEnableEmptyFiled(issuingAuthorityInput, mCarInfo.getLicenceIssuingAuthority());
        ViewUtil.bindAndEnableEmptyFiled(totalQualityInput, NumberUtils.getStringToNum(mCarInfo.getTotalQuality()));
        ViewUtil.bindAndEnableEmptyFiled(creditCodeInput, mCarInfo.getVehicleBusinessPermitNo());
        setRoadTransportLicenseType(mCarInfo.getVehicleOperatingType());

        setPlateColor(mCarInfo.getPlateColor());

        // Only the text colour changes here. Whether the field can be edited depends on its state
        // after binding.
        if (!ViewUtil.isViewEnabled(plateNoInput)) {
            plateNoInput.setTextColor(ResourceUtil.getColor(context, R.color.color_999999_grey));
        }

        if (!ViewUtil.isViewEnabled(roadTransportCertNoInput)) {
            roadTransportCertNoInput.setTextColor(ResourceUtil.getColor(context, R.color.color_999999_grey));
        }
        if (!ViewUtil.isViewEnabled(holderNameInput)) {
            holderNameInput.setTextColor(ResourceUtil.getColor(context, R.color.color_999999_grey));
        } else {
            holderNameInput.setFilters(RegexFilters.nameInputFilter);
        }

        // For these chooser buttons a disabled state also removes the compound drawables, so no
        // picker indicator is shown next to a locked value.
        if (!ViewUtil.isViewEnabled(carTypeButton)) {
            carTypeButton.setCompoundDrawables(null, null, null, null);
            carTypeButton.setTextColor(ResourceUtil.getColor(context, R.color.color_999999_grey));
        }
        if (!ViewUtil.isViewEnabled(carLengthButton)) {
            carLengthButton.setCompoundDrawables(null, null, null, null);
            carLengthButton.setTextColor(ResourceUtil.getColor(context, R.color.color_999999_grey));
        }
        if (!ViewUtil.isViewEnabled(axleNumButton)) {
            axleNumButton.setCompoundDrawables(null, null, null, null);
            axleNumButton.setTextColor(ResourceUtil.getColor(context, R.color.color_999999_grey));
        }
        if (!ViewUtil.isViewEnabled(fuelTypeButton)) {
            fuelTypeButton.setCompoundDrawables(null, null, null, null);
            fuelTypeButton.setTextColor(ResourceUtil.getColor(context, R.color.color_999999_grey));
        }
        // Cargo tonnage and total quality share TonnageInputFilter, so both accept the same
        // numeric format.
        if (!ViewUtil.isViewEnabled(cargoTonnageInput)) {
            cargoTonnageInput.setTextColor(ResourceUtil.getColor(context, R.color.color_999999_grey));
        } else {
            cargoTonnageInput.setFilters(RegexFilters.TonnageInputFilter);
        }
        if (!ViewUtil.isViewEnabled(totalQualityInput)) {
            totalQualityInput.setTextColor(ResourceUtil.getColor(context, R.color.color_999999_grey));
        } else {
            totalQualityInput.setFilters(RegexFilters.TonnageInputFilter);
        }
        if (!ViewUtil.isViewEnabled(vehicleIdentityCodeInput)) {
            vehicleIdentityCodeInput.setTextColor(ResourceUtil.getColor(context, R.color.color_999999_grey));
        } else {
            vehicleIdentityCodeInput.setFilters(RegexFilters.CodeInputFilter);
        }
        if (!ViewUtil.isViewEnabled(engineNumberInput)) {
            engineNumberInput.setTextColor(ResourceUtil.getColor(context, R.color.color_999999_grey));
        } else {
            engineNumberInput.setFilters(RegexFilters.Car_engineInputFilter);
        }
        if (!ViewUtil.isViewEnabled(operatingNoInput)) {
            operatingNoInput.setTextColor(ResourceUtil.getColor(context, R.color.color_999999_grey));
        } else {
            operatingNoInput.setFilters(RegexFilters.TransportNumber);
        }

        // Establishment name, issuing authority and credit code are all limited to 50 characters
        // while editable.
        if (!ViewUtil.isViewEnabled(establishmentNameInput)) {
            establishmentNameInput.setTextColor(ResourceUtil.getColor(context, R.color.color_999999_grey));
        } else {
            establishmentNameInput.setFilters(RegexFilters.getLengthFilter(50));
        }

        // setCombineData receives the three stored values before the matching buttons are locked
        // below.
        setCombineData(mCarInfo.getPlateColor(), mCarInfo.getUsingNature(), mCarInfo.getVehicleTypeDesc());
        // A stored plate colour other than zero locks the button: its drawable is hidden, it is
        // disabled and its text is greyed. A zero plate colour leaves it selectable.
        if (NumberUtils.isNotZero(mCarInfo.getPlateColor())) {
            ViewUtil.hideTextDrawble(plateColorButton);
            plateColorButton.setEnabled(false);
            plateColorButton.setTextColor(ResourceUtil.getColor(context, R.color.color_999999_grey));
        }

        // A non-empty using nature locks this picker the same way as plate colour; an empty or
        // missing value leaves it open.
        if (StringUtils.isNotEmpty(mCarInfo.getUsingNature())) {
            ViewUtil.hideTextDrawble(usingNatureButton);
            usingNatureButton.setEnabled(false);
            usingNatureButton.setTextColor(ResourceUtil.getColor(context, R.color.color_999999_grey));
        }

        if (StringUtils.isNotEmpty(mCarInfo.getVehicleTypeDesc())) {
            ViewUtil.hideTextDrawble(vehicleTypeButton);
            vehicleTypeButton.setEnabled(false);
            vehicleTypeButton.setTextColor(ResourceUtil.getColor(context, R.color.color_999999_grey));
        }
        if (!ViewUtil.isViewEnabled(issuingAuthorityInput)) {
            issuingAuthorityInput.setTextColor(ResourceUtil.getColor(context, R.color.color_999999_grey));
        } else {
            issuingAuthorityInput.setFilters(RegexFilters.getLengthFilter(50));
        }

        if (!ViewUtil.isViewEnabled(creditCodeInput)) {
            creditCodeInput.setTextColor(ResourceUtil.getColor(context, R.color.color_999999_grey));
        } else {
            creditCodeInput.setFilters(RegexFilters.getLengthFilter(50));
        }
        // Each stored date that is nonzero locks its button. Example: a registration date of 0
        // leaves that button enabled so a date can be picked, while any real timestamp freezes it.
        if (NumberUtils.isNotZero(mCarInfo.getLicenceRegistrationDate())) {
            ViewUtil.hideTextDrawble(registrationDateButton);
            registrationDateButton.setEnabled(false);
            registrationDateButton.setTextColor(ResourceUtil.getColor(context, R.color.color_999999_grey));
        }

        if (NumberUtils.isNotZero(mCarInfo.getLicenseFirstGetDate())) {
            ViewUtil.hideTextDrawble(firstGetDateButton);
            firstGetDateButton.setEnabled(false);
            firstGetDateButton.setTextColor(ResourceUtil.getColor(context, R.color.color_999999_grey));
        }
        if (NumberUtils.isNotZero(mCarInfo.getCheckValidityDate())) {
            ViewUtil.hideTextDrawble(checkValidDateButton);
            checkValidDateButton.setEnabled(false);
            checkValidDateButton.setTextColor(ResourceUtil.getColor(context, R.color.color_999999_grey));
        }
        if (NumberUtils.isNotZero(mCarInfo.getOperatingExpireTime())) {
            ViewUtil.hideTextDrawble(operatingExpireDateButton);
            operatingExpireDateButton.setEnabled(false);
            operatingExpireDateButton.setTextColor(ResourceUtil.getColor(context, R.color.color_999999_grey));
        }
        // A nonzero road transport licence type locks its picker; zero leaves it selectable.
        if (NumberUtils.isNotZero(mCarInfo.getVehicleOperatingType())) {
            ViewUtil.hideTextDrawble(roadTransportTypeButton);
            roadTransportTypeButton.setEnabled(false);
            roadTransportTypeButton.setTextColor(ResourceUtil.getColor(context, R.color.color_999999_grey));
        }

    }


    /**
     * The group index given here is passed back through PictureHandler and onImageClick, and ends
     * up as the "index" extra in onActivityResult.
     */
    @Override
    public void initViews() {
        // 图片组序号：1 行驶证正面，11 行驶证反面，2 营运证，3 环保清单
        drivingCertPicture.setGroupHandler(1, pictureHandler);
        drivingCertBackPicture.setGroupHandler(11, pictureHandler);
        routeAllowPicture.setGroupHandler(2, pictureHandler);
        environmentalChecklistPicture.setGroupHandler(3, pictureHandler);


    }

    /**
     * Branches only on resultCode: RESULT_OK carries a picked image to upload, and 2 asks the view
     * with that index to show its large picture.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.printBigLog("aaa: onActivityResult 111");
        if (resultCode == RESULT_OK) {// 选择图片
            // The dialog is shown before the null check, so each early return below must call
            // hideUploadDialog, or uploading would stay true and block commit.
            showUploadDialog();
            LogUtil.printBigLog("aaa: onActivityResult 222");
            if (data == null) {
                hideUploadDialog();
                ToastUtil.showMessage("上传图片失败,请重新上传");
                return;
            }
            // The index is the one onImageClick put into the intent. A missing extra gives 0,
            // which matches no case below.
            final int index = data.getIntExtra("index", 0);
            PhotoUploadHelper.handleActivityResult(this, data, cacheDir, new PhotoUploadHelper.PictureSelectListener() {
                @Override
                public boolean deleteOrgPicture() {
                    return false;
                }

                @Override
                public void onPictureIsSelected(Bitmap bitmap, String pathToUpload) {
                    // A null bitmap means the picked file could not be turned into an image, so
                    // the dialog is hidden and the user is asked to try again.
                    if (bitmap == null) {
                        hideUploadDialog();
                        ToastUtil.showMessage("上传图片失败，请重试");
                        return;
                    }
                    // For a known index, the local path is recorded and the bitmap is shown as a
                    // preview before the upload starts. The dialog stays up until the upload
                    // observer calls hideUploadDialog in onCompleted.
                    switch (index) {
                        case 1:
                            uploadRefundReason.setPhotoLocalUrl(index, pathToUpload);
                            drivingCertPicture.setImageBitmap(bitmap);
                            uploadPicture(index, pathToUpload);
                            break;
                        case 11:
                            uploadRefundReason.setPhotoLocalUrl(index, pathToUpload);
                            drivingCertBackPicture.setImageBitmap(bitmap);
                            uploadPicture(index, pathToUpload);
                            break;
                        case 2:
                            uploadRefundReason.setPhotoLocalUrl(index, pathToUpload);
                            routeAllowPicture.setImageBitmap(bitmap);
                            uploadPicture(index, pathToUpload);
                            break;
                        case 3:
                            uploadRefundReason.setPhotoLocalUrl(index, pathToUpload);
                            environmentalChecklistPicture.setImageBitmap(bitmap);
                            uploadPicture(index, pathToUpload);
                            break;
                        default:
                            break;
                    }
                }
            });
        } else if (resultCode == 2) {// 显示大图
            if (data == null) {
                return;
            }
            int index = data.getIntExtra("index", 0);
            switch (index) {
                case 1:
                    drivingCertPicture.displayLargePicture();
                    break;
                case 11:
                    drivingCertBackPicture.displayLargePicture();
                    break;
                case 2:
                    routeAllowPicture.displayLargePicture();
                    break;
                case 3:
                    environmentalChecklistPicture.displayLargePicture();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Always returns true, so the view's own click handling is always skipped. If CarInfo already
     * had a photo for this index, nothing else happens, which keeps certified photos from being
     * replaced. Otherwise the picker opens with request code 10.
     */
    public boolean onImageClick(ImageView imageView, final int index) {
        if (index == 1
                && StringUtils.isNotEmpty(mCarInfo.getVehicleLicensePicture())) {
            return true;
        }
        if (index == 11
                && StringUtils.isNotEmpty(mCarInfo.getVehicleLicensePictureBack())) {
            return true;
        }
        if (index == 2
                && StringUtils.isNotEmpty(mCarInfo.getVehicleOperatingPicture())) {
            return true;
        }
        if (index == 3
                && StringUtils.isNotEmpty(mCarInfo.getVehicleEnvironmentalChecklist())) {
            return true;
        }

        Intent intent = new Intent(context, SelectPicActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("cancelPhoto", false);
        intent.putExtra("HidePickPhoto", false);
        // Restricts the picker to .jpg, .png and .jpeg files.
        String[] filters = {".jpg", ".png", ".jpeg"};
        intent.putExtra("expect_type", filters);
        // HIDE_VIEW_Photo is set to false only when this slot already has a local path or a server
        // URL; otherwise the extra is left out.
        if (StringUtils.isNotEmpty(uploadRefundReason.getPhotoLocalUrl(index))
                || StringUtils.isNotEmpty(uploadRefundReason.getPhotoUrl(index)))
            intent.putExtra("HIDE_VIEW_Photo", false);

        startActivityForResult(intent, 10);
        return true;

    }

    /**
     * Only the photo entity is saved. Field text and mCarInfo are rebuilt from the intent when the
     * screen is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putSerializable("mUploadRefundReasonEntity", uploadRefundReason);
    }

    /*
     * 上传图片
     */
    private void uploadPicture(final int index, String path) {
        // A new observer is made for each upload and captures index, so the callbacks update the
        // slot and view that started it even if another upload runs.
        BaseHttpObserver<ImageUploadResp> mImageUploadSubscriber = new BaseHttpObserver<ImageUploadResp>() {
            @Override
            public void onError(String errMsgString) {
                ToastUtil.showMessage(errMsgString);
                switch (index) {
                    case 1:
                        drivingCertPicture.setImageResource(R.drawable.upload_imag);
                        break;
                    case 11:
                        drivingCertBackPicture.setImageResource(R.drawable.upload_imag);
                        break;
                    case 2:
                        routeAllowPicture.setImageResource(R.drawable.upload_imag);
                        break;
                    case 3:
                        environmentalChecklistPicture.setImageResource(R.drawable.upload_imag);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void handleResultOkResp(ImageUploadResp resp) {
                ToastUtil.showMessage(resp.getMessage());
                uploadRefundReason.setPhotoUrl(index, resp.getImageUrl());
                switch (index) {
                    case 1:
                        ImageUtils.showHasDefaultImage(drivingCertPicture, resp.getImageUrl(), R.drawable.upload_imag);
                        break;
                    case 11:
                        ImageUtils.showHasDefaultImage(drivingCertBackPicture, resp.getImageUrl(), R.drawable.upload_imag);
                        break;
                    case 2:
                        ImageUtils.showHasDefaultImage(routeAllowPicture, resp.getImageUrl(), R.drawable.upload_imag);
                        break;
                    case 3:
                        ImageUtils.showHasDefaultImage(environmentalChecklistPicture, resp.getImageUrl(), R.drawable.upload_imag);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCompleted() {
                hideUploadDialog();
                LogUtil.printBigLog("aaa: onActivityResult 33333");
            }
        };
        // The front and back of the driving licence (1 and 11) use the same upload URL, while
        // slots 2 and 3 each use their own. An unknown index starts no upload.
        switch (index) {
            case 1:
                FormUploadUtil.uploadPhoto(new File(path), UrlUtil.getBillsUploadUrl(14), mImageUploadSubscriber);
                break;
            case 11: // 行驶证反面
                FormUploadUtil.uploadPhoto(new File(path), UrlUtil.getBillsUploadUrl(14), mImageUploadSubscriber);
                break;
            case 2:
                FormUploadUtil.uploadPhoto(new File(path), UrlUtil.getBillsUploadUrl(101), mImageUploadSubscriber);
                break;
            case 3:
                FormUploadUtil.uploadPhoto(new File(path), UrlUtil.getBillsUploadUrl(106), mImageUploadSubscriber);
                break;
            default:
                break;
        }

    }

    /**
     * The flag is set before the dialog is shown. The dialog can be closed neither by the back key
     * nor by touching outside it, so it stays up until hideUploadDialog runs.
     */
    private void showUploadDialog() {
        uploading = true;
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createDialog(this, "上传图片中", false);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    /**
     * Safe to call before any dialog exists: the flag is cleared and the null dialog is skipped.
     */
    private void hideUploadDialog() {
        uploading = false;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * initView runs first so the fields are filled and locked. Each slot's URL is then set before
     * loadPictureByProvider, because the view reads that URL back through PictureHandler.
     */
    private void showCarInfo(CarInfo carInfo) {
        initView();
        uploadRefundReason.setPhotoUrl(1, carInfo.getVehicleLicensePicture());
        drivingCertPicture.loadPictureByProvider();

        uploadRefundReason.setPhotoUrl(11, carInfo.getVehicleLicensePictureBack());
        drivingCertBackPicture.loadPictureByProvider();

        uploadRefundReason.setPhotoUrl(2, carInfo.getVehicleOperatingPicture());
        routeAllowPicture.loadPictureByProvider();
        uploadRefundReason.setPhotoUrl(3, carInfo.getVehicleEnvironmentalChecklist());
        environmentalChecklistPicture.loadPictureByProvider();

    }

    /**
     * Acts as URL provider, click interceptor and local decoder for all four picture views, with
     * every answer chosen by the view's group index.
     */
    class PictureHandler implements SinglePictureView.PictureUrlProvider, SinglePictureView.PictureClickInterceptor, SinglePictureView.LocalBitmapDecoder {
        @Override
        public String provideOriginalUrl(int index) {
            // The original and thumbnail both resolve to the same stored server URL; any index
            // outside 1, 2, 3 and 11 yields null.
            if (index == 1 || index == 2|| index == 3 || index == 11) {
                return uploadRefundReason.getPhotoUrl(index);
            }
            return null;
        }

        @Override
        public String provideThumbnailUrl(int index) {
            if (index == 1 || index == 2|| index == 3 || index == 11) {
                return uploadRefundReason.getPhotoUrl(index);
            }
            return null;
        }

        /**
         * Every slot uses the same upload placeholder, whatever its index.
         */
        @Override
        public int provideDefaultResId(int index) {
            return R.drawable.upload_imag;
        }

        /**
         * The index is ignored; the image is decoded straight from the given local path.
         */
        @Override
        public Bitmap decodeLocalPicture(String pictureLocalUrlFromCenterUrl, int index) {
            return ImageUtils.decodeFile(pictureLocalUrlFromCenterUrl);
        }

        /**
         * Hands the click to onImageClick, whose true result stops the view from handling the
         * click itself.
         */
        @Override
        public boolean interceptClickEvent(ImageView imageView, int index) {
            return onImageClick(imageView, index);
        }

    }
}
