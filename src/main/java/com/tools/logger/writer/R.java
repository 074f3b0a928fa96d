package com.tools.logger.writer;

public final class R {
	public static final class string {
		public static final int app_name=0x7f100036;
		public static final int lib_name=0x7f10010d;
	}
}
