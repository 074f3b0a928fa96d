package com.belvaro.jtt808;

public final class R {

    public static final class string {

        public static final int app_name = 2131755062;
        public static final int lib_name = 2131755277;
    }

    public static final class color {

        public static final int __con_color_trans = 2131099648;
    }

    public static final class style {

        public static final int FkhTransparentTheme = 2131820768;
        public static final int activityAnimation = 2131821154;
    }
}
