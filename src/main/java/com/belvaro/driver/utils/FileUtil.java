/*
 * Reads a whole asset file into a single string, for example a JSON document.
 */
package com.belvaro.driver.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 从文件中读取String的类
 */
public class FileUtil {
	/**
	 * 从assets文件中读取String
	 */
	public static String getJson(String filename, Context context){
		StringBuilder stringBuffer=new StringBuilder();
		BufferedReader bf= null;
		try {
			AssetManager assetManager=context.getAssets();
			bf = new BufferedReader(new InputStreamReader(
					assetManager.open(filename)));
			String line;
			// readLine strips line breaks and they are not added back, so "a\nb" comes back as
			// "ab". A missing or unreadable asset is only printed, and the method returns whatever
			// was read so far, possibly an empty string.
			while ((line=bf.readLine())!=null){
				stringBuffer.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bf != null) {
				try {
					bf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return stringBuffer.toString();
	}
}
