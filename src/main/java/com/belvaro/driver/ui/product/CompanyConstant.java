package com.belvaro.driver.ui.product;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvaro.common.utils.MetaDataHelper;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;

public class CompanyConstant {
    /**
     * Metadata key, not a tag value; every tag lookup here and in ProductUtil passes it to
     * MetaDataHelper.getApplicationMetaDataValue.
     */
    public static final String COMPANY_PRODUCT_TAG = "COMPANY_PRODUCT_TAG";
    /**
     * 默认产品标识
     */
    public static final String PRODUCT_TAG_FKH = "F50747D7063B8ADD911DB38E4B85BD67";
    /**
     * 定制客户产品标识
     */
    public static final String PRODUCT_TAG_CHENG_TONG = "397FBD7CDBA13C43BB00D68867C68D1F";

    /**
     * 获取公司版权产品的名称
     */
    public static String getCompanyName(String productTag){
        String companyName ;
        // A switch on a String needs a non-null tag; a tag matching neither constant gets the
        // fallback name.
        switch (productTag){
            case PRODUCT_TAG_FKH:
                companyName = "示例货运企业";
                break;
            case PRODUCT_TAG_CHENG_TONG:
                companyName = "样例商贸企业";
                break;
            default:
                companyName = "未知公司名称";
        }
        return companyName;
    }

    /**
     * 获取不同的协议key
     */
    public static String getAgreementKey(Context context) {
        String key = "";
        String productTag = MetaDataHelper.getApplicationMetaDataValue(context, COMPANY_PRODUCT_TAG);
        // Only PRODUCT_TAG_CHENG_TONG sets a key; PRODUCT_TAG_FKH and unknown tags return the
        // empty string.
        switch (productTag) {
            case PRODUCT_TAG_FKH:
                break;
            case PRODUCT_TAG_CHENG_TONG:
                key = "USER_AGREEMENT_CTZY";
                break;
        }
        return key;
    }

    /**
     * 处理文字copyRight
     */
    public static void displayCopyright(Context context, View view,int visibility){
        String productTag = MetaDataHelper.getApplicationMetaDataValue(context, COMPANY_PRODUCT_TAG);
        // Visibility is applied only for PRODUCT_TAG_FKH; for the other tag and unknown tags the
        // view keeps its current state.
        switch (productTag) {
            case PRODUCT_TAG_FKH:
                ViewUtil.setVisibility(view,visibility);
                break;
            case PRODUCT_TAG_CHENG_TONG:

                break;
        }
    }
    /**
     * 处理文字copyRight
     */
    public static void formatCopyright(Context context, TextView view, String formatCopyrightText){
        String productTag = MetaDataHelper.getApplicationMetaDataValue(context, COMPANY_PRODUCT_TAG);
        switch (productTag) {
            case PRODUCT_TAG_FKH:
                // The text must carry one format placeholder, which DateTimeUtils.getYear() fills;
                // empty or null text leaves the view unchanged.
                if(!TextUtils.isEmpty(formatCopyrightText)){
                    ViewUtil.setText(view,String.format(formatCopyrightText, DateTimeUtils.getYear()));
                }
                break;
            case PRODUCT_TAG_CHENG_TONG:

                break;
        }
    }

    public static final int APP_TYPE_CHENGTONG = 2;
}
