/*
 * Maps the numeric order-type code of an oil or gas card record to a full name, a short display
 * name, a text colour and a one-line summary. Each constant carries a code plus two labels. The
 * static helpers take a raw int code or an OilRecord and compare it against the constants' codes.
 * The summary builders store their text on the record through setSumContent, so later calls reuse
 * it instead of rebuilding it.
 */
package com.belvaro.driver.ui.person.oilcard;

import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.driver.R;
import com.belvaro.driver.entity.OilRecord;

public enum OilRecordType {
	RECORD_TYPE_OIL_CONSUME(1,"油卡消费","油卡消费"),
	RECORD_TYPE_OIL_WAYBILL_CHARGE(2,"油卡运单充值","油卡充值"),
	RECORD_TYPE_OIL_APP_CHARGE(3,"油卡 APP账户余额充值","油卡充值"),
	RECORD_TYPE_GAS_CONSUME(4,"气卡消费","气卡消费"),
	RECORD_TYPE_GAS_WAYBILL_CHARGE(5,"气卡运单充值","气卡充值"),
	RECORD_TYPE_GAS_APP_CHARGE(6,"气卡  APP账户余额充值","气卡充值"),
	RECORD_TYPE_OIL_TURN_IN(7,"油卡转入","油卡转入"),
	RECORD_TYPE_OIL_TURN_OUT(8,"油卡转出","油卡转出"),
	RECORD_TYPE_GAS_TURN_IN(9,"气卡转入","气卡转入"),
	RECORD_TYPE_GAS_TURN_OUT(10,"气卡转出","气卡转出"),
	RECORD_TYPE_OIL_CONSUME_CREDIT(11,"授信加油","授信加油"),
	RECORD_TYPE_GAS_CONSUME_CREDIT(12,"授信加气","授信加气"),
	RECORD_TYPE_OILGAS_INOUT(-2,"油气卡转入转出","油气卡转入转出"),
	RECORD_TYPE_OILGAS_CONSUME(-3,"油气消费","油气消费"),
	RECORD_TYPE_OILGAS_WAYBILL_CHARGE(-4,"油气运单充值","油气运单充值"),
	RECORD_TYPE_OILGAS_APP_CHARGE(-5,"app余额充值油气","app余额充值油气"),
	/**
	 * The -1 constant and the null-code constant share the same labels, so the "all" choice can be
	 * expressed either way.
	 */
	RECORD_TYPE_UNKOWN(-1,"全部","全部"),
	RECORD_TYPE_NULL(null,"全部","全部");
	
	/**
	 * The fields are not final and have setters, and enum constants are single shared instances,
	 * so a set call changes the constant for every caller in the app.
	 */
	Integer typeCode;
	String name;
	String showName;
	
	private OilRecordType(Integer typeCode, String name,String showName) {
		this.typeCode = typeCode;
		this.name = name;
		this.showName = showName;
	}

	/**
	 * 系统记录类型码
	 * @return
	 */
	public Integer getTypeCode() {
		return typeCode;
	}
	/**
	 * 系统记录类型码
	 * @param typeCode
	 */
	public void setTypeCode(Integer typeCode) {
		// The static helpers unbox each constant's code to int when comparing, so a constant whose
		// code is set to null would fail in them.
		this.typeCode = typeCode;
	}
	/**
	 * 系统记录类型名称
	 * @return
	 */
	public String getName() {
		return name;
	}
	/**
	 * 系统记录类型名称
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	public static boolean isGasRecord(OilRecord model){
		// Only codes 4, 5, 6, 9 and 10 return true; for example, the gas credit code 12 returns
		// false.
		int typecode = model.getOrderType();
		if(typecode == OilRecordType.RECORD_TYPE_GAS_CONSUME.getTypeCode() ||
				typecode == OilRecordType.RECORD_TYPE_GAS_WAYBILL_CHARGE.getTypeCode() ||
				typecode == OilRecordType.RECORD_TYPE_GAS_APP_CHARGE.getTypeCode() ||
				typecode == OilRecordType.RECORD_TYPE_GAS_TURN_IN.getTypeCode() ||
				typecode == OilRecordType.RECORD_TYPE_GAS_TURN_OUT.getTypeCode()){
			return true;
		}
		return false;
	}

	/**
	 * 获取记录类型对应的颜色的id
	 * @param typeCode 类型码
	 * @return
	 */
	public static int getColorByCode(int typeCode){
		// Charge codes are tested first, so they win over everything else. For example, 7 (oil
		// turn-in) is green, 8 (oil turn-out) is red, and 11 (oil credit) matches neither group
		// and is black.
		if(ischargeType(typeCode))
			return R.color.color_11c90d_green;
		else if(isConsumeType(typeCode)){
			return R.color.color_ff3333_red;
		}else{
			return R.color.color_333333_black;
		}
	}
	
