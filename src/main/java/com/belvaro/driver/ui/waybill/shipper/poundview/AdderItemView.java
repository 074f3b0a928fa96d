/*
 * Renders one tier of pound-difference penalty settings as a two-line item: a title with the
 * tier's weight-difference range, and a content line describing the base weight, the deduction and
 * the fine. The layout is inflated at construction, but the two text views are looked up only in
 * showView, so showView must run before setGravity or setLeftPadding, which use them.
 */
package com.belvaro.driver.ui.waybill.shipper.poundview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.common.utils.numberUtils.DigitUtil;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.driver.R;
import com.belvaro.driver.entity.AdderBean;

/**
 * @Title: AdderItemView
 * @Package com.belvaro.driver.ui.waybill.shipper.poundview
 * @Description: 磅差,加罚设置信息显示
 */
public class AdderItemView extends LinearLayout {
    public Context context;
    public TextView titleTv;
    public TextView contentTv;


    /**
     * Applies the gravity to the two text views instead of to the LinearLayout itself.
     */
    @Override
    public void setGravity(int gravity) {
        titleTv.setGravity(gravity);
        contentTv.setGravity(gravity);
    }

    public AdderItemView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AdderItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public AdderItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.view_adder_item, this);
    }

    /**
     * Builds three comma-joined parts from sentinel values. computationBase 1 selects shipping net
     * weight and any other value receiving net weight; poundValue -2 means no deduction, -1 means
     * deduct the actual difference, and anything else is a fixed deduction in kg; fine -1 means no
     * fine, otherwise the fine is rounded to 2 decimals per kg. For example, base 2, poundValue 30
     * and fine -1 give the receiving-weight text, then the fixed-deduction text with 30 and kg,
     * then the no-fine text.
     */
    private String getContent(AdderBean adderBean) {
        StringBuffer sb = new StringBuffer();
        if (adderBean.getComputationBase() == 1) {
            sb.append("以发货净重计算");
            sb.append(",");
        } else {
            sb.append("以收货净重计算");
            sb.append(",");
        }
        if (adderBean.getPoundVaule() == -2d) {
            sb.append("不扣磅差");
            sb.append(",");
        } else if (adderBean.getPoundVaule() == -1d) {
            sb.append("扣实际磅差");
            sb.append(",");
        } else {
            sb.append("扣固定磅差");
            sb.append(NumberUtils.subZeroAndDot(adderBean.getPoundVaule() + "") + "kg");
            sb.append(",");
        }

        if (adderBean.getFine() == -1) {
            sb.append("不罚款");
        } else {
            sb.append("罚款" + NumberUtils.subZeroAndDot(DigitUtil.parseDoubleString(adderBean.getFine(), 2)) + "元/kg");
        }
        return sb.toString();
    }

    private String getTitle(AdderBean adderBean, int pundDifferenceType) {
        Double lowerLimit = adderBean.getLowerLimit();
        Double upperLimit = adderBean.getUpperLimit();
        String unit = "kg";
        // Types 1 and 5 are ratio based, so their limits are shown in per mille; other types use
        // kg.
        if (pundDifferenceType == 1 || pundDifferenceType == 5) {
            unit = "‰";
        }
        // An upper limit of -1 marks an open-ended tier, which is shown with a no-upper-limit
        // label instead of a number.
        if (upperLimit == -1) {
            return NumberUtils.subZeroAndDot(lowerLimit + "") + unit + " < 磅差 <= " + "无上限" + unit;
        } else {
            return NumberUtils.subZeroAndDot(lowerLimit + "") + unit + "< 磅差 <= " + NumberUtils.subZeroAndDot(upperLimit + "") + unit;
        }
    }

    public void setLeftPadding() {
        titleTv.setPadding(5,15,0,0);
        contentTv.setPadding(5,0,0,15);
    }

    public void showView(AdderBean adderBean, int pundDifferenceType) {
        titleTv = (TextView) findViewById(R.id.title);
        contentTv = (TextView) findViewById(R.id.content);
        titleTv.setText(getTitle(adderBean, pundDifferenceType));
        contentTv.setText(getContent(adderBean));
    }
}
