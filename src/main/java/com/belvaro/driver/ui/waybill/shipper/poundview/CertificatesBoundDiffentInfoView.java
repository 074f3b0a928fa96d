/*
 * Builds a read-only summary of a waybill's pound-difference settings. showView picks a branch by
 * pound-difference type, collects title/content pairs into a list, and passes the list to the
 * injected TextItemListView, which renders one row per pair. Types 4 and 5 also add a penalty
 * summary row, create one AdderItemView per AdderBean in the adder container, and then make that
 * container visible. The content gravity in mContentGravity is shared by the rows and the adder
 * items, and it is read only when showView runs.
 */
package com.belvaro.driver.ui.waybill.shipper.poundview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.driver.R;
import com.belvaro.driver.entity.AdderBean;
import com.belvaro.driver.entity.PoundDifferenceBean;
import com.belvaro.driver.entity.TextItemViewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: CertificatesBoundDiffentInfoView
 * @Package com.belvaro.driver.ui.waybill.shipper.poundview
 * @Description: 凭证磅差信息
 */
public class CertificatesBoundDiffentInfoView extends LinearLayout {

    public Context context;
    /**
     * Set to right and vertically centred in init. Change it through setContentGravity before
     * showView, because rows that are already built keep the gravity they were given.
     */
    public int mContentGravity;

    @ViewInject(R.id.textItemListView)
    public TextItemListView poundView;
    @ViewInject(R.id.adderListLin)
    public LinearLayout mAdderLin;
    @ViewInject(R.id.adderList)
    public LinearLayout mAdderList;

    @ViewInject(R.id.tv_band_way)
    public TextView tv_band_way;


