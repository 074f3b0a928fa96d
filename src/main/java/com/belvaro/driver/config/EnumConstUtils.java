/*
 * Maps a waybill car status code to a color resource id, not a color value, so callers must
 * resolve it through resources.
 */
package com.belvaro.driver.config;

import com.belvaro.driver.R;

/**
 * 状态对应的显示颜色
 */
public class EnumConstUtils {

	/**
	 * 运单车辆状态的文字颜色：0 未报价为黄色，10 已付信息费为绿色，12 已退信息费为灰色，其余为蓝色
	 */
	public static int getWaybillCarStatusColor(int waybillCarStatus) {
		switch (waybillCarStatus) {
			case 0:
				return R.color.color_status_yellow;
			case 10:
				return R.color.color_status_green;
			case 12:
				return R.color.color_999999_grey;
			default:
				return R.color.color_status_blue;
		}
	}
}
