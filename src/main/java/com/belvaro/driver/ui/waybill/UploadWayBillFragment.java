/*
 * Defines the int codes for the send-bill and receive-bill upload actions.
 */
package com.belvaro.driver.ui.waybill;

/**
 * 上传单据的动作：上传发货单、上传收货单
 */
public class UploadWayBillFragment {
	public static final int ACTION_UPLOAD_SEND_BILL = 1;
	public static final int ACTION_UPLOAD_RECEIVE_BILL = 2;
}
