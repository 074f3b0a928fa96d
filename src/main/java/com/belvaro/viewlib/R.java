package com.belvaro.viewlib;

public final class R {
	public static final class id {
		public static final int circle = 0x7f09012c;
		public static final int round = 0x7f0905eb;
	}
	public static final class attr {
		// 自定义
        /**
         * 边框半径
         */
        public static final int borderRadius= 0x7f04004d;
        /**
         * 图形类别
         */
        public static final int type= 0x7f04030d;
        public static final int src= 0x7f040266 ;
        public static final int openOutLine= 0x7f0401e9;
        public static final int outLineColor= 0x7f0401ea;
        public static final int outLineMargin= 0x7f0401eb;
        public static final int outLineWidth= 0x7f0401ec;
	}
	public static final class styleable {
		public static final int[] XCRoundRectImageView = { 0x7f04004d,0x7f04030d};
		public static final int XCRoundRectImageView_borderRadius=0;
		public static final int XCRoundRectImageView_type=1;
		
		public static final int[] CycleBorderImageView = { 0x7f04004d,0x7f0401e9,0x7f0401ea,0x7f0401eb,0x7f0401ec,0x7f040266,0x7f04030d};
		public static final int CycleBorderImageView_borderRadius=0;
        public static final int CycleBorderImageView_openOutLine=1;
        public static final int CycleBorderImageView_outLineColor=2;
        public static final int CycleBorderImageView_outLineMargin=3;
        public static final int CycleBorderImageView_outLineWidth=4;
        public static final int CycleBorderImageView_src=5;
        public static final int CycleBorderImageView_type=6;
	}
}
