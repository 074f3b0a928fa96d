/*
 * Holds a fixed 8-byte copy of a graphic control extension and decodes its fields. Byte 3 packs
 * the reserved, disposal, user-input and transparency bits, which setTransparentColorFlagTrue
 * rewrites in place.
 */
package com.belvaro.fkhfriendcircles.view.gif.bean;

import com.belvaro.fkhfriendcircles.utils.Utils;

public class GraphicControlExtension
{
	public byte[] bytes;
	public int size = 8;
	
	public GraphicControlExtension(byte[] data, int offset)
	{
		bytes = new byte[size];
		System.arraycopy(data, offset, bytes, 0, size);
	}

	public int getExtensionIntroducer()
	{
		return bytes[0] & 0xff;
	}
	
	
	public int getGraphicControlLabel()
	{
		return bytes[1] & 0xff;
	}

	
	public int getBlockSize()
	{
		return bytes[2] & 0xff;
	}

	
	public int getReserved()
	{
		return (bytes[3] & 0xe0) >> 5;
	}

	
	public int getDisposalMothod()
	{
		return (bytes[3] & 0x1c) >> 2;
	}
	
	
	public int getUserInputFlag()
	{
		return (bytes[3] & 0x2) >> 1;
	}

	
	public int getTransparentColorFlag()
	{
		return bytes[3] & 0x1;
	}

	
	/**
	 * The value is little-endian with byte 5 as the high byte, so bytes 0x0A, 0x01 give 266.
	 */
	public int getDelayTime()
	{
		return (((bytes[5] & 0xff) << 8) + (bytes[4]& 0xff));
	}

	public int getTransparentColorIndex()
	{
		return bytes[6] & 0xff;
	}

	/**
	 * Each field is read back within its own bit width, so the rebuilt byte stays in 0..255 and
	 * only bit 0 changes.
	 */
	public void setTransparentColorFlagTrue()
	{
		int reserved = getReserved();
		int disposalMothod = getDisposalMothod();
		int userInputFlag = getUserInputFlag();
		int transparentColorFlag = 1;

		// put each field back at its bit position in the packed byte
		int ret = transparentColorFlag | (userInputFlag << 1) | (disposalMothod << 2) | (reserved << 5);
		bytes[3] =  (byte)Integer.parseInt(Utils.toHex(ret, 2), 16);
	}
	
}
