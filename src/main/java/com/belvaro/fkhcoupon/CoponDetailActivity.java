/*
 * Shows one coupon's details. onCreate inflates the layout, injects the annotated views and reads
 * the UiBeanCoupon from the launching Intent. It then requests the full CouponDetail, and when
 * onNext arrives the coupon and merchant parts fill the screen. The Intent's fromType decides
 * whether the claim button or the QR-code entry is visible. Claiming sends the coupon id with the
 * runtime user id and closes the screen on a PASS_OK reply, while the QR entry fills and shows a
 * popup that dims the activity window.
 */
package com.belvaro.fkhcoupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvaro.common.image.ImageDownLoader;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DataFormatUtil;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.widget.qrcode.QRCodeView;
import com.belvaro.fkhcoupon.bean.UiBeanCoupon;
import com.belvaro.fkhcoupon.entity.CouponDetail;
import com.belvaro.fkhcoupon.entity.Merchant;
import com.belvaro.fkhcoupon.entity.MerchantCoupon;
import com.belvaro.fkhcoupon.service.CouponRuntime;
import com.belvaro.fkhcoupon.service.api.ICouponService;
import com.belvaro.fkhcoupon.window.TemplatePopupWindow;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

/**
 * 优惠券 -- 优惠券详情Activity
 */
public class CoponDetailActivity extends CommonAbstractBaseActivity {
    //布局View
    public View rootView;

    @ViewResource("tv_coupon_money")
    public TextView couponMoney;
    @ViewResource("tv_coupon_unit")
    public TextView couponUnit;

    @ViewResource("tv_coupon_name_title")
    public TextView couponNameTitle;

    @ViewResource("tv_coupon_start_time")
    public TextView couponStartTime;

    @ViewResource("tv_coupon_end_time")
    public TextView couponEndTime;

    @ViewResource("tv_coupon_describle")
    public TextView couponDescription;

    @ViewResource("iv_fragment_company_icon")
    public ImageView companyIcon;

    @ViewResource("tv_coupon_company_name")
    public TextView companyName;

    @ViewResource("tv_coupon_company_phone")
    public TextView companyPhone;

    @ViewResource("tv_coupon_company_address")
    public TextView companyAddress;

    @ViewResource("tv_coupon_company_detail_info")
    public TextView companyDetailInfo;

    @ViewResource("ll_merchant_info")
    public View merchantInfoLayout;

    @ViewResource("v_btn_container")
    public View buttonContainer;

    @ViewResource("img_qrCode")
    public View qrCodeImage;

    /**
     * Read from the "UiBeanCoupon_bean" Intent extra; it supplies the coupon id, name, type, times
     * and QR info, while the server detail supplies only the description, the rule and the
     * merchant.
     */
    public UiBeanCoupon couponBean;

    /**
     * Null until the detail request's onNext runs; the seller-info and QR handlers return early
     * while it is null.
     */
    public CouponDetail couponDetail;

    /**
     * Popup views, assigned in the popup's onInflated callback; onQRCodeClickListener writes into
     * them before showing the popup.
     */
    public QRCodeView popupQrCode;
    public ImageView popupCouponIcon;
    public TextView popupCompanyName;
    public TextView popupCouponName;

    public ImageDownLoader imageLoader;

    public TemplatePopupWindow popupWindow=null;

