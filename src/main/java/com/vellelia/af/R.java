package com.vellelia.af;

public final class R {
    public static final class anim {
        public static final int close_main=0x7f040000;
        public static final int close_next=0x7f040001;
        public static final int fade_in=0x7f040002;
        public static final int fade_out=0x7f040003;
        public static final int grow_from_bottom=0x7f040004;
        public static final int grow_from_top=0x7f040005;
        public static final int incoming=0x7f040006;
        public static final int libeye_buttom_in=0x7f040007;
        public static final int libeye_buttom_out=0x7f040008;
        public static final int libeye_upper_in=0x7f040009;
        public static final int libeye_upper_out=0x7f04000a;
        public static final int open_main=0x7f04000b;
        public static final int open_next=0x7f04000c;
        public static final int outgoing=0x7f04000d;
        public static final int push_down_in=0x7f04000e;
        public static final int push_down_out=0x7f04000f;
        public static final int push_up_in=0x7f040010;
        public static final int push_up_out=0x7f040011;
        public static final int slide_in_from_bottom=0x7f040012;
        public static final int slide_in_from_top=0x7f040013;
        public static final int slide_in_left=0x7f040014;
        public static final int slide_in_right=0x7f040015;
        public static final int slide_out_left=0x7f040016;
        public static final int slide_out_right=0x7f040017;
        public static final int slide_out_to_bottom=0x7f040018;
        public static final int slide_out_to_top=0x7f040019;
        public static final int zoom_enter=0x7f04001a;
        public static final int zoom_exit=0x7f04001b;
    }
    public static final class attr {
        public static final int circleCrop=0x7f010002;
        public static final int imageAspectRatio=0x7f010001;
        public static final int imageAspectRatioAdjust=0x7f010000;
        public static final int ptrAdapterViewBackground=0x7f010013;
        public static final int ptrAnimationStyle=0x7f01000f;
        public static final int ptrDrawable=0x7f010009;
        public static final int ptrDrawableBottom=0x7f010015;
        public static final int ptrDrawableEnd=0x7f01000b;
        public static final int ptrDrawableStart=0x7f01000a;
        public static final int ptrDrawableTop=0x7f010014;
        public static final int ptrHeaderBackground=0x7f010004;
        public static final int ptrHeaderSubTextColor=0x7f010006;
        public static final int ptrHeaderTextAppearance=0x7f01000d;
        public static final int ptrHeaderTextColor=0x7f010005;
        public static final int ptrListViewExtrasEnabled=0x7f010011;
        public static final int ptrMode=0x7f010007;
        public static final int ptrOverScroll=0x7f01000c;
        public static final int ptrRefreshableViewBackground=0x7f010003;
        public static final int ptrRotateDrawableWhilePulling=0x7f010012;
        public static final int ptrShowIndicator=0x7f010008;
        public static final int ptrSubHeaderTextAppearance=0x7f01000e;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f010010;
    }
    public static final class color {
        public static final int GRAY=0x7f0a0000;
        public static final int GREEN=0x7f0a0001;
        public static final int WHITE=0x7f0a0002;
        public static final int black=0x7f0a0003;
        public static final int black_transparent_100=0x7f0a0004;
        public static final int black_transparent_200=0x7f0a0005;
        public static final int common_action_bar_splitter=0x7f0a0006;
        public static final int common_signin_btn_dark_text_default=0x7f0a0007;
        public static final int common_signin_btn_dark_text_disabled=0x7f0a0008;
        public static final int common_signin_btn_dark_text_focused=0x7f0a0009;
        public static final int common_signin_btn_dark_text_pressed=0x7f0a000a;
        public static final int common_signin_btn_default_background=0x7f0a000b;
        public static final int common_signin_btn_light_text_default=0x7f0a000c;
        public static final int common_signin_btn_light_text_disabled=0x7f0a000d;
        public static final int common_signin_btn_light_text_focused=0x7f0a000e;
        public static final int common_signin_btn_light_text_pressed=0x7f0a000f;
        public static final int common_signin_btn_text_dark=0x7f0a001a;
        public static final int common_signin_btn_text_light=0x7f0a001b;
        public static final int dark_gray=0x7f0a0010;
        public static final int dark_gray2=0x7f0a0011;
        public static final int green=0x7f0a0012;
        public static final int light_gray=0x7f0a0013;
        public static final int light_gray_bg=0x7f0a0014;
        public static final int red=0x7f0a0015;
        public static final int transparent=0x7f0a0016;
        public static final int white=0x7f0a0017;
        public static final int white_transparent_100=0x7f0a0018;
        public static final int yellow=0x7f0a0019;
    }
    public static final class dimen {
        public static final int ads_height=0x7f08000a;
        public static final int header_footer_left_right_padding=0x7f08000b;
        public static final int header_footer_top_bottom_padding=0x7f08000c;
        public static final int img_profile_size=0x7f080000;
        public static final int indicator_corner_radius=0x7f08000d;
        public static final int indicator_internal_padding=0x7f08000e;
        public static final int indicator_right_padding=0x7f08000f;
        public static final int row_homeaflist_height=0x7f080001;
        public static final int row_homeaflist_width=0x7f080002;
        public static final int row_item_height=0x7f080003;
        public static final int row_item_width=0x7f080004;
        public static final int row_photo_height=0x7f080005;
        public static final int row_socialitem_height=0x7f080006;
        public static final int size_vote_thumb=0x7f080007;
        public static final int socailleveld_paddingleft=0x7f080008;
        public static final int socailleveld_paddingleft2=0x7f080009;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int appicon_abount=0x7f020001;
        public static final int avatar_default=0x7f020002;
        public static final int back_icon=0x7f020003;
        public static final int back_mirror=0x7f020004;
        public static final int background=0x7f020005;
        public static final int bg_bar2=0x7f020006;
        public static final int bg_instagam2=0x7f020007;
        public static final int bg_login=0x7f020008;
        public static final int bg_menu=0x7f020009;
        public static final int bg_menu2_1=0x7f02000a;
        public static final int bg_menu2_2=0x7f02000b;
        public static final int bg_news=0x7f02000c;
        public static final int bg_social=0x7f02000d;
        public static final int bg_social_bar=0x7f02000e;
        public static final int black=0x7f0200a0;
        public static final int black_transparent_100=0x7f0200a1;
        public static final int black_transparent_200=0x7f0200a2;
        public static final int border_rounded_edges_black_transparent_100=0x7f02000f;
        public static final int border_rounded_edges_white_transparent_100=0x7f020010;
        public static final int bt_01=0x7f020011;
        public static final int bt_01_active=0x7f020012;
        public static final int bt_02=0x7f020013;
        public static final int bt_02_active=0x7f020014;
        public static final int bt_04=0x7f020015;
        public static final int bt_04_active=0x7f020016;
        public static final int bt_buymp3=0x7f020017;
        public static final int bt_menu=0x7f020018;
        public static final int bt_profile=0x7f020019;
        public static final int bt_slidemenu_login=0x7f02001a;
        public static final int bt_slidemenu_logout=0x7f02001b;
        public static final int btn_profile=0x7f02001c;
        public static final int btn_profile_at=0x7f02001d;
        public static final int btnclub_profile=0x7f02001e;
        public static final int btnclub_profile_at=0x7f02001f;
        public static final int bullet_act=0x7f020020;
        public static final int bullet_non=0x7f020021;
        public static final int button_01=0x7f020022;
        public static final int button_club_profile=0x7f020023;
        public static final int button_livetv=0x7f020024;
        public static final int button_login=0x7f020025;
        public static final int button_play_streaming=0x7f020026;
        public static final int button_regis=0x7f020027;
        public static final int button_vote=0x7f020028;
        public static final int buttonpause=0x7f020029;
        public static final int buttonplay=0x7f02002a;
        public static final int common_full_open_on_phone=0x7f02002b;
        public static final int common_ic_googleplayservices=0x7f02002c;
        public static final int common_signin_btn_icon_dark=0x7f02002d;
        public static final int common_signin_btn_icon_disabled_dark=0x7f02002e;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f02002f;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020030;
        public static final int common_signin_btn_icon_disabled_light=0x7f020031;
        public static final int common_signin_btn_icon_focus_dark=0x7f020032;
        public static final int common_signin_btn_icon_focus_light=0x7f020033;
        public static final int common_signin_btn_icon_light=0x7f020034;
        public static final int common_signin_btn_icon_normal_dark=0x7f020035;
        public static final int common_signin_btn_icon_normal_light=0x7f020036;
        public static final int common_signin_btn_icon_pressed_dark=0x7f020037;
        public static final int common_signin_btn_icon_pressed_light=0x7f020038;
        public static final int common_signin_btn_text_dark=0x7f020039;
        public static final int common_signin_btn_text_disabled_dark=0x7f02003a;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f02003b;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f02003c;
        public static final int common_signin_btn_text_disabled_light=0x7f02003d;
        public static final int common_signin_btn_text_focus_dark=0x7f02003e;
        public static final int common_signin_btn_text_focus_light=0x7f02003f;
        public static final int common_signin_btn_text_light=0x7f020040;
        public static final int common_signin_btn_text_normal_dark=0x7f020041;
        public static final int common_signin_btn_text_normal_light=0x7f020042;
        public static final int common_signin_btn_text_pressed_dark=0x7f020043;
        public static final int common_signin_btn_text_pressed_light=0x7f020044;
        public static final int dark_gray=0x7f0200a3;
        public static final int default_ptr_flip=0x7f020045;
        public static final int default_ptr_rotate=0x7f020046;
        public static final int dotted=0x7f020047;
        public static final int drawer_shadow=0x7f020048;
        public static final int forward_icon=0x7f020049;
        public static final int gray_bar=0x7f02004a;
        public static final int green=0x7f0200a4;
        public static final int green_arrow=0x7f02004b;
        public static final int header_bar_bg=0x7f02004c;
        public static final int ic_calendar=0x7f02004d;
        public static final int ic_launcher=0x7f02004e;
        public static final int ic_plusone_medium_off_client=0x7f02004f;
        public static final int ic_plusone_small_off_client=0x7f020050;
        public static final int ic_plusone_standard_off_client=0x7f020051;
        public static final int ic_plusone_tall_off_client=0x7f020052;
        public static final int icn_bar=0x7f020053;
        public static final int icn_bar1=0x7f020054;
        public static final int icn_bar2=0x7f020055;
        public static final int icn_instagram=0x7f020056;
        public static final int icn_twitter=0x7f020057;
        public static final int icon=0x7f020058;
        public static final int icon_forgot=0x7f020059;
        public static final int image_border=0x7f02005a;
        public static final int image_border_white=0x7f02005b;
        public static final int indicator_arrow=0x7f02005c;
        public static final int indicator_bg_bottom=0x7f02005d;
        public static final int indicator_bg_top=0x7f02005e;
        public static final int light_gray=0x7f0200a5;
        public static final int loadmore=0x7f02005f;
        public static final int login_bt_black=0x7f020060;
        public static final int login_bt_red=0x7f020061;
        public static final int logo_trueid=0x7f020062;
        public static final int main1_v_name_bg=0x7f020063;
        public static final int noti_icon=0x7f020064;
        public static final int profile_thumb=0x7f020065;
        public static final int progress_color=0x7f020066;
        public static final int red=0x7f0200a6;
        public static final int red_arrow=0x7f020067;
        public static final int reload_icon=0x7f020068;
        public static final int spinner_levela_category=0x7f020069;
        public static final int spinner_songquiz_week=0x7f02006a;
        public static final int splashscreen=0x7f02006b;
        public static final int streaming=0x7f02006c;
        public static final int thumb_live=0x7f02006d;
        public static final int transparent=0x7f0200a7;
        public static final int truelifeplus=0x7f02006e;
        public static final int vprofile_button_vote_active=0x7f02006f;
        public static final int vprofile_button_vote_normal=0x7f020070;
        public static final int vprofile_title_bar=0x7f020071;
        public static final int white=0x7f0200a8;
        public static final int white_transparent_100=0x7f0200a9;
        public static final int wrapper_about_icon_mail=0x7f020072;
        public static final int wrapper_about_social=0x7f020073;
        public static final int wrapper_about_social_icon_fb=0x7f020074;
        public static final int wrapper_about_social_icon_instagram=0x7f020075;
        public static final int wrapper_about_social_icon_twitter=0x7f020076;
        public static final int wrapper_about_social_icon_youtube=0x7f020077;
        public static final int wrapper_hambuger_bg=0x7f020078;
        public static final int wrapper_hambugermenu_bg=0x7f020079;
        public static final int wrapper_hambugermenu_bg_active=0x7f02007a;
        public static final int wrapper_hambugermenu_icon_about=0x7f02007b;
        public static final int wrapper_hambugermenu_icon_clip=0x7f02007c;
        public static final int wrapper_hambugermenu_icon_home=0x7f02007d;
        public static final int wrapper_hambugermenu_icon_live=0x7f02007e;
        public static final int wrapper_hambugermenu_icon_login=0x7f02007f;
        public static final int wrapper_hambugermenu_icon_music=0x7f020080;
        public static final int wrapper_hambugermenu_icon_news=0x7f020081;
        public static final int wrapper_hambugermenu_icon_photo=0x7f020082;
        public static final int wrapper_hambugermenu_icon_social=0x7f020083;
        public static final int wrapper_hambugermenu_icon_vote=0x7f020084;
        public static final int wrapper_headerbar_bg=0x7f020085;
        public static final int wrapper_headerbar_icon_viewmore=0x7f020086;
        public static final int wrapper_live_menubar=0x7f020087;
        public static final int wrapper_live_menubar_bg=0x7f020088;
        public static final int wrapper_live_menubar_bg_full=0x7f020089;
        public static final int wrapper_music_dropdown=0x7f02008a;
        public static final int wrapper_music_icon_play=0x7f02008b;
        public static final int wrapper_music_list_bg=0x7f02008c;
        public static final int wrapper_navbar_icon_about=0x7f02008d;
        public static final int wrapper_navbar_icon_back=0x7f02008e;
        public static final int wrapper_navbar_icon_down=0x7f02008f;
        public static final int wrapper_navbar_icon_feedback=0x7f020090;
        public static final int wrapper_navbar_icon_graph=0x7f020091;
        public static final int wrapper_play_bt_back=0x7f020092;
        public static final int wrapper_play_bt_next=0x7f020093;
        public static final int wrapper_play_bt_pause=0x7f020094;
        public static final int wrapper_play_bt_play=0x7f020095;
        public static final int wrapper_thumb_vshow_bg=0x7f020096;
        public static final int wrapper_vote_bar_vnumber=0x7f020097;
        public static final int wrapper_vote_bgicon_icon_vote=0x7f020098;
        public static final int wrapper_vote_bgicon_vote=0x7f020099;
        public static final int wrapper_vote_leveld_bar_vnumber=0x7f02009a;
        public static final int wrapper_vote_leveld_pricebar_orange=0x7f02009b;
        public static final int wrapper_vote_leveld_pricebar_orange_active=0x7f02009c;
        public static final int wrapper_vote_leveld_pricebar_red=0x7f02009d;
        public static final int wrapper_vote_leveld_pricebar_red_active=0x7f02009e;
        public static final int yellow_arrow=0x7f02009f;
    }
    public static final class id {
        public static final int LinearLayout1=0x7f0b0096;
        public static final int RelativeLayout1=0x7f0b00a0;
        public static final int about_contentframe=0x7f0b0010;
        public static final int about_header=0x7f0b000f;
        public static final int about_iconframe=0x7f0b0011;
        public static final int adjust_height=0x7f0b0003;
        public static final int adjust_width=0x7f0b0004;
        public static final int ads_frame=0x7f0b0016;
        public static final int afexclusive=0x7f0b0058;
        public static final int afgallery=0x7f0b0057;
        public static final int aflistframe=0x7f0b0040;
        public static final int back=0x7f0b0013;
        public static final int both=0x7f0b0006;
        public static final int btnClose=0x7f0b0062;
        public static final int btnGenLive=0x7f0b0026;
        public static final int btnGenMV=0x7f0b0027;
        public static final int btnGenMusic=0x7f0b0028;
        public static final int btnGo=0x7f0b0029;
        public static final int btnNext=0x7f0b0061;
        public static final int btnPause=0x7f0b0030;
        public static final int btnPlay=0x7f0b002f;
        public static final int btnStop=0x7f0b0031;
        public static final int btnVote=0x7f0b007e;
        public static final int button_login_out=0x7f0b003e;
        public static final int child_frame_button=0x7f0b0043;
        public static final int child_frame_header=0x7f0b0041;
        public static final int child_frame_hilight=0x7f0b0044;
        public static final int child_frame_live=0x7f0b0045;
        public static final int child_frame_title=0x7f0b0042;
        public static final int concert=0x7f0b0059;
        public static final int content_frame=0x7f0b0017;
        public static final int contentframe=0x7f0b0046;
        public static final int control_frame=0x7f0b0012;
        public static final int detail=0x7f0b0048;
        public static final int dialog_search_btn_cancel=0x7f0b001a;
        public static final int dialog_search_btn_ok=0x7f0b001b;
        public static final int dialog_search_date=0x7f0b0018;
        public static final int dialog_search_time=0x7f0b0019;
        public static final int disabled=0x7f0b0007;
        public static final int drawer_layout=0x7f0b003a;
        public static final int fl_inner=0x7f0b006c;
        public static final int flip=0x7f0b000d;
        public static final int footer=0x7f0b003d;
        public static final int forward=0x7f0b0014;
        public static final int gallery=0x7f0b005a;
        public static final int gridview=0x7f0b0000;
        public static final int header=0x7f0b003c;
        public static final int header_button_frame=0x7f0b0037;
        public static final int header_calendar=0x7f0b0036;
        public static final int header_imageleft=0x7f0b0032;
        public static final int header_layoutright=0x7f0b0034;
        public static final int header_spinner=0x7f0b0035;
        public static final int header_title=0x7f0b0033;
        public static final int header_titlebutton=0x7f0b0038;
        public static final int image_content=0x7f0b0092;
        public static final int image_instagram=0x7f0b0093;
        public static final int imageinsragram=0x7f0b0089;
        public static final int imgCover=0x7f0b005d;
        public static final int imgThum=0x7f0b0049;
        public static final int imgsocialtype=0x7f0b0087;
        public static final int imguseravatar=0x7f0b0086;
        public static final int item=0x7f0b0047;
        public static final int left_drawer=0x7f0b003b;
        public static final int levela_child_frame_calendar=0x7f0b004e;
        public static final int levela_child_frame_content_frame=0x7f0b004f;
        public static final int levela_child_frame_content_frame_comingsoon=0x7f0b0052;
        public static final int levela_child_frame_content_frame_loadingframe=0x7f0b0051;
        public static final int levela_child_frame_content_layout=0x7f0b0050;
        public static final int levela_child_frame_spinner_cat=0x7f0b004d;
        public static final int levela_child_frame_title=0x7f0b004c;
        public static final int list=0x7f0b003f;
        public static final int livestreaming_ads_frame=0x7f0b0054;
        public static final int livestreaming_content_frame=0x7f0b0055;
        public static final int livestreaming_content_list=0x7f0b0056;
        public static final int livestreaming_header_frame=0x7f0b0053;
        public static final int logMessage=0x7f0b0024;
        public static final int manualOnly=0x7f0b0008;
        public static final int none=0x7f0b0005;
        public static final int pgbPlayControl=0x7f0b0060;
        public static final int progress_small=0x7f0b0099;
        public static final int pullDownFromTop=0x7f0b0009;
        public static final int pullFromEnd=0x7f0b000a;
        public static final int pullFromStart=0x7f0b000b;
        public static final int pullUpFromBottom=0x7f0b000c;
        public static final int pull_to_refresh_image=0x7f0b006d;
        public static final int pull_to_refresh_progress=0x7f0b006e;
        public static final int pull_to_refresh_sub_text=0x7f0b0070;
        public static final int pull_to_refresh_text=0x7f0b006f;
        public static final int reload=0x7f0b0015;
        public static final int rotate=0x7f0b000e;
        public static final int row_item_image=0x7f0b0071;
        public static final int row_item_text=0x7f0b0072;
        public static final int row_levela_aflist_frame=0x7f0b0073;
        public static final int row_levela_aflist_name=0x7f0b0076;
        public static final int row_levela_aflist_thumb=0x7f0b0074;
        public static final int row_levela_aflist_thumb_mirror=0x7f0b0075;
        public static final int row_livestreaming_frame=0x7f0b0077;
        public static final int row_livestreaming_title=0x7f0b0078;
        public static final int row_news_img=0x7f0b0079;
        public static final int row_news_title=0x7f0b007a;
        public static final int row_photo_image=0x7f0b007b;
        public static final int row_photo_title=0x7f0b007c;
        public static final int row_playerbutton=0x7f0b005b;
        public static final int row_playertext=0x7f0b005c;
        public static final int row_songquiz_bymp3=0x7f0b008e;
        public static final int row_songquiz_player=0x7f0b008f;
        public static final int row_songquiz_text1=0x7f0b008b;
        public static final int row_songquiz_text2=0x7f0b008c;
        public static final int row_songquiz_text3=0x7f0b008d;
        public static final int row_songquiz_thum=0x7f0b008a;
        public static final int row_vote_ranking_arrow=0x7f0b0081;
        public static final int row_vote_ranking_frame=0x7f0b0080;
        public static final int row_vote_ranking_percent=0x7f0b007f;
        public static final int row_vote_ranking_progress=0x7f0b0083;
        public static final int row_vote_ranking_progress_frame=0x7f0b0082;
        public static final int row_vote_ranking_thumb=0x7f0b007d;
        public static final int scrollview=0x7f0b0001;
        public static final int seekBar=0x7f0b002e;
        public static final int socail=0x7f0b0090;
        public static final int splashimage=0x7f0b0095;
        public static final int textAppname=0x7f0b004a;
        public static final int text_content=0x7f0b0094;
        public static final int textheader=0x7f0b004b;
        public static final int txtAFCode=0x7f0b0064;
        public static final int txtAFName=0x7f0b0065;
        public static final int txtContent=0x7f0b006a;
        public static final int txtDecs=0x7f0b002c;
        public static final int txtDesc=0x7f0b005f;
        public static final int txtSDK=0x7f0b0023;
        public static final int txtState=0x7f0b002b;
        public static final int txtTime=0x7f0b002d;
        public static final int txtTitle=0x7f0b002a;
        public static final int txt_content_id=0x7f0b001c;
        public static final int txt_content_type=0x7f0b0021;
        public static final int txt_device=0x7f0b001f;
        public static final int txt_lifestyle=0x7f0b0022;
        public static final int txt_product_id=0x7f0b001d;
        public static final int txt_project_id=0x7f0b001e;
        public static final int txt_scope=0x7f0b0020;
        public static final int txtdate=0x7f0b0091;
        public static final int txtmsgtw=0x7f0b0088;
        public static final int txttwuser=0x7f0b0085;
        public static final int txtusername=0x7f0b0084;
        public static final int video_contentfream=0x7f0b009a;
        public static final int videoview_loading=0x7f0b0098;
        public static final int videoview_videoplayer=0x7f0b0097;
        public static final int viewGenerateZone=0x7f0b0025;
        public static final int vote_gridview=0x7f0b009c;
        public static final int vote_progress_horizontal=0x7f0b009e;
        public static final int vote_voteframe=0x7f0b009b;
        public static final int vote_webframe=0x7f0b009d;
        public static final int vote_webview_body=0x7f0b009f;
        public static final int votedetail_buttons_frame=0x7f0b006b;
        public static final int votedetail_detail_displayname=0x7f0b0066;
        public static final int votedetail_detail_pointpercent=0x7f0b0068;
        public static final int votedetail_detail_ranking_arrow=0x7f0b0067;
        public static final int votedetail_detail_updatetime=0x7f0b0069;
        public static final int votedetail_thumb=0x7f0b0063;
        public static final int webprogress=0x7f0b0039;
        public static final int webview=0x7f0b0002;
        public static final int webviewContent=0x7f0b00a1;
        public static final int zoneContent=0x7f0b005e;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f0c0000;
    }
    public static final class layout {
        public static final int about_activity=0x7f030000;
        public static final int act_webview=0x7f030001;
        public static final int act_webview_fullscreen=0x7f030002;
        public static final int activity_otherlevel=0x7f030003;
        public static final int date_dialog=0x7f030004;
        public static final int form_input=0x7f030005;
        public static final int form_input_service=0x7f030006;
        public static final int header=0x7f030007;
        public static final int homeactivity=0x7f030008;
        public static final int homefragment_activity=0x7f030009;
        public static final int item_list=0x7f03000a;
        public static final int item_springboard=0x7f03000b;
        public static final int layout_dialog=0x7f03000c;
        public static final int levela_child_frame=0x7f03000d;
        public static final int listitem_activity=0x7f03000e;
        public static final int live_activity=0x7f03000f;
        public static final int photo_activity=0x7f030010;
        public static final int photo_levelc_activity=0x7f030011;
        public static final int player=0x7f030012;
        public static final int player_mini_noti=0x7f030013;
        public static final int profile_detail_activity=0x7f030014;
        public static final int pull_to_refresh_header_horizontal=0x7f030015;
        public static final int pull_to_refresh_header_vertical=0x7f030016;
        public static final int row_item=0x7f030017;
        public static final int row_levela_aflist=0x7f030018;
        public static final int row_livestreaming=0x7f030019;
        public static final int row_news=0x7f03001a;
        public static final int row_photo=0x7f03001b;
        public static final int row_profile_vote=0x7f03001c;
        public static final int row_social_item=0x7f03001d;
        public static final int row_songquiz=0x7f03001e;
        public static final int row_spinner=0x7f03001f;
        public static final int social_activity=0x7f030020;
        public static final int social_leveld_activity=0x7f030021;
        public static final int songquiz_activity=0x7f030022;
        public static final int splashscreen=0x7f030023;
        public static final int vdo_streaming_display=0x7f030024;
        public static final int video_activity=0x7f030025;
        public static final int videoplayer_activity=0x7f030026;
        public static final int vote_activity=0x7f030027;
        public static final int web_activity=0x7f030028;
        public static final int webview_dialog=0x7f030029;
    }
    public static final class raw {
        public static final int gtm_analytics=0x7f060000;
        public static final int tbold=0x7f060001;
        public static final int tmedium=0x7f060002;
    }
    public static final class string {
        public static final int af9login_text_01=0x7f07002d;
        public static final int af9login_text_02=0x7f07002e;
        public static final int af9login_text_03=0x7f07002f;
        public static final int af9login_text_04=0x7f070030;
        public static final int af9login_text_05=0x7f070031;
        public static final int af9login_text_06=0x7f070032;
        public static final int af9login_text_07=0x7f070033;
        public static final int af9login_text_08=0x7f070034;
        public static final int af9login_text_09=0x7f070035;
        public static final int alert_msg_001=0x7f070036;
        public static final int analytic=0x7f070037;
        public static final int app_displayname=0x7f070038;
        public static final int app_id=0x7f070039;
        public static final int app_name=0x7f07003a;
        public static final int app_version=0x7f07003b;
        public static final int auth_google_play_services_client_facebook_display_name=0x7f07003c;
        public static final int auth_google_play_services_client_google_display_name=0x7f07003d;
        public static final int bt_login_en=0x7f07003e;
        public static final int bt_login_th=0x7f07003f;
        public static final int bt_register_en=0x7f070040;
        public static final int bt_register_th=0x7f070041;
        public static final int button_about=0x7f070042;
        public static final int button_call_support=0x7f070043;
        public static final int button_cancel=0x7f070044;
        public static final int button_close=0x7f070045;
        public static final int button_ok=0x7f070046;
        public static final int button_refresh=0x7f070047;
        public static final int button_signout=0x7f070048;
        public static final int cache_name=0x7f070049;
        public static final int call_support_android=0x7f07004a;
        public static final int coming_msg=0x7f07004b;
        public static final int common_android_wear_notification_needs_update_text=0x7f070000;
        public static final int common_android_wear_update_text=0x7f070001;
        public static final int common_android_wear_update_title=0x7f070002;
        public static final int common_google_play_services_api_unavailable_text=0x7f070003;
        public static final int common_google_play_services_enable_button=0x7f070004;
        public static final int common_google_play_services_enable_text=0x7f070005;
        public static final int common_google_play_services_enable_title=0x7f070006;
        public static final int common_google_play_services_error_notification_requested_by_msg=0x7f070007;
        public static final int common_google_play_services_install_button=0x7f070008;
        public static final int common_google_play_services_install_text_phone=0x7f070009;
        public static final int common_google_play_services_install_text_tablet=0x7f07000a;
        public static final int common_google_play_services_install_title=0x7f07000b;
        public static final int common_google_play_services_invalid_account_text=0x7f07000c;
        public static final int common_google_play_services_invalid_account_title=0x7f07000d;
        public static final int common_google_play_services_needs_enabling_title=0x7f07000e;
        public static final int common_google_play_services_network_error_text=0x7f07000f;
        public static final int common_google_play_services_network_error_title=0x7f070010;
        public static final int common_google_play_services_notification_needs_update_title=0x7f070011;
        public static final int common_google_play_services_notification_ticker=0x7f070012;
        public static final int common_google_play_services_sign_in_failed_text=0x7f070013;
        public static final int common_google_play_services_sign_in_failed_title=0x7f070014;
        public static final int common_google_play_services_unknown_issue=0x7f070015;
        public static final int common_google_play_services_unsupported_text=0x7f070016;
        public static final int common_google_play_services_unsupported_title=0x7f070017;
        public static final int common_google_play_services_update_button=0x7f070018;
        public static final int common_google_play_services_update_text=0x7f070019;
        public static final int common_google_play_services_update_title=0x7f07001a;
        public static final int common_google_play_services_updating_text=0x7f07001b;
        public static final int common_google_play_services_updating_title=0x7f07001c;
        public static final int common_open_on_phone=0x7f07001d;
        public static final int common_signin_button_text=0x7f07001e;
        public static final int common_signin_button_text_long=0x7f07001f;
        public static final int device=0x7f07004c;
        public static final int dialog_date=0x7f07004d;
        public static final int dialog_time=0x7f07004e;
        public static final int dialog_title=0x7f070020;
        public static final int download_folder=0x7f07004f;
        public static final int email_support=0x7f070050;
        public static final int exit_alert=0x7f070051;
        public static final int fobject_login_config=0x7f070052;
        public static final int hint1_en=0x7f070053;
        public static final int hint1_th=0x7f070054;
        public static final int hint2_en=0x7f070055;
        public static final int hint2_th=0x7f070056;
        public static final int home_hilighttitle=0x7f070057;
        public static final int home_livetitle=0x7f070058;
        public static final int home_more=0x7f070059;
        public static final int home_news=0x7f07005a;
        public static final int home_photo=0x7f07005b;
        public static final int home_photopicker_all=0x7f07005c;
        public static final int home_video=0x7f07005d;
        public static final int home_votetitle=0x7f07005e;
        public static final int istablet=0x7f07002b;
        public static final int label=0x7f07005f;
        public static final int later=0x7f070021;
        public static final int livestreaming_title_001=0x7f070060;
        public static final int loading_msg=0x7f070061;
        public static final int login_label=0x7f070062;
        public static final int menu_live=0x7f070063;
        public static final int menu_songquiz=0x7f070064;
        public static final int more_msg=0x7f070065;
        public static final int msg_cant_play=0x7f070066;
        public static final int msg_input_password_en=0x7f070067;
        public static final int msg_input_password_th=0x7f070068;
        public static final int msg_input_username_en=0x7f070069;
        public static final int msg_input_username_th=0x7f07006a;
        public static final int mylife_api_key=0x7f07006b;
        public static final int no_thanks=0x7f070022;
        public static final int photo_concert=0x7f07006c;
        public static final int photo_photo=0x7f07006d;
        public static final int photo_picker=0x7f07006e;
        public static final int photo_profile=0x7f07006f;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f070028;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f070029;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f07002a;
        public static final int pull_to_refresh_pull_label=0x7f070023;
        public static final int pull_to_refresh_refreshing_label=0x7f070024;
        public static final int pull_to_refresh_release_label=0x7f070025;
        public static final int rate=0x7f070026;
        public static final int rate_message=0x7f070027;
        public static final int ref=0x7f070070;
        public static final int signup_title=0x7f070071;
        public static final int stat=0x7f07002c;
        public static final int str_loading=0x7f070072;
        public static final int tid_connecttion_failed=0x7f070073;
        public static final int trueid_client_flow=0x7f070074;
        public static final int trueid_client_id=0x7f070075;
        public static final int trueid_client_secret=0x7f070076;
        public static final int truelifelogin_sso_api_key=0x7f070077;
        public static final int truelifelogin_sso_app_id=0x7f070078;
        public static final int truelifelogin_sso_secret=0x7f070079;
        public static final int txt_alert_login=0x7f07007a;
        public static final int txt_forgot_en=0x7f07007b;
        public static final int txt_forgot_th=0x7f07007c;
        public static final int txt_help_en=0x7f07007d;
        public static final int txt_help_th=0x7f07007e;
        public static final int txt_lang_en=0x7f07007f;
        public static final int txt_lang_th=0x7f070080;
        public static final int txt_nb_en=0x7f070081;
        public static final int txt_nb_th=0x7f070082;
        public static final int txt_register_en=0x7f070083;
        public static final int txt_register_th=0x7f070084;
        public static final int txt_sim_not_ready=0x7f070085;
        public static final int txt_sms_delivered=0x7f070086;
        public static final int txt_sms_not_delivered=0x7f070087;
        public static final int txt_sms_not_failed=0x7f070088;
        public static final int txt_sms_send=0x7f070089;
        public static final int txt_title_en=0x7f07008a;
        public static final int txt_title_th=0x7f07008b;
        public static final int version_code=0x7f07008c;
        public static final int videoclip_archive=0x7f07008d;
        public static final int videoclip_concert=0x7f07008e;
        public static final int videoclip_hilight=0x7f07008f;
        public static final int videoclip_profile=0x7f070090;
        public static final int vote_buttonscore=0x7f070091;
        public static final int vote_buttonvote=0x7f070092;
        public static final int vote_headerscore=0x7f070093;
        public static final int vote_msg=0x7f070094;
        public static final int vote_title=0x7f070095;
    }
    public static final class style {
        public static final int Animations=0x7f090001;
        public static final int Animations_SmileWindow=0x7f090002;
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090003;
        public static final int MyActionBarTheme=0x7f090004;
        public static final int MyCustomTheme=0x7f090005;
        public static final int ResultButton=0x7f090006;
        public static final int ShareButton=0x7f090007;
        public static final int levela_spinner_cat=0x7f090008;
    }
    public static final class styleable {
        /**
         * Attributes of LoadingImageView.
         * @see #LoadingImageView_circleCrop
         * @see #LoadingImageView_imageAspectRatio
         * @see #LoadingImageView_imageAspectRatioAdjust
         */
        public static final int[] LoadingImageView = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
         * <p>This symbol is the offset where the {@link com.vellelia.af.R.attr#circleCrop}
         * attribute's value can be found in the {@link #LoadingImageView} array.
         * @attr name com.vellelia.af:circleCrop
         */
        public static final int LoadingImageView_circleCrop = 2;
        /**
         * <p>This symbol is the offset where the {@link com.vellelia.af.R.attr#imageAspectRatio}
         * attribute's value can be found in the {@link #LoadingImageView} array.
         * @attr name com.vellelia.af:imageAspectRatio
         */
        public static final int LoadingImageView_imageAspectRatio = 1;
        /**
         * <p>This symbol is the offset where the {@link com.vellelia.af.R.attr#imageAspectRatioAdjust}
         * attribute's value can be found in the {@link #LoadingImageView} array.
         * @attr name com.vellelia.af:imageAspectRatioAdjust
         */
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        /**
         * Attributes of PullToRefresh.
         * @see #PullToRefresh_ptrAdapterViewBackground
         * @see #PullToRefresh_ptrAnimationStyle
         * @see #PullToRefresh_ptrDrawable
         * @see #PullToRefresh_ptrDrawableBottom
         * @see #PullToRefresh_ptrDrawableEnd
         * @see #PullToRefresh_ptrDrawableStart
         * @see #PullToRefresh_ptrDrawableTop
         * @see #PullToRefresh_ptrHeaderBackground
         * @see #PullToRefresh_ptrHeaderSubTextColor
         * @see #PullToRefresh_ptrHeaderTextAppearance
         * @see #PullToRefresh_ptrHeaderTextColor
         * @see #PullToRefresh_ptrListViewExtrasEnabled
         * @see #PullToRefresh_ptrMode
         * @see #PullToRefresh_ptrOverScroll
         * @see #PullToRefresh_ptrRefreshableViewBackground
         * @see #PullToRefresh_ptrRotateDrawableWhilePulling
         * @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
         * @see #PullToRefresh_ptrShowIndicator
         * @see #PullToRefresh_ptrSubHeaderTextAppearance
         */
        public static final int[] PullToRefresh = {
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 
            0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 
            0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 
            0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 
            0x7f010013, 0x7f010014, 0x7f010015
        };
        /**
         * <p>This symbol is the offset where the {@link com.vellelia.af.R.attr#ptrAdapterViewBackground}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name com.vellelia.af:ptrAdapterViewBackground
         */
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        /**
         * <p>This symbol is the offset where the {@link com.vellelia.af.R.attr#ptrAnimationStyle}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name com.vellelia.af:ptrAnimationStyle
         */
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        /**
         * <p>This symbol is the offset where the {@link com.vellelia.af.R.attr#ptrDrawable}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name com.vellelia.af:ptrDrawable
         */
        public static final int PullToRefresh_ptrDrawable = 6;
        /**
         * <p>This symbol is the offset where the {@link com.vellelia.af.R.attr#ptrDrawableBottom}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name com.vellelia.af:ptrDrawableBottom
         */
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        /**
         * <p>This symbol is the offset where the {@link com.vellelia.af.R.attr#ptrDrawableEnd}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name com.vellelia.af:ptrDrawableEnd
         */
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        /**
         * <p>This symbol is the offset where the {@link com.vellelia.af.R.attr#ptrDrawableStart}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name com.vellelia.af:ptrDrawableStart
         */
        public static final int PullToRefresh_ptrDrawableStart = 7;
        /**
         * <p>This symbol is the offset where the {@link com.vellelia.af.R.attr#ptrDrawableTop}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name com.vellelia.af:ptrDrawableTop
         */
        public static final int PullToRefresh_ptrDrawableTop = 17;
        /**
         * <p>This symbol is the offset where the {@link com.vellelia.af.R.attr#ptrHeaderBackground}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name com.vellelia.af:ptrHeaderBackground
         */
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        /**
         * <p>This symbol is the offset where the {@link com.vellelia.af.R.attr#ptrHeaderSubTextColor}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name com.vellelia.af:ptrHeaderSubTextColor
         */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        /**
         * <p>This symbol is the offset where the {@link com.vellelia.af.R.attr#ptrHeaderTextAppearance}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name com.vellelia.af:ptrHeaderTextAppearance
         */
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        /**
         * <p>This symbol is the offset where the {@link com.vellelia.af.R.attr#ptrHeaderTextColor}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name com.vellelia.af:ptrHeaderTextColor
         */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        /**
         * <p>This symbol is the offset where the {@link com.vellelia.af.R.attr#ptrListViewExtrasEnabled}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name com.vellelia.af:ptrListViewExtrasEnabled
         */
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        /**
         * <p>This symbol is the offset where the {@link com.vellelia.af.R.attr#ptrMode}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name com.vellelia.af:ptrMode
         */
        public static final int PullToRefresh_ptrMode = 4;
        /**
         * <p>This symbol is the offset where the {@link com.vellelia.af.R.attr#ptrOverScroll}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name com.vellelia.af:ptrOverScroll
         */
        public static final int PullToRefresh_ptrOverScroll = 9;
        /**
         * <p>This symbol is the offset where the {@link com.vellelia.af.R.attr#ptrRefreshableViewBackground}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name com.vellelia.af:ptrRefreshableViewBackground
         */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        /**
         * <p>This symbol is the offset where the {@link com.vellelia.af.R.attr#ptrRotateDrawableWhilePulling}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name com.vellelia.af:ptrRotateDrawableWhilePulling
         */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        /**
         * <p>This symbol is the offset where the {@link com.vellelia.af.R.attr#ptrShowIndicator}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name com.vellelia.af:ptrShowIndicator
         */
        public static final int PullToRefresh_ptrShowIndicator = 5;
        /**
         * <p>This symbol is the offset where the {@link com.vellelia.af.R.attr#ptrSubHeaderTextAppearance}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name com.vellelia.af:ptrSubHeaderTextAppearance
         */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        /**
         * <p>This symbol is the offset where the {@link com.vellelia.af.R.attr#ptrScrollingWhileRefreshingEnabled}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name com.vellelia.af:ptrScrollingWhileRefreshingEnabled
         */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
    }
    public static final class xml {
        public static final int global_tracker=0x7f050000;
    }
}
