/*
 * Copies an application extension out of a buffer: a fixed 14-byte header, then length-prefixed
 * sub-blocks ended by a zero length byte. The getters read header fields from that copy.
 */
package com.belvaro.fkhfriendcircles.view.gif.bean;

public class ApplicationExtension
{
	public byte[] bytes = null;
	public int size = 3 + 8 + 3; 
	
	public ApplicationExtension(byte[] datas, int offset)
	{
		int blockSize = datas[offset + size] & 0xff;

		size += 1;
		
		// One 3-byte sub-block gives size 14 + 1 + 3 + 1 = 19.
		while(blockSize != 0)
		{
			size += blockSize;
			
			blockSize = datas[offset + size] & 0xff;
			size += 1;
		}

		bytes = new byte[size];
		System.arraycopy(datas, offset, bytes, 0, size);
	}
	
	
	public int getExtensionIntroducer()
	{
		return bytes[0] & 0xff;
	}
	
	public int getExtensionLabel()
	{
		return bytes[1] & 0xff;
	}
	
	public int getBlockSize1()
	{
		return bytes[2] & 0xff;
	}

	
	public String getApplicationIdentifier()
	{
		return new String(bytes, 3, 8);
	}
	
	public String getApplicationAuthenticationCode()
	{
		return new String(bytes, 11, 3);
	}
	
}
