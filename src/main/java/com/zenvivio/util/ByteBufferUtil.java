/*
 * Copies bytes between arrays, caps the count at the source array's length and returns the count
 * used.
 */
package com.zenvivio.util;

public class ByteBufferUtil {

	public static int copyBytes(byte[] src,int srcIndex,int len,byte[] dest,int destIndex)
	{
		int srcLen=src.length;
		if(srcLen<=len){
			len=srcLen;
		}
		System.arraycopy(src, srcIndex, dest, destIndex, len);
		return len;
	}
	
	
	
}
