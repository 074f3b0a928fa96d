/*
 * Shows a driver's profile and vehicle details for the friend id passed in the intent extras.
 * onCreate inflates the layout, binds the annotated view fields, reads the id and sends one
 * driver-info request while a loading dialog is shown. A normal response goes to upudateView,
 * which fills the driver and car sections on their own. Any other response shows its message as a
 * toast. The dialog is dismissed when the request completes.
 */
package com.belvaro.imlib.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belvaro.common.entity.driverbean.CarInfo;
import com.belvaro.common.image.ImageDownLoader;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.imlib.api.IDriverService;
import com.belvaro.imlib.domain.Driver;
import com.belvaro.imlib.domain.DriverResp;
import com.tools.fkhimlib.R;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

public class DriverInfoActivity extends CommonAbstractBaseActivity {
    /**
     * Bound by ViewInjector to the view named in the annotation; clicks on that view reach
     * btnBackOnClickListener through the OnClickEvent binding.
     */
    @ViewResource("btn_back")
    Button backButton;
    // 司机
    @ViewResource("iv_profile_truck")
    ImageView profileTruckIcon;
    @ViewResource("tv_driver_name")
    TextView driverNameText;
    @ViewResource("tv_driver_grade")
    RatingBar driverGradeRating;
    @ViewResource("tv_driver_phone")
    TextView driverPhoneText;
    @ViewResource("tv_car_carno")
    TextView carPlateText;
    /**
     * The car title and car detail layouts are only made visible by upudateView when the driver
     * has a default plate number; this class never hides them.
     */
    @ViewResource("ll_caoinfo_title_layout")
    View carInfoTitleLayout;
    @ViewResource("ll_caoinfo_layout")
    View carInfoLayout;
    // 车
    @ViewResource("tv_car_brand")
    TextView carBrandText;
    @ViewResource("tv_car_type")
    TextView carTypeText;
    @ViewResource("tv_car_lenght")
    TextView carLengthText;
    @ViewResource("tv_car_alex")
    TextView carAxleText;
    @ViewResource("tv_car_tonnage")
    TextView carTonnageText;
    /**
     * Read from the "friendId" intent extra and passed as the only parameter of the driver-info
     * request.
     */
    private long friendId;
    /**
     * Filled from the response's driver and shown in the phone text view.
     */
    private String driverMobileNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_driver_info);
        // Injection must come before the request, because the response callbacks write to the
        // bound view fields.
        ViewInjector.inject(this);
        // friendId must be set before requestDriverInfo, since the request is built from it.
        readFriendIdFromIntent();
        requestDriverInfo();
    }

    private void readFriendIdFromIntent() {
        Bundle bundle = getIntent().getExtras();
        // Bundle.getLong gives 0 when the key is absent, so a missing extra requests id 0.
        friendId = bundle.getLong("friendId");
    }

    /**
     * Driver and car info are null-checked separately, so a response carrying only one of them
     * still fills that part of the screen.
     */
    public void upudateView(DriverResp resp) {
        Driver driver = resp.getDriver();
        CarInfo carInfo = resp.getCarInfo();
        if (driver != null) {
            driverMobileNo = driver.getMobileNo();
            driverNameText.setText(driver.getDriverName());
            driverGradeRating.setRating(driver.getCredit());
            driverPhoneText.setText(driverMobileNo);
            carPlateText.setText(driver.getDefaultCarPlateNo());

            // The icon URL is preferred and the photo URL is the fallback; for example an empty
            // icon with photo "p.jpg" loads "p.jpg", and if both are empty nothing is downloaded
            // and the layout's default image stays.
            String profileUrl = driver.getDriverIcon();
            if (StringUtils.isEmpty(profileUrl)) {
                profileUrl = driver.getDriverPhoto();
            }
            if (StringUtils.isNotEmpty(profileUrl)) {
                ImageDownLoader downLoader = new ImageDownLoader(this);
                downLoader.setImageView(this.profileTruckIcon, profileUrl, R.drawable.profile_truck, false);
            }
            // An empty or null plate number leaves both car layouts as the layout file defines
            // them.
            if (!TextUtils.isEmpty(driver.getDefaultCarPlateNo())) {
                ViewUtil.setVisibility(carInfoTitleLayout, View.VISIBLE);
                ViewUtil.setVisibility(carInfoLayout, View.VISIBLE);
            }

        }
        if (carInfo != null) {
            String brand = carInfo.getCarBrand();
            // An empty brand is replaced with a fixed placeholder label so the field is never
            // blank.
            brand = StringUtils.isEmpty(brand) ? "不详" : brand;
            carBrandText.setText(brand);
            carTypeText.setText(carInfo.getCarType());
            carLengthText.setText(carInfo.getCarLength());
            carAxleText.setText(carInfo.getAxleNum());
            carTonnageText.setText(carInfo.getCargoTonnage());
        }
    }

    private void requestDriverInfo() {
        // Shown before sending; onCompleted dismisses it.
        showLoadingDialog();
        RetrofitHelper.sendRequest(null, new HttpServicesHolder() {

            @Override
            public Observable getHttpObservable(Object object) {
                // The helper passes in a service object, which is cast to IDriverService to build
                // the call for friendId.
                return getDriverInfoObservable((IDriverService) object);
            }

            public Observable<DriverResp> getDriverInfoObservable(IDriverService serivce) {
                return serivce.getDriverInfo(friendId);
            }
        }, new BaseHttpObserver() {

            @Override
            public void handleResultOkResp(Object data) {
                // The response data arrives untyped and is cast back to DriverResp before the view
                // update.
                DriverResp resp = (DriverResp) data;
                updateDriverView(resp);
            }

            @Override
            public void handleResultOtherResp(Object data) {
                // Non-OK responses are also cast to DriverResp so their message can be shown as a
                // toast.
                DriverResp resp = (DriverResp) data;
                showErrorMessage(resp);
            }

            protected void updateDriverView(DriverResp resp) {
                upudateView(resp);
            }

            protected void showErrorMessage(DriverResp resp) {
                ToastUtil.showMessage(resp.getMessage());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The loading dialog is dismissed only here, after the base class's completion
                // handling.
                dismissLoadingDialog();
            }
        });

    }

    @OnClickEvent("btn_back")
    public void btnBackOnClickListener(View view) {
        // A click that RepeatClickUtils flags as a repeat is dropped.
        if (RepeatClickUtils.check()) {
            return;
        }
        onBackEvent();
    }

    @Override
    public void onBackEvent() {
        finish();
    }

}
