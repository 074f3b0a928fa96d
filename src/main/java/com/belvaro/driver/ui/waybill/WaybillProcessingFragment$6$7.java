/*
 * Result callback that configures one list row's status button from an Integer status code,
 * setting the button's visibility, label and click listener for each code. It keeps the enclosing
 * listener, the button, the row's waybill and its position, and the listeners it installs use
 * these to reach the fragment and the same waybill. Codes 2 and 3 choose among the SdtUtils
 * handlers ($6$7$1, $6$7$2), the fragment's UpdateStatusListner and its UploadPhoto, based on
 * material type, scan flag and driver-fill setting. Code 13 installs the contract viewer.
 */
package com.belvaro.driver.ui.waybill;

import android.view.View;
import android.widget.Button;

import com.belvaro.common.entity.waybill.WaybillSimple;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.driver.ui.waybill.shipper.InvoiceType;

public class WaybillProcessingFragment$6$7 implements IResultListener<Integer> {
        public final WaybillProcessingFragment$6 outer;
        public final Button btnChangeStatus;
        public final WaybillSimple waybill;
        public final int position;

        public WaybillProcessingFragment$6$7(WaybillProcessingFragment$6 outer, Button btnChangeStatus, WaybillSimple waybill, int position) {
            this.outer = outer;
            this.btnChangeStatus = btnChangeStatus;
            this.waybill = waybill;
            this.position = position;
        }

        @Override
        public void onResult(Integer lastStatus) {
            // The switch unboxes lastStatus, so a null result throws NullPointerException. Codes
            // not listed leave the button's visibility, label and listener exactly as they were.
            switch (lastStatus) {
                case 1:
                case 6:
                    // Codes 1 and 6 use INVISIBLE rather than GONE, so the button keeps its layout
                    // space. Its previous listener also stays attached.
                    btnChangeStatus.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    btnChangeStatus.setVisibility(View.VISIBLE);
                    if (waybill.getMaterialType() == 2) {
                        int scanQR = waybill.getScanQR();
                        int dataNeedType = waybill.getDriverNeedFillData();
                        int used = waybill.getDriverNeedFillBill();
                        // For example, materialType 2 with scanQR 1 and driverNeedFillData 2 shows
                        // the unloading-voucher label with the SdtUtils handler. With scanQR 0, or
                        // any other fill value, it shows the confirm-unload label with
                        // UpdateStatusListner(2, ...) instead.
                        if (1 == scanQR && dataNeedType == 2) {
                            ViewUtil.setText(btnChangeStatus, "上传卸车凭证");
                            // The raw driverNeedFillBill value is passed along, and the handler
                            // turns it into a boolean by comparing it with 1.
                            btnChangeStatus.setOnClickListener(new WaybillProcessingFragment$6$7$2(this, used));
                        } else {
                            ViewUtil.setText(btnChangeStatus, "确认卸货");
                            btnChangeStatus.setOnClickListener(outer.fragment.new UpdateStatusListner(2, waybill));
                        }
                    } else {
                        ViewUtil.setText(btnChangeStatus, "上传卸车凭证");
                        btnChangeStatus.setOnClickListener(outer.fragment.new UploadPhoto(waybill, InvoiceType.RecvInvoice, position, false));
                    }
                    break;
                case 3:
                    btnChangeStatus.setVisibility(View.VISIBLE);
                    if (waybill.getMaterialType() == 2) {
                        int scanQR = waybill.getScanQR();
                        int dataNeedType = waybill.getDriverNeedFillData();
                        int used = waybill.getDriverNeedFillBill();
                        // This mirrors code 2 for loading: the fill value must be 1, and the
                        // fallback installs UpdateStatusListner(1, ...).
                        if (1 == scanQR && dataNeedType == 1) {
                            ViewUtil.setText(btnChangeStatus, "上传装车凭证");
                            btnChangeStatus.setOnClickListener(new WaybillProcessingFragment$6$7$1(this, used));
                        } else {
                            btnChangeStatus.setText("确认装货");
                            btnChangeStatus.setOnClickListener(outer.fragment.new UpdateStatusListner(1, waybill));
                        }
                    } else {
                        ViewUtil.setText(btnChangeStatus, "上传装车凭证");
                        btnChangeStatus.setOnClickListener(outer.fragment.new UploadPhoto(waybill, InvoiceType.SendInvoice, position, false));
                    }

                    break;
                case 4:
                    // Sub-waybills get the handover-document label and other waybills get the
                    // loading-voucher label. Both share the same SendInvoice upload listener.
                    if (waybill.isSubWaybill()) {
                        outer.fragment.setText(btnChangeStatus, "上传交接单");
                    } else {
                        outer.fragment.setText(btnChangeStatus, "上传装车凭证");
                    }
                    btnChangeStatus.setVisibility(View.VISIBLE);
                    btnChangeStatus.setOnClickListener(outer.fragment.new UploadPhoto(waybill, InvoiceType.SendInvoice, position));
                    break;
                case 5:
                    // Visibility depends on isCanUploadReceiveInvoice, but the label and the
                    // RecvInvoice listener are set in either case.
                    if (waybill.isCanUploadReceiveInvoice()) {
                        btnChangeStatus.setVisibility(View.VISIBLE);
                    } else {
                        btnChangeStatus.setVisibility(View.INVISIBLE);
                    }
                    btnChangeStatus.setText("上传卸车凭证");
                    btnChangeStatus.setOnClickListener(outer.fragment.new UploadPhoto(waybill, InvoiceType.RecvInvoice, position));
                    break;
                case 13:
                    btnChangeStatus.setText("查看合同");
                    btnChangeStatus.setVisibility(View.VISIBLE);
                    btnChangeStatus.setOnClickListener(new WaybillProcessingFragment$6$7$3(this));
                    break;
                default:
                    break;
            }
        }
    }
