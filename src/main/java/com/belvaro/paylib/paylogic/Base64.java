package com.belvaro.paylib.paylogic;

/**
 * 签名用的Base64编解码：标准字母表，无换行；解码时忽略空白。交给平台的 android.util.Base64 完成。
 */
public final class Base64 {

	private Base64() {
	}

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	/**
	 * A malformed string throws IllegalArgumentException; SignUtils catches it.
	 */
	public static byte[] decode(String data) {
		return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
	}
}
