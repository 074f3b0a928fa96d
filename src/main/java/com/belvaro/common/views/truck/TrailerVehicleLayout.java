package com.belvaro.common.views.truck;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 牵引车/挂车的绑定信息：牵引车显示所绑挂车，挂车显示所绑牵引车，都不是时不显示。
 */
public class TrailerVehicleLayout extends LinearLayout {

    /** 绑定关系变化：index 操作序号，bindingCarNo 变化后绑定的车牌号 */
    public interface OptionListener {
        void onOption(int index, String bindingCarNo);
    }

    private final TextView infoView;
    private int roleType;
    private long userId;
    private String licensePlateNo;
    private String bindingLicensePlateNo;
    private OptionListener optionListener;

    public TrailerVehicleLayout(Context context) {
        this(context, null);
    }

    public TrailerVehicleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        infoView = new TextView(context);
        addView(infoView);
    }

    public TrailerVehicleLayout setRoleType(int roleType) {
        this.roleType = roleType;
        return this;
    }

    public TrailerVehicleLayout setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    public TrailerVehicleLayout setOptionListener(OptionListener optionListener) {
        this.optionListener = optionListener;
        return this;
    }

    public TrailerVehicleLayout setLicensePlateNo(String licensePlateNo) {
        this.licensePlateNo = licensePlateNo;
        return this;
    }

    public TrailerVehicleLayout setBindingLicensePlateNo(String bindingLicensePlateNo) {
        this.bindingLicensePlateNo = bindingLicensePlateNo;
        return this;
    }

    /** isQianYin 牵引车，isGua 挂车 */
    public void setData(boolean isQianYin, boolean isGua) {
        if (!isQianYin && !isGua) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        String bound = TextUtils.isEmpty(bindingLicensePlateNo) ? "未绑定" : bindingLicensePlateNo;
        infoView.setText((isQianYin ? "绑定挂车：" : "绑定牵引车：") + bound);
    }
}
