/*
 * Groups enums for vehicle certificate fields; each value pairs a Chinese label (key) with the
 * numeric code it stands for (value). toEnumList turns an enum into EnumEntity pairs in
 * declaration order.
 */
package com.belvaro.authenticator.Constans;

import com.belvaro.common.entity.EnumEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆证件中的枚举项：车牌颜色、道路运输经营类型、使用性质
 */
public class CarConstants {

	public enum PlateColor {
		BLUE("蓝色", 1),
		YELLOW("黄色", 2),
		BLACK("黑色", 3),
		WHITE("白色", 4),
		GREEN("绿色", 5),
		/**
		 * Codes are not contiguous, so look values up by getValue, not by ordinal.
		 */
		YELLOW_GREEN("黄绿色", 93);

		private final String key;
		private final int value;

		PlateColor(String key, int value) {
			this.key = key;
			this.value = value;
		}

		public String getKey() {
			return key;
		}

		public int getValue() {
			return value;
		}

		public static List<EnumEntity> toEnumList() {
			List<EnumEntity> list = new ArrayList<EnumEntity>();
			// values() returns a new array in declaration order, so the list always lists BLUE
			// first and YELLOW_GREEN last.
			for (PlateColor item : values()) {
				list.add(new EnumEntity(item.key, item.value));
			}
			return list;
		}
	}

	/**
	 * Codes run from 1 to 4 in declaration order.
	 */
	public enum OperatingType {
		GENERAL("普通货运", 1),
		SPECIAL("货物专用运输", 2),
		LARGE("大型物件运输", 3),
		DANGEROUS("危险货物运输", 4);

		private final String key;
		private final int value;

		OperatingType(String key, int value) {
			this.key = key;
			this.value = value;
		}

		public String getKey() {
			return key;
		}

		public int getValue() {
			return value;
		}

		public static List<EnumEntity> toEnumList() {
			List<EnumEntity> list = new ArrayList<EnumEntity>();
			for (OperatingType item : values()) {
				list.add(new EnumEntity(item.key, item.value));
			}
			return list;
		}
	}

	/**
	 * Codes run from 1 to 3 in declaration order.
	 */
	public enum UserFor {
		FREIGHT("货运", 1),
		NON_OPERATING("非营运", 2),
		OPERATING("营运", 3);

		private final String key;
		private final int value;

		UserFor(String key, int value) {
			this.key = key;
			this.value = value;
		}

		public String getKey() {
			return key;
		}

		public int getValue() {
			return value;
		}

		public static List<EnumEntity> toEnumList() {
			List<EnumEntity> list = new ArrayList<EnumEntity>();
			for (UserFor item : values()) {
				list.add(new EnumEntity(item.key, item.value));
			}
			return list;
		}
	}
}
