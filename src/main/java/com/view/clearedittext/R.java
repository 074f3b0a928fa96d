package com.view.clearedittext;

public final class R {
	public static final class drawable {
		public static final int edit_delete=0x7f0801cc;
	}
	public static final class string {
		public static final int app_name=0x7f100036;
	}
}
