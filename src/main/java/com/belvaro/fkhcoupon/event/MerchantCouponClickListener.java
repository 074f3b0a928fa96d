/*
 * Opens the coupon detail screen when a merchant coupon view is tapped. A tap that
 * RepeatClickUtils.check() reports as a repeat is dropped. Otherwise the coupon is copied into a
 * UiBeanCoupon marked with source type 1 and sent to CoponDetailActivity in the
 * "UiBeanCoupon_bean" extra.
 */
package com.belvaro.fkhcoupon.event;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.fkhcoupon.CoponDetailActivity;
import com.belvaro.fkhcoupon.bean.UiBeanCoupon;
import com.belvaro.fkhcoupon.entity.MerchantCoupon;

public class MerchantCouponClickListener implements View.OnClickListener {

    public Context context;
    public MerchantCoupon merchantCoupon;

    public MerchantCouponClickListener(Context context, MerchantCoupon merchantCoupon) {
        this.context = context;
        this.merchantCoupon = merchantCoupon;
    }

    @Override
    public void onClick(View v) {
        if(RepeatClickUtils.check()){
            return;
        }
        UiBeanCoupon uiBeanCoupon = new UiBeanCoupon();
        uiBeanCoupon.valueOf(merchantCoupon);
        uiBeanCoupon.setFromType(1);
        Intent intent = new Intent();
        intent.putExtra("UiBeanCoupon_bean",uiBeanCoupon);
        intent.setClass(context,CoponDetailActivity.class);
        // The activity is started from the context given to the constructor, and the Intent gets
        // no extra launch flags.
        context.startActivity(intent);
    }

}
