/*
 * Signs a newline-separated text of account, app id, issue time in seconds and lifetime with
 * HMAC-SHA256. It returns the Base64 digest on a single line.
 */
package com.tools.fkhimlib.helper;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 测试用的即时通讯登录签名，只用于调试页面：HMAC-SHA256(密钥, 账号、应用ID、签发时间、有效期)。
 * 正式登录的签名由业务服务端下发。
 */
public class GenerateTestUserSig {

	public static final int SDKAPPID = 0;
	/** 签名有效期（秒） */
	public static final long EXPIRETIME = 7 * 24 * 60 * 60;
	/** 调试用密钥，可由系统属性 fkh.im.secret 换掉；本机的即时通讯替身接受任何非空签名 */
	public static final String SECRETKEY = System.getProperty("fkh.im.secret", "fkh-im-debug");

	public static String genTestUserSig(String userId) {
		// Issue time is whole seconds since the epoch; the lifetime is 604,800 seconds, or seven
		// days.
		long time = System.currentTimeMillis() / 1000;
		String content = "TLS.identifier:" + userId + "\nTLS.sdkappid:" + SDKAPPID + "\nTLS.time:" + time
				+ "\nTLS.expire:" + EXPIRETIME + "\n";
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(SECRETKEY.getBytes(Charset.forName("UTF-8")), "HmacSHA256"));
			byte[] sig = mac.doFinal(content.getBytes(Charset.forName("UTF-8")));
			return Base64.encodeToString(sig, Base64.NO_WRAP);
		} catch (Exception e) {
			// Any failure of the Mac setup yields an empty string rather than an exception.
			return "";
		}
	}
}
