/*
 * Copies a plain text extension: a 15-byte fixed header, then length-prefixed sub-blocks, measured
 * until the zero length byte and copied whole.
 */
package com.belvaro.fkhfriendcircles.view.gif.bean;

public class PlainTextExtension
{
	public byte[] bytes = null;

	public int size = 1 + 1 + 12 + 1; 
	
	public PlainTextExtension(byte[] datas, int offset)
	{
		int blockSize = datas[offset + size] & 0xff;

		size += 1;
		
		while(blockSize != 0)
		{
			size += blockSize;
			
			blockSize = datas[offset + size] & 0xff;
			size += 1;
		}

		bytes = new byte[size];
		System.arraycopy(datas, offset, bytes, 0, size);
		
	}
	
}
