package com.belvaro.runtime.context;

public final class R {
	public static final class color {
		public static final int __con_color_trans=0x7f060000;
	}
	public static final class string{
  		public static final int lib_name=0x7f10010d;
	}
	public static final class style{
		public static final int FkhTransparentTheme=0x7f1100e0;
		public static final int activityAnimation=0x7f110262;
	}
}
