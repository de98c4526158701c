package com.vellelia.truelifelogin;

public final class R {

    public static final class color {

        public static final int GRAY = 0x7f0a0000;
        public static final int GREEN = 0x7f0a0001;
        public static final int WHITE = 0x7f0a0002;
    }

    public static final class string {

        public static final int app_name = 0x7f07003a;
        public static final int bt_login_en = 0x7f07003e;
        public static final int bt_login_th = 0x7f07003f;
        public static final int bt_register_en = 0x7f070040;
        public static final int bt_register_th = 0x7f070041;
        public static final int hint1_en = 0x7f070053;
        public static final int hint1_th = 0x7f070054;
        public static final int hint2_en = 0x7f070055;
        public static final int hint2_th = 0x7f070056;
        public static final int label = 0x7f07005f;
        public static final int login_label = 0x7f070062;
        public static final int msg_input_password_en = 0x7f070067;
        public static final int msg_input_password_th = 0x7f070068;
        public static final int msg_input_username_en = 0x7f070069;
        public static final int msg_input_username_th = 0x7f07006a;
        public static final int signup_title = 0x7f070071;
        public static final int tid_connecttion_failed = 0x7f070073;
        public static final int txt_forgot_en = 0x7f07007b;
        public static final int txt_forgot_th = 0x7f07007c;
        public static final int txt_help_en = 0x7f07007d;
        public static final int txt_help_th = 0x7f07007e;
        public static final int txt_lang_en = 0x7f07007f;
        public static final int txt_lang_th = 0x7f070080;
        public static final int txt_nb_en = 0x7f070081;
        public static final int txt_nb_th = 0x7f070082;
        public static final int txt_register_en = 0x7f070083;
        public static final int txt_register_th = 0x7f070084;
        public static final int txt_title_en = 0x7f07008a;
        public static final int txt_title_th = 0x7f07008b;
    }

    public static final class raw {

        public static final int tbold = 0x7f060001;
        public static final int tmedium = 0x7f060002;
    }

    public static final class layout {

        public static final int act_webview = 0x7f030001;
        public static final int act_webview_fullscreen = 0x7f030002;
    }

    public static final class id {

        public static final int back = 0x7f0b0013;
        public static final int control_frame = 0x7f0b0012;
        public static final int forward = 0x7f0b0014;
        public static final int reload = 0x7f0b0015;
        public static final int webview = 0x7f0b0002;
    }

    public static final class drawable {

        public static final int back_icon = 0x7f020003;
        public static final int bg_login = 0x7f020008;
        public static final int bg_menu = 0x7f020009;
        public static final int bg_menu2_1 = 0x7f02000a;
        public static final int bg_menu2_2 = 0x7f02000b;
        public static final int button_login = 0x7f020025;
        public static final int button_regis = 0x7f020027;
        public static final int forward_icon = 0x7f020049;
        public static final int icon = 0x7f020058;
        public static final int icon_forgot = 0x7f020059;
        public static final int logo_trueid = 0x7f020062;
        public static final int reload_icon = 0x7f020068;
    }
}
