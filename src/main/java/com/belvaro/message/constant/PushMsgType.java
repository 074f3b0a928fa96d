/*
 * Groups push message type codes into categories. Each check is a linear scan of a small int
 * array, so adding a code to an array is enough for the check to include it.
 */
package com.belvaro.message.constant;

/**
 * 推送消息类型的分类
 */
public class PushMsgType {

	/** 货源消息：推送货源（13 弹屏货源，22 货源推送，23 抢单被接受） */
	public static final int[] SOURCE_OF_GOODS = {13, 22, 23};
	/** 电子围栏消息：进入、离开围栏 */
	public static final int[] ELECTRIC_FENCE = {83, 84};

	public static boolean isSourceOfGoodMsg(int msgType) {
		return contains(SOURCE_OF_GOODS, msgType);
	}

	public static boolean isElectricFenceMessage(int msgType) {
		return contains(ELECTRIC_FENCE, msgType);
	}

	private static boolean contains(int[] types, int msgType) {
		for (int type : types) {
			if (type == msgType) {
				return true;
			}
		}
		return false;
	}
}
