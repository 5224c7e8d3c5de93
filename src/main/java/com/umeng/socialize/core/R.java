package com.umeng.socialize.core;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int umeng_socialize_back_icon = 2131231354;
        public static final int umeng_socialize_btn_bg = 2131231355;
        public static final int umeng_socialize_copy = 2131231356;
        public static final int umeng_socialize_copyurl = 2131231357;
        public static final int umeng_socialize_delete = 2131231358;
        public static final int umeng_socialize_edit_bg = 2131231359;
        public static final int umeng_socialize_menu_default = 2131231361;
        public static final int umeng_socialize_more = 2131231362;
        public static final int umeng_socialize_share_music = 2131231363;
        public static final int umeng_socialize_share_video = 2131231364;
        public static final int umeng_socialize_share_web = 2131231365;
        private drawable() {}
    }

    public static final class id {
        public static final int progress_bar_parent = 2131362758;
        public static final int root = 2131363056;
        public static final int socialize_image_view = 2131363157;
        public static final int socialize_text_view = 2131363158;
        public static final int umeng_back = 2131364019;
        public static final int umeng_del = 2131364020;
        public static final int umeng_image_edge = 2131364021;
        public static final int umeng_share_btn = 2131364022;
        public static final int umeng_share_icon = 2131364023;
        public static final int umeng_socialize_follow = 2131364024;
        public static final int umeng_socialize_follow_check = 2131364025;
        public static final int umeng_socialize_share_bottom_area = 2131364026;
        public static final int umeng_socialize_share_edittext = 2131364027;
        public static final int umeng_socialize_share_titlebar = 2131364028;
        public static final int umeng_socialize_share_word_num = 2131364029;
        public static final int umeng_socialize_titlebar = 2131364030;
        public static final int umeng_title = 2131364031;
        public static final int umeng_web_title = 2131364032;
        public static final int webView = 2131364079;
        private id() {}
    }

    public static final class layout {
        public static final int socialize_share_menu_item = 2131559084;
        public static final int umeng_socialize_oauth_dialog = 2131559110;
        public static final int umeng_socialize_share = 2131559111;
        private layout() {}
    }

    public static final class string {
        public static final int umeng_socialize_sharetodouban = 2131886448;
        public static final int umeng_socialize_sharetolinkin = 2131886449;
        public static final int umeng_socialize_sharetorenren = 2131886450;
        public static final int umeng_socialize_sharetosina = 2131886451;
        public static final int umeng_socialize_sharetotencent = 2131886452;
        public static final int umeng_socialize_sharetotwitter = 2131886453;
        private string() {}
    }

    public static final class style {
        public static final int Theme_UMDefault = 2131952336;
        public static final int umeng_socialize_popup_dialog = 2131952809;
        private style() {}
    }
}
