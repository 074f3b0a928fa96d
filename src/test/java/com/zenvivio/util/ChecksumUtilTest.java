package com.zenvivio.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChecksumUtilTest {

	/** A JT/T 808 heartbeat header (msg id 0x0002, phone 013800138000, serial 1): XOR worked out by hand. */
	@Test
	public void jt808CheckCodeIsXorOfHeaderAndBody() {
		byte[] frame = {0x7e, 0x00, 0x02, 0x00, 0x00, 0x01, 0x38, 0x00, 0x13, (byte) 0x80, 0x00, 0x00, 0x01, 0x7e};
		// 0x02 ^ 0x01 ^ 0x38 ^ 0x13 ^ 0x80 ^ 0x01 = 0xa9, sign-extended as a byte
		assertEquals((byte) 0xa9, ChecksumUtil.getCheckSum4JT808(frame, 1, 13));
		assertEquals((byte) 0xa9, ChecksumUtil.getCheckSum(frame, 1, 12));
	}

	@Test(expected = ArrayIndexOutOfBoundsException.class)
	public void endPastTheFrameIsRefused() {
		ChecksumUtil.getCheckSum4JT808(new byte[3], 0, 4);
	}
}
