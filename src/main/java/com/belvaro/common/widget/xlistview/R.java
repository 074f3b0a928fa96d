package com.belvaro.common.widget.xlistview;

public final class R {

    public static final class drawable {
        public static final int xlistview_arrow = 2131232983;
    }

    public static final class id {
    	public static final int secondFooterHint;
        public static final int xlistview_footer_content;
        public static final int xlistview_footer_hint_textview;
        public static final int xlistview_footer_progressbar;
        public static final int xlistview_header_arrow;
        public static final int xlistview_header_content;
        public static final int xlistview_header_hint_textview;
        public static final int xlistview_header_progressbar;
        public static final int xlistview_header_text = 2131298761;
        public static final int xlistview_header_time;

        static {
            secondFooterHint = 2131297822;
            xlistview_footer_content = 2131298754;
            xlistview_footer_hint_textview = 2131298755;
            xlistview_footer_progressbar = 2131298756;
            xlistview_header_arrow = 2131298757;
            xlistview_header_content = 2131298758;
            xlistview_header_hint_textview = 2131298759;
            xlistview_header_progressbar = 2131298760;
            xlistview_header_time = 2131298762;
        }
    }

    public final static class layout { 
    	
    	public final static int xlistview_footer;
    	public final static int xlistview_header;

        static {
            xlistview_footer = 2131427941;
            xlistview_header = 2131427942;
        }
    }
    
    public final static class string {
		public final static int xlistview_header_last_time = 2131755696;
		public final static int xlistview_footer_hint_empty;
		public final static int xlistview_footer_hint_normal;
		public final static int xlistview_footer_hint_ready;
		public final static int xlistview_header_hint_loading;
		public final static int xlistview_header_hint_normal;
		public final static int xlistview_header_hint_ready;

        static {
            xlistview_footer_hint_empty = 2131755690;
            xlistview_footer_hint_normal = 2131755691;
            xlistview_footer_hint_ready = 2131755692;
            xlistview_header_hint_loading = 2131755693;
            xlistview_header_hint_normal = 2131755694;
            xlistview_header_hint_ready = 2131755695;
        }
    }
}
