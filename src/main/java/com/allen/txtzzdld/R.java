package com.allen.txtzzdld;

public final class R {
    public static final class array {
        public static final int change_bg_dialog_book=0x7f050001;
        public static final int flipstyle_dialog=0x7f050000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int bg1=0x7f020001;
        public static final int bg2=0x7f020002;
        public static final int bg3=0x7f020003;
        public static final int bg4=0x7f020004;
        public static final int bg5=0x7f020005;
        public static final int bg6=0x7f020006;
        public static final int icon=0x7f020007;
        public static final int settingbg=0x7f020008;
    }
    public static final class id {
        public static final int bgstyle=0x7f07000e;
        public static final int book1=0x7f070001;
        public static final int flipstyle=0x7f07000f;
        public static final int main=0x7f07000a;
        public static final int mainActLayout=0x7f070000;
        public static final int save_settings=0x7f070009;
        public static final int scroll=0x7f07000b;
        public static final int setting_bold=0x7f070005;
        public static final int setting_sample_text=0x7f070008;
        public static final int setting_seekbar_font_size=0x7f070007;
        public static final int setting_show_text_size=0x7f070006;
        public static final int setting_spinner_font_color=0x7f070004;
        public static final int setting_spinner_text_code=0x7f070003;
        public static final int settings=0x7f07000d;
        public static final int title=0x7f070002;
        public static final int view_contents=0x7f07000c;
    }
    public static final class layout {
        public static final int anim_alpha=0x7f030000;
        public static final int anim_l_to_r=0x7f030001;
        public static final int anim_r_to_l=0x7f030002;
        public static final int main=0x7f030003;
        public static final int mainlarge=0x7f030004;
        public static final int mainsmall=0x7f030005;
        public static final int setting=0x7f030006;
        public static final int viewfile=0x7f030007;
    }
    public static final class menu {
        public static final int menu=0x7f060000;
    }
    public static final class string {
        public static final int Background_color=0x7f040008;
        public static final int Cancel=0x7f040004;
        public static final int FileNotFound=0x7f04000d;
        public static final int Help=0x7f04000f;
        public static final int Instruction=0x7f040010;
        public static final int Next=0x7f040006;
        public static final int Ok=0x7f040003;
        public static final int Prev=0x7f040005;
        public static final int Sapmle_text=0x7f04000a;
        public static final int Save=0x7f04000c;
        public static final int Setting_text_code=0x7f04000b;
        public static final int Setting_text_color=0x7f040007;
        public static final int Setting_text_size=0x7f040009;
        public static final int Settings=0x7f040001;
        public static final int about=0x7f040002;
        public static final int app_name=0x7f040000;
        public static final int bold=0x7f040024;
        public static final int changebg=0x7f040021;
        public static final int color_bg_green=0x7f040017;
        public static final int color_bg_stone=0x7f04001a;
        public static final int color_bg_yellow_paper1=0x7f040018;
        public static final int color_bg_yellow_paper2=0x7f040019;
        public static final int color_text_black=0x7f040013;
        public static final int color_text_blue=0x7f040015;
        public static final int color_text_green=0x7f040016;
        public static final int color_text_white=0x7f040012;
        public static final int color_text_yello=0x7f040014;
        public static final int dialog_goto_page=0x7f04001e;
        public static final int end_of_book=0x7f040025;
        public static final int flipstyle=0x7f040026;
        public static final int help_content=0x7f040011;
        public static final int menu_newbook=0x7f04000e;
        public static final int perm=0x7f04001d;
        public static final int phone_not_available=0x7f040020;
        public static final int rootpath=0x7f04001b;
        public static final int sd_not_available=0x7f04001f;
        public static final int select_bg=0x7f040022;
        public static final int select_book_bg=0x7f040023;
        public static final int warn=0x7f04001c;
    }
}
