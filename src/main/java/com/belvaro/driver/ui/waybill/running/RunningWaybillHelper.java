/*
 * Abstract base that borrows a RunningWayBillFragment's widgets and repaints its status card for
 * three waybill stages. attach must run first: it copies the context, activity, application
 * singleton and each widget reference from the fragment, and every other method writes through
 * those copies. Each show*Status method sets the same six views (status image, prompt text, action
 * button background, top layout background, small status icon and ivDiwen) to its own drawables
 * and one of the three prompt strings. showWaybillInfo stores the current bill response and keeps
 * its waybill and car for later use.
 */
package com.belvaro.driver.ui.waybill.running;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.common.entity.waybill.Waybill;
import com.belvaro.common.entity.waybill.WaybillCar;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.keyvalueview.KeyValueView;
import com.belvaro.driver.R;
import com.belvaro.driver.entity.DriverCurrentBillResp;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.ui.fragment.RunningWayBillFragment;

public abstract class RunningWaybillHelper
{
    public Activity activity;
    public Context  context;

    public Button   btnDo;
    public ImageView  ivWaybillStatus,userIcon,ivWaybillStatusIcon,ivDiwen;
    public TextView tvUserName;
    public TextView tvMakeCall;
    public TextView startCity;
    public TextView startAddress;
    public TextView endCity;
    public TextView endAddress;
    public View llWaitCarCount;
    public TextView tvWaitCarCount;
    public KeyValueView kvProjectName;
    public KeyValueView kvPlanName;
    public Button btnLook;
    public FkhApplication app;
    public View contentLay;
    public TextView tvWaybillStatusInfo;

    public ImageView  qrImage;
    
    /**
     * Filled from the fragment's imageLin field, not from a field of the same name.
     */
    public CardView qrImageLay;
    /**
     * Each prompt pairs with one show method; the embedded newline splits the status text into two
     * lines.
     */
    public final String WAYBILL_STATUS_WAIT_CONFIRM_TEXT = "请确认运单信息，\n完成运输合同签署！";
    public final String WAYBILL_STATUS_WAIT_PEIHUO_TEXT  = "请上传装车凭证，\n完成后开始运输！";
    public final String WAYBILL_STATUS_WAIT_YUNSHU_TEXT  = "请上传卸车凭证，\n即可完成运输！";
    /**
     * These three fields are set only by showWaybillInfo and stay null until it runs.
     */
    public Waybill           waybill;
    public DriverCurrentBillResp currentBill;
    public WaybillCar        waybillCar;


    /**
     * Takes over the views and context of the given fragment.
     */
    public void attach(RunningWayBillFragment fragment)
    {
        // Read at call time, so attach should run while the fragment has a host; otherwise these
        // come back null.
        context = fragment.getContext();;
        activity=fragment.getActivity();

        app = FkhApplication.getInstance();
        // Only references are copied, so the helper and the fragment share the same widgets; if a
        // fragment field is still unbound here, the helper's copy stays null.
        this.btnDo=fragment.btnDo;
        this.ivWaybillStatus=fragment.ivWaybillStatus;
        this.tvUserName=fragment.tvUserName;
        this.tvMakeCall=fragment.tvMakeCall;
        this.startCity=fragment.startCity;
        this.startAddress=fragment.startAddress;
        this.endCity=fragment.endCity;
        this.endAddress=fragment.endAddress;
        this.kvProjectName=fragment.kvProjectName;
        this.kvPlanName=fragment.kvPlanName;
        this.btnLook=fragment.btnLook;
        this.qrImage =fragment.qrImage;
        this.qrImageLay=fragment.imageLin;
        this.llWaitCarCount=fragment.llWaitCarCount;
        this.tvWaitCarCount=fragment.tvWaitCarCount;
        this.userIcon=fragment.userIcon;
        this.tvWaybillStatusInfo=fragment.tvWaybillStatusInfo;
        this.ivWaybillStatusIcon=fragment.ivWaybillStatusIcon;
        this.contentLay=fragment.contentLay;
        this.ivDiwen=fragment.ivDiwen;

    }

    /**
     * Returns the activity captured by attach; null before attach has run.
     */
    public Activity getActivity()
    {
        return activity;
    }

    public Context getContext()
    {
        return context;
    }

    /**
     * Shows the "waiting for confirmation" look.
     */
    public    void showConfirmStatus(){
        // Depends on attach having run, since all six writes go through the copied fields.
        ivWaybillStatus.setImageResource(R.drawable.icon_waybill_wait);
        ViewUtil.setText(tvWaybillStatusInfo,WAYBILL_STATUS_WAIT_CONFIRM_TEXT);
        btnDo.setBackgroundResource(R.drawable.bg_waybill_btn_confirm);
        contentLay.setBackgroundResource(R.drawable.bg_waybill_top_shap);
        ivWaybillStatusIcon.setImageResource(R.drawable.icon_waybill_sure);
        ivDiwen.setImageResource(R.drawable.diwen_sure);
    }

    /**
     * Shows the "waiting for loading proof" look.
     */
    public    void showPeihuoStatus(){
        ivWaybillStatus.setImageResource(R.drawable.icon_waybill_peihuo);
        ViewUtil.setText(tvWaybillStatusInfo,WAYBILL_STATUS_WAIT_PEIHUO_TEXT);
        btnDo.setBackgroundResource(R.drawable.bg_waybill_btn_peihuo);
        contentLay.setBackgroundResource(R.drawable.bg_waybill_top_shap_peihuo);
        ivWaybillStatusIcon.setImageResource(R.drawable.icon_waybill_zhuang);
        ivDiwen.setImageResource(R.drawable.diwen_zhuang);

    }

    /**
     * Shows the "in transport, waiting for unloading proof" look.
     */
    public    void showYunshuStatus(){
        ivWaybillStatus.setImageResource(R.drawable.icon_waybill_yunshu);
        ViewUtil.setText(tvWaybillStatusInfo,WAYBILL_STATUS_WAIT_YUNSHU_TEXT);
        btnDo.setBackgroundResource(R.drawable.bg_waybill_btn_yunshu);
        contentLay.setBackgroundResource(R.drawable.bg_waybill_top_shap_yunshu);
        ivWaybillStatusIcon.setImageResource(R.drawable.icon_waybill_xie);
        ivDiwen.setImageResource(R.drawable.diwen_xie);

    }

    public void showWaybillInfo(DriverCurrentBillResp currentBillResp)
    {
        // The response is stored before it is read, and it must be non-null because getWaybill is
        // called on it right away.
        currentBill = currentBillResp;
        waybill = currentBill.getWaybill();
        // The car is assigned before the null check, so it is kept even when the response has no
        // waybill.
        waybillCar = currentBill.getWaybillCar();
        if (waybill == null)
            return;

    }


}