    public CertificatesBoundDiffentInfoView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CertificatesBoundDiffentInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CertificatesBoundDiffentInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        mContentGravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        LayoutInflater.from(context).inflate(R.layout.view_show_bound_difentview, this);
        FunnyView.inject(this);
    }

    public void setBandWay(String str) {
        tv_band_way.setText(str);
    }

    public void setBandWayVisibility(int visibility) {
        tv_band_way.setVisibility(visibility);
    }

    private String getStringData(int resId) {
        return context.getResources().getString(resId);
    }

    private String getTitle1() {
        //凭证磅差类型
        return getStringData(R.string.pound_diff_lab1);
    }

    private String getTitle2() {
        //磅差比例
        return getStringData(R.string.pound_diff_lab2);
    }

    private String getTitle3() {
        //磅差值
        return getStringData(R.string.pound_diff_lab3);
    }

    private String getTitle5() {
        //磅差处理方式
        return getStringData(R.string.pound_diff_lab5);
    }

    private String getTitle6() {
        return getStringData(R.string.pound_diff_lab11);
    }

    private String getTitle7() {
        //磅差加罚设置
        return getStringData(R.string.pound_diff_lab6);
    }

    private TextItemViewBean getTextItemViewBean(String title, String content) {
        return new TextItemViewBean(title, content);
    }

    /**
     * 没有凭证
     */
    private void showNotWeight(List<TextItemViewBean> list) {
        //凭证磅差类型
        list.add(getTextItemViewBean(getTitle1(), getStringData(R.string.pound_diff_content1)));
    }

    /**
     * 磅差处理方式(无凭证)
     */
    private void showNotWeightDiff(List<TextItemViewBean> list, int operatorType) {
        //凭证磅差类型
        list.add(getTextItemViewBean(getTitle1(), getTitle5()));
        //磅差处理方式
        if (operatorType == 1) {
            // Operator type 1 gets its own handling text. Every other non-zero type shares the
            // second text, because showView routes 0 to showNotWeight.
            list.add(getTextItemViewBean(getTitle5(), getStringData(R.string.pound_diff_content6)));
        } else {
            list.add(getTextItemViewBean(getTitle5(), getStringData(R.string.pound_diff_content5)));
        }

    }

    /**
     * 上传磅差值
     */
    private void showWeightValue(List<TextItemViewBean> list, PoundDifferenceBean poundDifferenceBean) {
        //凭证磅差类型
        list.add(getTextItemViewBean(getTitle1(), getTitle3()));
        //磅差值
        String unit = poundDifferenceBean.getUnit();
        // A unit of 吨 (ton) is displayed as kg; any other unit is appended after the value
        // unchanged.
        if("吨".equals(unit)){
            unit = "kg";
        }

        list.add(getTextItemViewBean(getTitle3(), NumberUtils.subZeroAndDot(poundDifferenceBean.getPoundDifferenceValue()
        ) + unit));
    }

    /**
     * 上传磅差比例
     */
    private void showWeightDifference(List<TextItemViewBean> list, String difference) {
        //凭证磅差类型
        list.add(getTextItemViewBean(getTitle1(), getTitle2()));
        //磅差比例
        list.add(getTextItemViewBean(getTitle2(), NumberUtils.subZeroAndDot(difference) + "%"));
    }

    /**
     * @param list               结果集合
     * @param poundDifferenceBean 磅差设置
     */
    private void showPoundPresenteForDun(List<TextItemViewBean> list, PoundDifferenceBean poundDifferenceBean) {
        //凭证磅差类型
        list.add(getTextItemViewBean(getTitle1(), getTitle2()));
        //磅差比例
        list.add(getTextItemViewBean(getTitle2(), getTitle6()));
        //罚款
        addAdderView(list, poundDifferenceBean);
    }

    /**
     * @param list               结果集合
     * @param poundDifferenceBean 磅差设置
     */
    private void showWeightValueforDun(List<TextItemViewBean> list, PoundDifferenceBean poundDifferenceBean) {
        //凭证磅差类型
        list.add(getTextItemViewBean(getTitle1(), getTitle3()));
        //磅差值
        list.add(getTextItemViewBean(getTitle3(), getTitle6()));
        // Value mode ends the same way as ratio mode, with a penalty summary row plus the per-tier
        // adder items.
        addAdderView(list, poundDifferenceBean);
    }


    /**
     * Composes the penalty summary. upType 2 selects the second upload text and any other value
     * the first, followed by a comma and a deduction label chosen by whether isDeductPound is 1.
     * The row goes into the list, while the tier views are added to mAdderList right away, before
     * the list itself is shown.
     */
    private void addAdderView(List<TextItemViewBean> list, PoundDifferenceBean poundDifferenceBean) {
        String upType = getStringData(R.string.pound_diff_content7);
        if (poundDifferenceBean.getUpType() == 2) {
            upType = getStringData(R.string.pound_diff_content8);
        }
        if (poundDifferenceBean.getIsDeductPound() == 1) {
            //是否扣除磅差标示
            String isDeduct = getStringData(R.string.pound_diff_lab10);
            upType = upType + "," + isDeduct;
        } else {
            String isDeduct = getStringData(R.string.pound_diff_lab5);
            upType = upType + "," + isDeduct;
        }
        //磅差加罚设置
        list.add(getTextItemViewBean(getTitle7(), upType));
        showAdderListView(poundDifferenceBean.getAdderBeans(), poundDifferenceBean.getPoundDifferenceType());
    }

    /**
     * Each AdderBean becomes one AdderItemView. showView is called before setGravity because the
     * item's text views exist only after showView. The container is made visible even when
     * adderBeans is null or empty, so it is shown with no tiers.
     */
    private void showAdderListView(List<AdderBean> adderBeans, int pundDifferenceType) {
        if (adderBeans != null) {
            for (AdderBean adderBean : adderBeans) {
                AdderItemView adderItemView = new AdderItemView(context);
                adderItemView.showView(adderBean, pundDifferenceType);
                adderItemView.setGravity(mContentGravity);
                mAdderList.addView(adderItemView);
            }
        }
        mAdderLin.setVisibility(View.VISIBLE);
    }


    /**
     * Types 1 to 5 each have a branch, and any other type falls back to the no-voucher row. Rows
     * are only ever appended, never cleared, so calling showView again adds a second set below the
     * first.
     */
    public void showView(PoundDifferenceBean poundDifferenceBean) {
        List<TextItemViewBean> list = new ArrayList<>();
        switch (poundDifferenceBean.getPoundDifferenceType()) {
            case 1://磅差类型为比例
                showWeightDifference(list, poundDifferenceBean.getPonudDiffBi());
                break;
            case 2://无凭证,磅差处理方式
                // Operator type 0 shows only the no-voucher type row; any other value also adds a
                // handling-method row.
                if (poundDifferenceBean.getOperatorType() == 0) {//无凭证,磅差处理方式
                    showNotWeight(list);
                } else {
                    showNotWeightDiff(list, poundDifferenceBean.getOperatorType());
                }

                break;
            case 3://磅差类型为上传磅差值
                showWeightValue(list, poundDifferenceBean);
                break;
            case 4://敦数模式,上传磅差值差值
                showWeightValueforDun(list, poundDifferenceBean);
                break;
            case 5://数量模式,上传磅差比例
                showPoundPresenteForDun(list, poundDifferenceBean);
                break;
            default:
                showNotWeight(list);
                break;
        }
        // Rows are passed on only after the branch has filled the list, using the gravity that is
        // current at this moment.
        poundView.showView(list, mContentGravity);

    }


    public void setContentGravity(int contentGravity) {
        this.mContentGravity = contentGravity;
    }
}