	/**
	 * 获取记录类型对应的显示名称
	 * @param typeCode 类型码
	 * @return
	 */
	public static String getNameByCode(int typeCode){
		// This is a linear scan over values(). The null check skips the constant whose code is
		// null, which avoids unboxing it. An unmatched code falls through to the same label the -1
		// constant shows.
		for(int i=0;i<OilRecordType.values().length;i++){
			Integer code = OilRecordType.values()[i].getTypeCode();
			if(code != null && typeCode == code){
				return OilRecordType.values()[i].showName;
			}
		}
		return "全部";
	}
	
	public static boolean isConsumeType(int typeCode){
		return typeCode == OilRecordType.RECORD_TYPE_OIL_CONSUME.getTypeCode() ||
				typeCode == OilRecordType.RECORD_TYPE_GAS_CONSUME.getTypeCode() ||
				typeCode == OilRecordType.RECORD_TYPE_OIL_TURN_OUT.getTypeCode() ||
				typeCode == OilRecordType.RECORD_TYPE_GAS_TURN_OUT.getTypeCode() ||
				typeCode == OilRecordType.RECORD_TYPE_OILGAS_CONSUME.getTypeCode();
	}
	
	public static boolean ischargeType(int typeCode){
		return typeCode == OilRecordType.RECORD_TYPE_OIL_WAYBILL_CHARGE.getTypeCode() ||
				typeCode == OilRecordType.RECORD_TYPE_OIL_WAYBILL_CHARGE.getTypeCode() ||
				typeCode == OilRecordType.RECORD_TYPE_OIL_APP_CHARGE.getTypeCode() ||
				typeCode == OilRecordType.RECORD_TYPE_GAS_WAYBILL_CHARGE.getTypeCode() ||
				typeCode == OilRecordType.RECORD_TYPE_GAS_APP_CHARGE.getTypeCode() ||
				typeCode == OilRecordType.RECORD_TYPE_OIL_TURN_IN.getTypeCode() ||
				typeCode == OilRecordType.RECORD_TYPE_GAS_TURN_IN.getTypeCode() ||
				typeCode == OilRecordType.RECORD_TYPE_OILGAS_WAYBILL_CHARGE.getTypeCode() ||
				typeCode == OilRecordType.RECORD_TYPE_OILGAS_APP_CHARGE.getTypeCode();
	}
	
	public static String getShowContentByCode(OilRecord oilRecord){
		int orderType = oilRecord.getOrderType();
		String showContent = "";
		// Codes outside the four groups below, such as 11, 12 and the negative codes, produce an
		// empty string.
		if(orderType == RECORD_TYPE_OIL_WAYBILL_CHARGE.getTypeCode() ||
				orderType == RECORD_TYPE_GAS_WAYBILL_CHARGE.getTypeCode()){
			showContent = buildWaybillContent(oilRecord);
		}else if(orderType == RECORD_TYPE_OIL_CONSUME.getTypeCode() ||
				orderType == RECORD_TYPE_GAS_CONSUME.getTypeCode()){
			showContent = buildConsumeContent(oilRecord);
			if(oilRecord.getOilCapacity()>0.0){
				// The capacity suffix is added to a local copy and never written back into
				// sumContent, so repeated calls do not stack it. For example, a summary "A,B" with
				// capacity 12.5 displays as "A,B," followed by the three-decimal capacity and
				// "kg/L".
				showContent = showContent+","+NumberUtils.getThreeBitString(oilRecord.getOilCapacity())+"kg/L";
			}
		}else if(orderType == RECORD_TYPE_OIL_APP_CHARGE.getTypeCode() ||
				orderType == RECORD_TYPE_GAS_APP_CHARGE.getTypeCode()){
			showContent = "APP钱包余额";
		}else if(orderType == RECORD_TYPE_OIL_TURN_IN.getTypeCode() ||
				orderType == RECORD_TYPE_OIL_TURN_OUT.getTypeCode() ||
				orderType == RECORD_TYPE_GAS_TURN_IN.getTypeCode() ||
				orderType == RECORD_TYPE_GAS_TURN_OUT.getTypeCode()){
			showContent = "油气卡余额";
		}
		return showContent;
	}
	
	private static String buildConsumeContent(OilRecord oilRecord){
		// The summary is built only while sumContent is null. After that, later changes to
		// company, site, gun or category on the same record are not reflected.
		if(oilRecord.getSumContent()==null){
			String sumContent = StringUtils.getStringArrayBuilder()
			.addString(oilRecord.getCompanyName())
			.addString(oilRecord.getOilSiteName())
			.addString(oilRecord.getOilGunNo())
			.addString(oilRecord.getOilCategory())
					.addString("")
			.build(",");
			oilRecord.setSumContent(sumContent);
		}
		return oilRecord.getSumContent();
	}
	
	private static String buildWaybillContent(OilRecord oilRecord){
		// This uses the same sumContent cache as the consume summary, so whichever builder runs
		// first on a record decides what is stored.
		if(oilRecord.getSumContent()==null){
			String sumContent = StringUtils.getStringArrayBuilder()
					.addString("运单号"+oilRecord.getWaybillNo())
					.addString(oilRecord.getProjectName())
					.build(",");
			oilRecord.setSumContent(sumContent);
		}
		return oilRecord.getSumContent();
	}
	
}
