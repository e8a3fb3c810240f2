package com.symeza.byviruzz.byviruzz;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_canarywave_ad=0x7f020000;
        public static final int ic_facebook_ss=0x7f020001;
        public static final int ic_googleplay_ad=0x7f020002;
        public static final int ic_googleplus_ss=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int ic_twitter_ss=0x7f020005;
    }
    public static final class id {
        public static final int LLAppMain=0x7f070000;
        public static final int cbvNotificaciones=0x7f07000a;
        public static final int imageViewFacebookCW=0x7f070007;
        public static final int imageViewGooglePlayCW=0x7f070009;
        public static final int imageViewGooglePlusCW=0x7f070008;
        public static final int imageViewLogoCW=0x7f070003;
        public static final int imageViewTwitterCW=0x7f070006;
        public static final int linearLayoutContent=0x7f070002;
        public static final int linearLayoutMain=0x7f070001;
        public static final int menu_acercade=0x7f07000e;
        public static final int textView1=0x7f07000c;
        public static final int textView2=0x7f07000d;
        public static final int textViewContactoCW=0x7f070004;
        public static final int textViewTextCW=0x7f070005;
        public static final int webView1=0x7f07000b;
    }
    public static final class layout {
        public static final int activity_appmain=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int view_acercade=0x7f030002;
        public static final int view_opciones=0x7f030003;
        public static final int view_set_sound=0x7f030004;
    }
    public static final class menu {
        public static final int menu_main=0x7f060000;
    }
    public static final class string {
        public static final int acercadeCW=0x7f040002;
        public static final int acercadeCWt=0x7f040003;
        public static final int app_name=0x7f040000;
        public static final int menu_acercade=0x7f040001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
    }
}
