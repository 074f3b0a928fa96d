/*
 * Reuses the certificate upload screen to edit an existing waybill's loading or unloading voucher.
 * The "invoiceType" extra picks the side and the serialized "data" extra supplies the current
 * waybill details. initView sets the titles and labels, and showView prefills the net weight and
 * existing image. The overridden text getters supply confirmation and validation messages for the
 * chosen side. onsubmit sends an UpdateBillInfoReq and returns RESULT_OK to the caller on success.
 */
package com.belvaro.driver.ui.transport.shortdistance;

import android.app.Activity;
import android.text.TextUtils;

import com.belvaro.common.constant.AppCfgConstant;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.image.ImageUtils;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.views.dialog.LoadingDialog;
import com.belvaro.driver.config.UnitConstant;
import com.belvaro.driver.request.UpdateBillInfoReq;
import com.belvaro.driver.resp.WaybillDetailResp;
import com.belvaro.driver.resp.WaybillTmsBillData;
import com.belvaro.driver.service.api.waybill.IWaybillService;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

public class UpdateUploadCertificatelActivity extends SdtUploadCertificatelActivity {


    /**
     * Set from the "invoiceType" extra and defaults to 0 when absent. Titles and messages test for
     * 1, while the data fields test for 2.
     */
    public int category;
    public WaybillDetailResp waybillDetail;
    public static final String SURE_UPDATE_SUBMIT_SEND = "您是否确认修改装车凭证?";
    public static final String SURE_UPDATE_SUBMIT_REVICE = "您是否确认修改卸车凭证?";

    @Override
    public void initView() {
        super.initView();
        category = getIntent().getIntExtra("invoiceType", 0);
        // showView reads this object straight away, so the "data" extra must be present.
        waybillDetail = (WaybillDetailResp) getIntent().getSerializableExtra("data");
        if (category == 1) {
            toolBar.setTitleText("修改装车凭证");
            setLableText("装车单据");
            tvLabelSendNeg.setText("发货净重(吨)");
        } else {
            tvLabelSendNeg.setText("收货净重(吨)");
            toolBar.setTitleText("修改卸车凭证");
            setLableText("卸车单据");
        }
        showView();
    }

    private void showView() {
        WaybillTmsBillData billData = waybillDetail.getWaybillTmsBillData();
        int unitType = AppCfgConstant.parseUnitInt(waybillDetail.getUnits());
        if (billData != null) {
            if (category == 2) {// 收货与发货使用不同的净重
                // A weight of zero or less leaves the field empty instead of showing 0. A positive
                // value is converted for the waybill's unit type before NumberUtils.subZeroAndDot
                // formats it.
                if (billData.getReceiveNetWeight() > 0) {
                    String neg = UnitConstant.convertUnitValue(unitType, billData.getReceiveNetWeight());
                    etSendNeg.setText(NumberUtils.subZeroAndDot(neg));
                }
            } else {
                if (billData.getNetWeightBySend() > 0) {
                    String neg = UnitConstant.convertUnitValue(unitType, billData.getNetWeightBySend());
                    etSendNeg.setText(NumberUtils.subZeroAndDot(neg));
                }
            }
        }
        String imageUrl = null;

        if (category == 1) {
            imageUrl = waybillDetail.getInvoice1();
        } else {
            imageUrl = waybillDetail.getInvoice2();
        }


        // An existing image is shown and also stored as photo 1 on uploadFileRefund, so the form
        // starts with the current voucher image already attached.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageUtils.showImage(imgFirst, imageUrl);
            uploadFileRefund.setPhoto1Url(imageUrl);
        }


    }

    @Override
    public String getSureNetMsg() {
        if (category == 1) {
            return SURE_UPDATE_SUBMIT_SEND;
        } else {
            return SURE_UPDATE_SUBMIT_REVICE;
        }
    }

    @Override
    public String getEmptyText() {
        if (category == 1) {
            return "请完善发货净重后重新提交!";
        }
        return "请完善收货净重后重新提交!";
    }

    @Override
    public String getInput0Text() {
        if (category == 1) {
            return "请填写正确的发货净重";
        } else {
            return "请填写正确的收货净重";
        }
    }

    /**
     * Request code 100 binds these PermissionGen callbacks. A grant goes straight on to picking a
     * photo, and a refusal only shows a toast.
     */
    @PermissionSuccess(requestCode = 100)
    @Override
    public void perSucccess() {
        selectPhotoToUpload();
    }

    @PermissionFail(requestCode = 100)
    public void perFail() {
        ToastUtil.showMessage("缺少读写权限，无法上传图片");
    }

    @Override
    public void onsubmit(String neg, String invoice) {

        UpdateBillInfoReq req = new UpdateBillInfoReq();
        if (category == 2) {
            req.setReceiveInvoice(invoice);
            if (!TextUtils.isEmpty(neg)) {
                req.setReceiveNetWeight(Double.parseDouble(neg));
            }
        } else {
            req.setSendInvoice(invoice);
            if (!TextUtils.isEmpty(neg)) {
                req.setNetWeightBySend(Double.parseDouble(neg));
            }
        }
        req.setUserId(app.getUserId_2());
        req.setWaybillId(waybillDetail.getWaybill().getId());
        // The side is also sent as loading type, so the value is 1 for loading and 2 for
        // unloading.
        req.setLoadingType(category);
        IWaybillService service = HttpClient.createService(IWaybillService.class);

        // The loading dialog is shown before the request is sent and hidden in onComplete.
        LoadingDialog.show(this);
        HttpClient.sendRequest(service.updateBillInfo(req), new BaseHttpObserver<BaseResp>() {
            @Override
            public void handleResultOkResp(BaseResp retResult) {
                super.handleResultOkResp(retResult);
                ToastUtil.showMessage(retResult.getMessage());
                // RESULT_OK followed by finish hands control back to a caller that started this
                // screen for a result.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onComplete() {
                LoadingDialog.hide();
            }
        });
    }
}
