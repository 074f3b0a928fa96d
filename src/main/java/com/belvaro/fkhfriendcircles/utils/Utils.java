/*
 * Reads a whole stream into a byte array, and formats an int as uppercase hex of a fixed width.
 */
package com.belvaro.fkhfriendcircles.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {

	/**
	 * 把InputStream转换为byte[]
	 * 
	 * @param in
	 * @return
	 * @throws IOException
	 * @throws OutOfMemoryError
	 */
	public static byte[] streamToBytes(InputStream in) throws IOException,
			OutOfMemoryError {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		// Reads 1024-byte chunks until the end, so the whole stream is held in memory.
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		try {
			// Closes the caller's stream. A failure to close is only printed.
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}

	/**
	 * 把十进制数字转换成定长的十六进制字符串（大写），不足补0，超出则只保留低位
	 * 
	 * 使用范例：toHex(2222, 4)，输出08AE
	 * @param dec
	 * @param len
	 * @return
	 */
	public static String toHex(int dec, int len) {
		// A negative input gives two's-complement digits, so -1 yields "FFFFFFFF", and toHex(-1,
		// 4) yields "FFFF".
		String hexStr = Integer.toHexString(dec).toUpperCase();
		if (hexStr.length() < len) {
			while (hexStr.length() < len) {
				hexStr = "0" + hexStr;
			}
		} else if (hexStr.length() > len) {
			hexStr = hexStr.substring(hexStr.length() - len);
		}
		return hexStr;
	}
}
