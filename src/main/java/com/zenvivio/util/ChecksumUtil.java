/*
 * Computes XOR checksums over a byte range, given either as a start plus a length or as a start
 * and an exclusive end.
 */
package com.zenvivio.util;

/**
 * 检验位计算工具
 * 
 * 
 */
public class ChecksumUtil {

	/**
	 * 计算checksum
	 * 
	 * @param bytes
	 * @param start
	 * @param length
	 * @return
	 */
	public static int getCheckSum(byte[] bytes,int start,int length){
		if(start<0||length>bytes.length){
			throw new ArrayIndexOutOfBoundsException("getCheckSum4JT808 error : index out of bounds(start="+start+",end="+length+",bytes length="+bytes.length+")");
		}
		int checksum=0;
		for(int i=0;i<length;i++){
			// Each byte is sign-extended to int before the XOR, so the result stays between -128
			// and 127. For example, a single byte 0x80 gives -128.
			checksum^=bytes[start+i];
		}
		return checksum;
	}
	
    public static int getCheckSum4JT808(byte[] bytes,int start,int end){
        if(start<0||end>bytes.length){
        	throw new ArrayIndexOutOfBoundsException("getCheckSum4JT808 error : index out of bounds(start="+start+",end="+end+",bytes length="+bytes.length+")");
        }
    	int check=0;
        for (int i=start;i<end;i++) {
            check ^= bytes[i];
        }
        return check;
    }
	
	
}