    @Override
    public void initViews() {
        // Window alpha drops to 0.2 while the popup shows and returns to 1 when it hides, dimming
        // the activity behind it.
        popupWindow = new TemplatePopupWindow(getActivity(),
                R.layout.activity_coupon_use_layout, new TemplatePopupWindow.WindowOperatorListener() {
            @Override
            public void onWindowShow() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 0.2f;
                getActivity().getWindow().setAttributes(lp);
            }
            @Override
            public void onWindowHidde() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }

            @Override
            public void onInflated(View inflatedView) {
                inflatedView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(RepeatClickUtils.check()) return;

                        popupWindow.dismiss();
                    }
                });
                popupCouponIcon= (ImageView) inflatedView.findViewById(R.id.img_coupon_icon);
                popupCompanyName=(TextView)inflatedView.findViewById(R.id.tv_coupon_company_name);
                popupCouponName=(TextView)inflatedView.findViewById(R.id.tv_coupon_name);
                popupQrCode=(QRCodeView)inflatedView.findViewById(R.id.qrcode);
            }
        });
        // rootView must already be inflated here, which is why onCreate calls initViews after
        // setContentView.
        popupWindow.setParentView(rootView);
    }


    @OnClickEvent("btn_back")
    public void onBack2HomeClick(View view){
        if(RepeatClickUtils.check()) return;
        onBackEvent();
    }

    @Override
    public void onBackEvent() {
        finish();
    }

    @OnClickEvent("rl_coupon_seller_info")
    public void onCouponSellerInfoOnClickListener(View view){
        if(RepeatClickUtils.check()) return;

        // couponDetail is null before the detail request succeeds, so the tap is ignored instead
        // of passing a null merchant on.
        if(couponDetail==null) return;
        //进入商家信息页面 CouponSellerActivity
        Bundle bundle = new Bundle();
        // CouponSellerActivity receives the merchant under the "Merchant_bean" key.
        bundle.putSerializable("Merchant_bean",couponDetail.getMerchant());
        ActivityUtils.gotoModel(context, CouponSellerActivity.class,bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field before setContentView so initViews can hand the same view to the popup
        // as its parent.
        rootView=LayoutInflater.from(this).inflate(R.layout.fragment_conpon_detail, null, false);
        setContentView(rootView);
        // Injection must run before loadIntentData, which sets visibility on buttonContainer and
        // qrCodeImage.
        ViewInjector.inject(this);
        loadIntentData();
        initViews();
        // Created before any detail response or QR tap can use it.
        imageLoader= new ImageDownLoader(this);
        // loadIntentData calls finish() when the bean is missing, but finish does not end
        // onCreate, so this check keeps the request from reading a null couponBean.
        if(couponBean!=null){
            showLoadingDialog();
            HttpClient.sendRequest(this, new HttpServicesHolder<ICouponService, CouponDetail>() {

                @Override
                public Observable<CouponDetail> getHttpObservable(ICouponService couponService) {
                    return couponService.getCouponDetailInfo(couponBean.getCouponId());
                }

            }, new BaseHttpObserver<CouponDetail>() {

                @Override
                public void onNext(CouponDetail object) {
                    // Stored before rendering so later seller-info and QR taps can read its
                    // merchant and coupon parts.
                    couponDetail=object;
                    showCouponDetail(couponDetail.getMerchantCoupon());
                    showMerchant(couponDetail.getMerchant());
                }

            });
        }
    }


    @OnClickEvent("btn_get_coupon_immeditily")
    public void onGetCouponClickListener(View view){
        if(RepeatClickUtils.check()) return;
        // If the merchant id or the user id is zero, the tap does nothing: no request is sent and
        // no message is shown.
        if(couponBean.getMerchantId()!=0 && CouponRuntime.getUserId()!=0){
            showLoadingDialog();
            HttpClient.sendRequest(this, new HttpServicesHolder<ICouponService, MerchantCoupon>() {
                @Override
                public Observable<MerchantCoupon> getHttpObservable(ICouponService couponService) {
                    return couponService.getCouponToUser(couponBean.getCouponId(), CouponRuntime.getUserId());
                }
            }, new BaseHttpObserver<MerchantCoupon>() {
                @Override
                public void onNext(MerchantCoupon object) {
                    // A null body or any rescode other than PASS_OK goes to onError with the
                    // coupon_get_failure string; success shows a toast and closes the screen.
                    if(object==null || object.getRescode()!=ResultCode.PASS_OK.getId()){
                        onError(getString(R.string.coupon_get_failure));
                        return;
                    }
                    Toast.makeText(getActivity(), R.string.coupon_get_success, Toast.LENGTH_SHORT).show();
                    finish();
                }

            });
        }
    }

    @OnClickEvent("img_qrCode")
    public void onQRCodeClickListener(View view){
        if(RepeatClickUtils.check()) return;
        // The popup is shown only when both the detail and its merchant are present.
        if(couponDetail==null || couponDetail.getMerchant()==null) return;
        String picture=couponDetail.getMerchant().getMerchantPicture();
        if(StringUtils.isNotBlank(picture)){
            // Merchant pictures can hold several entries joined by commas, and only the first is
            // loaded; for example, "a.png,b.png" becomes "a.png". Without a comma the whole string
            // is used.
            if(picture.contains(",")){
                picture=picture.split(",")[0];
            }
            imageLoader.setImageView(popupCouponIcon, picture, R.drawable.common_user_avatar, false);
        }
        popupCompanyName.setText(couponDetail.getMerchant().getMerchantName());
        popupCouponName.setText(couponDetail.getMerchantCoupon().getCouponName());
        // The QR content comes from the Intent bean, not from the server detail.
        popupQrCode.update(couponBean.getQrInfo());
        popupWindow.show();
    }


    @Override
    public void onUpdateUI(Object object, boolean flag) {
        // Shows a fixed "NO.0" toast and ignores both arguments.
        Toast.makeText(this,"NO.0",Toast.LENGTH_SHORT).show();
    }


    private void loadIntentData() {
        Intent intent = getIntent();
        if(intent != null)
        {
            couponBean = (UiBeanCoupon)intent.getSerializableExtra("UiBeanCoupon_bean");
            // A missing bean shows the failure toast and finishes; the return skips the fromType
            // handling that would read it.
            if(couponBean==null){
                Toast.makeText(this, "获取商家信息失败", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            int fromType=couponBean.getFromType();
            // Only fromType 1 and 2 are handled, and any other value leaves both views at their
            // layout defaults. Type 1 shows the claim button and hides the QR entry; type 2 hides
            // the button and shows the QR entry only when qrInfo is not blank.
            switch(fromType){
                case 1:
                    // 来自优惠券列表：显示领取按钮
                    buttonContainer.setVisibility(View.VISIBLE);
                    qrCodeImage.setVisibility(View.GONE);
                    break;
                case 2:
                    // 来自用户优惠券列表：有二维码信息时显示二维码入口
                    buttonContainer.setVisibility(View.GONE);
                    if(StringUtils.isNotBlank(couponBean.getQrInfo())){
                        qrCodeImage.setVisibility(View.VISIBLE);
                    }else{
                        qrCodeImage.setVisibility(View.GONE);
                    }
                    break;
            }
        }else {
            Toast.makeText(this, "获取商家信息失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void showCouponDetail(MerchantCoupon merchantCoupon) {
        // A detail without a MerchantCoupon leaves the coupon section untouched, while
        // showMerchant still fills the merchant section.
        if(merchantCoupon==null){
            return;
        }
        // The amount shown is parsed from the bean's coupon name by CouponUtil, not taken from the
        // server response.
        CouponPoint couponPoint=CouponUtil.getCouponPoint(couponBean.getCouponName());
        couponMoney.setText(couponPoint.pointValue);
        // Discount coupons use the unit 折 and vouchers use 元; any other type shows no unit.
        if(couponBean.getCouponType()== CouponType.DISCOUNT.value){
            couponUnit.setText("折");
        }else if(couponBean.getCouponType()==CouponType.VOUCHER.value){
            couponUnit.setText("元");
        }else{
            couponUnit.setText("");
        }
        couponNameTitle.setText(couponBean.getCouponName());
        // Both bounds are long timestamps from the Intent bean, formatted with FORMAT_V2.
        couponStartTime.setText(DataFormatUtil.formatLongTime(couponBean.getCouponStartTime(),DataFormatUtil.FORMAT_V2));
        couponEndTime.setText(DataFormatUtil.formatLongTime(couponBean.getCouponEndTime(), DataFormatUtil.FORMAT_V2));
        couponDescription.setText(merchantCoupon.getCouponDescription());
        // The server's coupon rule fills the company detail field.
        companyDetailInfo.setText(merchantCoupon.getCouponRule());
    }

    /**
     * A null merchant leaves the merchant fields as they were, and a blank picture leaves the icon
     * at its layout default.
     */
    private void showMerchant(Merchant merchant){

        //商户Bean
        if (merchant!=null) {
            companyName.setText(merchant.getMerchantName());
            companyPhone.setText(merchant.getMerchantCantacts());
            companyAddress.setText(merchant.getMerchantAddress());
            /**
             * 商家头像不为空，取多个商家头像的第一个，显示至图标框中
             */
            String picture=merchant.getMerchantPicture();
            if(StringUtils.isNotBlank(picture)){
                if(picture.contains(",")){
                    picture=picture.split(",")[0];
                }
                imageLoader.setImageView(companyIcon,picture,R.drawable.common_user_avatar,false);
            }
        }
    }

}
