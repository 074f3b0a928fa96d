/*
 * Writes log lines to standard output. d and i both print the tag, a pipe, then the message.
 */
package com.zenvivio.util;

/**
 * 日志统一输出
 *
 */
public class LogUtils {
	
	public static void log(String str){
		System.out.println(str);
	}

	public static void d(String tag,String message){
		System.out.println(tag+"|"+message);
	}

	public static void i(String tag,String message){
		System.out.println(tag+"|"+message);
	}
}
