/*
 * Maps numeric certificate-type codes to named constants and back again.
 */
package com.belvaro.driver.ui.waybill.shipper;

public enum InvoiceType {
	UNKNOWN(0),//未知
	SendInvoice(1),//装货凭证类型
	RecvInvoice(2),//卸货凭证类型
	FreightdeptRecv(3);//货运部变更卸货地址时上传的凭证

	public int invoiceType;
	private InvoiceType(int type){
		this.invoiceType = type;
	}

	public int value(){
		return invoiceType;
	}

	/**
	 * Scans every constant in order and falls back to UNKNOWN; for example, code 7 returns
	 * UNKNOWN.
	 */
	public static InvoiceType valueOf(int type){
		InvoiceType[] values = InvoiceType.values();
		for(int i=0; i<values.length; i++){
			if(values[i].invoiceType == type)
				return values[i];
		}
		return UNKNOWN;
	}
}
