/*
 * Converts between separate plate parts and a single "province city - number" string.
 * buildCarLoatNum checks and joins the parts, throwing an Exception with a user-facing message on
 * the first failed check. getCarLoatNum splits such a string back into a list of three.
 */
package com.belvaro.driver.utils;

import android.text.TextUtils;

import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.validateUtils.ValidateUtils;

import java.util.ArrayList;

public class CarPlateNumUtil {

	/**
	 * 生成结构化的车牌号
	 * @param provinceCode 省份简写，如沪（上海）
	 * @param cityCode 城市编码，如A（沪A）
	 * @param plateNumber 车牌号码，如12345
	 */
	public static String buildCarLoatNum(String provinceCode,String cityCode,String plateNumber) throws Exception{
		if(StringUtils.isEmpty(plateNumber)){
			throw new Exception("车牌号不能为空！");
		}
		if(StringUtils.isBlank(plateNumber)){
			throw new Exception("车牌号不能为空！");
		}
		// Special characters are rejected on the number part alone, before the joined plate is
		// checked as a whole.
		if(!ValidateUtils.limitInputString(plateNumber)){
			throw new Exception("请输入不含特殊字符的车牌号信息！");
		}
		// For "沪", "A" and "12345" this builds "沪A-12345".
		String tmpNumber = provinceCode + cityCode+ "-" + plateNumber;
		if(!ValidateUtils.validateLicensePlateNum(tmpNumber)){
			throw new Exception("请填写正确的车牌号！");
		}
		return tmpNumber;
	}
	
	/**
	 * 解析结构化的车牌号，得到省市简写和车牌号码
	 * @return 第一个元素为省份简写，第二个元素为城市代码，第三个元素为车牌号码
	 */
	public static ArrayList<String> getCarLoatNum(String loatNum){
		// Null or empty input returns null, whereas unparseable input further down returns an
		// empty list.
		if(TextUtils.isEmpty(loatNum)) {
			return null;
		}
		ArrayList<String> numberList = new ArrayList<String>();
		String[] arr = loatNum.split("-");
		if(arr!=null&&arr.length>0){
			String cityNumber = arr[0];
			// The part before the first dash must be exactly two characters; otherwise the list
			// stays empty. "沪A-12345" yields [沪, A, 12345], and "沪A" with no dash yields [沪, A,
			// ""].
			if(cityNumber.length()==2){
				numberList.add(cityNumber.substring(0,1));
				numberList.add(cityNumber.substring(1,2));
				numberList.add(arr.length > 1 ? arr[1] : "");
			}
		}
		return numberList;
	}
}
