/*
 * Fills the edit form from the parent's mCarInfo. A rejection reason is shown when the
 * authentication status is 3 or 5. Plate number and holder name are locked and shown in grey,
 * while the other fields are copied in as text and the editable ones get input filters. Four
 * millisecond timestamps are formatted as yyyyMMdd. Plate colour, usage, vehicle type and
 * operating type are handed to parent helpers. Tapping an image opens SelectPicActivity for that
 * slot with request code 10.
 */
package com.belvaro.driver.ui.cars;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotia.engine.utils.util.TimeUtils;
import com.belvaro.common.constant.GlobalConstant;
import com.belvaro.common.constant.RegexFilters;
import com.belvaro.common.entity.driverbean.CarInfo;
import com.belvaro.common.entity.driverbean.RejectInfoBean;
import com.belvaro.common.ui.photo.SelectPicActivity;
import com.belvaro.common.utils.JsonUtils;
import com.belvaro.common.utils.ResourceUtil;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.driver.R;

/**
 * 修改车辆信息
 * 燃油类型(在 中文、数字之间转变)
 */
public class EditCarInfoActivity extends EditAuthSuccessCarInfoActivity {
    /**
     * Only sets the text through ViewUtil.setText; the enabled state is not changed here, and the
     * two locked fields are disabled separately in initView.
     */
    public void bindAndEnableEmptyFiled(TextView editText, String text) {
        ViewUtil.setText(editText, text);
    }

    @Override
    public void initView() {
        // 父类把车辆与驳回原因视图存在 mCarInfo、rejectionReasonText 中
        CarInfo carInfo = mCarInfo;
        TextView rejectionReasonView = rejectionReasonText;
        // For status 3 or 5, the reason is parsed from the rejectInfo JSON. If that string is
        // empty or fails to parse, the view's visibility is left as it was. Every other status
        // hides the view.
        if(carInfo.getAuthentication() == 3 || carInfo.getAuthentication() == 5){
            String rejectInfo = carInfo.getRejectInfo();
            if (!TextUtils.isEmpty(rejectInfo)) {
                RejectInfoBean rejectInfoBean = JsonUtils.parse(rejectInfo, RejectInfoBean.class);
                if (rejectInfoBean != null) {
                    rejectionReasonView.setText("审核失败原因: " + rejectInfoBean.getRejectContent());
                    rejectionReasonView.setVisibility(View.VISIBLE);
                }
            }
        }else {
            rejectionReasonView.setVisibility(View.GONE);
        }
        // initFuelType runs before fuelTypeButton is filled; the stored numeric fuel type is shown
        // as text through GlobalConstant.convertFuelTypeToString.
        initFuelType();
        bindAndEnableEmptyFiled(plateNoInput, carInfo.getLicensePlateNo());
        bindAndEnableEmptyFiled(holderNameInput, carInfo.getHolderName());

        // Plate number and holder name cannot be edited on this screen, and the grey text colour
        // marks them as read-only.
        plateNoInput.setEnabled(false);
        holderNameInput.setEnabled(false);
        plateNoInput.setTextColor(ResourceUtil.getColor(context, R.color.color_999999_grey));
        holderNameInput.setTextColor(ResourceUtil.getColor(context, R.color.color_999999_grey));

        bindAndEnableEmptyFiled(carTypeButton, carInfo.getCarType());
        bindAndEnableEmptyFiled(carLengthButton, carInfo.getCarLength());
        bindAndEnableEmptyFiled(axleNumButton, carInfo.getAxleNum());
        bindAndEnableEmptyFiled(fuelTypeButton, GlobalConstant.convertFuelTypeToString(carInfo.getFuelType()));
        bindAndEnableEmptyFiled(cargoTonnageInput, NumberUtils.getStringToNum(carInfo.getCargoTonnage()));//载重
        bindAndEnableEmptyFiled(vehicleIdentityCodeInput, carInfo.getVehicleIdentityCode());
        bindAndEnableEmptyFiled(engineNumberInput, carInfo.getEngineNumber());
        bindAndEnableEmptyFiled(operatingNoInput, carInfo.getVehicleOperatingNo());

        // Filters are attached after the text is filled, and Android input filters apply only to
        // later edits, so prefilled values are not re-filtered.
        holderNameInput.setFilters(RegexFilters.nameInputFilter);
        vehicleIdentityCodeInput.setFilters(RegexFilters.CodeInputFilter);
        engineNumberInput.setFilters(RegexFilters.Car_engineInputFilter);
        operatingNoInput.setFilters(RegexFilters.TransportNumber);

        bindAndEnableEmptyFiled(roadTransportCertNoInput, carInfo.getRoadTransportCertificateNo());
        bindAndEnableEmptyFiled(establishmentNameInput, carInfo.getOperatEstablishmentName());

        setCombineData(carInfo.getPlateColor(), carInfo.getUsingNature(), carInfo.getVehicleTypeDesc());
        // Each date is a millisecond value formatted with the pattern yyyyMMdd, giving an
        // eight-digit string with no separators.
        ViewUtil.setText(registrationDateButton, TimeUtils.millis2String(carInfo.getLicenceRegistrationDate(), TimeUtils.getFormat("yyyyMMdd")));
        ViewUtil.setText(firstGetDateButton, TimeUtils.millis2String(carInfo.getLicenseFirstGetDate(), TimeUtils.getFormat("yyyyMMdd")));
        ViewUtil.setText(checkValidDateButton, TimeUtils.millis2String(carInfo.getCheckValidityDate(), TimeUtils.getFormat("yyyyMMdd")));
        ViewUtil.setText(operatingExpireDateButton, TimeUtils.millis2String(carInfo.getOperatingExpireTime(), TimeUtils.getFormat("yyyyMMdd")));

        ViewUtil.setText(issuingAuthorityInput, carInfo.getLicenceIssuingAuthority());
        ViewUtil.setText(totalQualityInput, NumberUtils.getStringToNum(carInfo.getTotalQuality()));
        ViewUtil.setText(creditCodeInput, carInfo.getVehicleBusinessPermitNo());

        // The operating type is applied last, after all text fields and the combined plate, usage
        // and type data are set.
        setRoadTransportLicenseType(carInfo.getVehicleOperatingType());
    }

    @Override
    public boolean onImageClick(ImageView iv, int k) {
        Intent intent = new Intent(context, SelectPicActivity.class);
        // The slot index k is sent as "index" so the picked image can be matched back to the slot
        // that was tapped.
        intent.putExtra("index", k);
        intent.putExtra("cancelPhoto", false);
        intent.putExtra("HidePickPhoto", false);
        intent.putExtra("expect_type", new String[]{ ".jpg", ".png", ".jpeg" });
        // The view-photo option is enabled only when slot k already has a local or uploaded photo;
        // otherwise the extra is left out and the picker keeps its default.
        if (StringUtils.isNotEmpty(uploadRefundReason.getPhotoLocalUrl(k)) || StringUtils.isNotEmpty(uploadRefundReason.getPhotoUrl(k))) {
            intent.putExtra("HIDE_VIEW_Photo", false);
        }
        // The picked image comes back through onActivityResult under request code 10.
        startActivityForResult(intent, 10);
        return true;
    }
}
