/*
 * Copies a comment extension: two header bytes, then length-prefixed sub-blocks up to the zero
 * terminator, whose length byte is counted in size.
 */
package com.belvaro.fkhfriendcircles.view.gif.bean;

public class CommentExtension
{
	public byte[] bytes = null;
	public int size = 2; 
	
	public CommentExtension(byte[] datas, int offset)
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
