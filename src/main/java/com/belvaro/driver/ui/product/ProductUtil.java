/*
 * Answers per-product questions from the tag stored under CompanyConstant.COMPANY_PRODUCT_TAG: a
 * numeric app type, whether the build is the PRODUCT_TAG_CHENG_TONG product, and what the settings
 * screen and ads should show. handleSettingView and shouldDisplayAdView both depend on
 * isChengTongCompany.
 */
package com.belvaro.driver.ui.product;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.belvaro.common.utils.MetaDataHelper;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.driver.R;

public class ProductUtil {

    public ProductUtil(){

    }

    /**
     * 支持多客户版本显示信息提示
     */
    public static int getAppVersionType(Context mContext){
        String productTag = MetaDataHelper.getApplicationMetaDataValue(mContext, CompanyConstant.COMPANY_PRODUCT_TAG);
        // 1 is the default, so PRODUCT_TAG_FKH and unknown tags give 1 and only
        // PRODUCT_TAG_CHENG_TONG gives 111.
        int appType = 1;
        switch (productTag){
            case CompanyConstant.PRODUCT_TAG_FKH:
                appType = 1;
                break;
            case CompanyConstant.PRODUCT_TAG_CHENG_TONG:
                appType = 111;
                break;
        }
        return appType;
    }

    /**
     定制客户版本：客服、帮助页、关于我们 隐藏
     其他版本：以上页面都显示
     */
    public static void handleSettingView(Activity activity){
        // Views are only hidden here, so other products keep whatever visibility the layout gives
        // them.
        if(ProductUtil.isChengTongCompany(activity)){
            ViewUtil.setViewVisibility(activity.findViewById(R.id.my_info_customer_service_layout),View.GONE);
            ViewUtil.setViewVisibility(activity.findViewById(R.id.my_info_help_layout),View.GONE);
            ViewUtil.setViewVisibility(activity.findViewById(R.id.my_info_help_layout_line),View.GONE);
            ViewUtil.setViewVisibility(activity.findViewById(R.id.btn_aboutus),View.GONE);
            ViewUtil.setViewVisibility(activity.findViewById(R.id.btn_aboutus_line),View.GONE);
        }
    }

    /**
     * 是否是定制客户的产品
     */
    public static boolean isChengTongCompany(Context mContext){
        String productTag = MetaDataHelper.getApplicationMetaDataValue(mContext, CompanyConstant.COMPANY_PRODUCT_TAG);
        LogUtil.d("companyNamecompanyName: " + CompanyConstant.getCompanyName(productTag));
        // The comparison is exact, so any other tag value counts as not this product.
        return CompanyConstant.PRODUCT_TAG_CHENG_TONG.equals(productTag);
    }

    public static boolean shouldDisplayAdView(Context context) {
        return !isChengTongCompany(context);
    }

}
