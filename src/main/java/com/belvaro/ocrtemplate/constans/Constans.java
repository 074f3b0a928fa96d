/*
 * Resolves the recognition service key from the launching intent.
 */
package com.belvaro.ocrtemplate.constans;

import android.content.Intent;

/**
 * 证件识别的参数
 */
public class Constans {

	/** 调用方传入识别服务的key */
	public static final String KEY_OCR_AK = "ocr_ak";
	public static final String DEFAULT_OCR_AK = "driver";

	public static String getOcrKey(Intent intent) {
		String ak = intent == null ? null : intent.getStringExtra(KEY_OCR_AK);
		// A null intent, a missing extra or an empty string all fall back to DEFAULT_OCR_AK.
		return ak == null || ak.length() == 0 ? DEFAULT_OCR_AK : ak;
	}
}
