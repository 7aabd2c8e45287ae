package com.zenrodor.tldhd.mms;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int umeng_common_gradient_green=0x7f020001;
        public static final int umeng_common_gradient_orange=0x7f020002;
        public static final int umeng_common_gradient_red=0x7f020003;
        public static final int unzip=0x7f020004;
    }
    public static final class id {
        public static final int umeng_common_app=0x7f060000;
        public static final int umeng_common_appIcon=0x7f060001;
        public static final int umeng_common_description=0x7f060008;
        public static final int umeng_common_notification=0x7f060006;
        public static final int umeng_common_notification_controller=0x7f060003;
        public static final int umeng_common_progress_bar=0x7f060009;
        public static final int umeng_common_progress_text=0x7f060002;
        public static final int umeng_common_rich_notification_cancel=0x7f060005;
        public static final int umeng_common_rich_notification_continue=0x7f060004;
        public static final int umeng_common_title=0x7f060007;
    }
    public static final class layout {
        public static final int attrs=0x7f030000;
        public static final int umeng_common_download_notification=0x7f030001;
    }
    public static final class raw {
        public static final int t0=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int button_buy=0x7f050014;
        public static final int button_cancel=0x7f050015;
        public static final int hello=0x7f050000;
        public static final int spot_ad=0x7f050012;
        public static final int tapjoy_getcoins=0x7f05000d;
        public static final int toast_buy_extralife=0x7f050016;
        public static final int toast_daily_bonus=0x7f05001a;
        public static final int toast_game_loaded=0x7f050004;
        public static final int toast_game_loaded_failed=0x7f050005;
        public static final int toast_game_saved=0x7f050002;
        public static final int toast_game_saving_failed=0x7f050003;
        public static final int toast_gift_coins=0x7f050010;
        public static final int toast_item_attachment_downloaded=0x7f050008;
        public static final int toast_item_purchased=0x7f050007;
        public static final int toast_item_used=0x7f050006;
        public static final int toast_no_charge=0x7f050013;
        public static final int toast_no_sdcard=0x7f05000f;
        public static final int toast_rebuilding_wait=0x7f05000c;
        public static final int toast_save_screenshot_failed=0x7f050009;
        public static final int toast_save_screenshot_successed=0x7f05000a;
        public static final int toast_savegame=0x7f050011;
        public static final int toast_sdcard_no_space=0x7f050018;
        public static final int toast_uncompress_time=0x7f05000b;
        public static final int toast_use_extralife=0x7f050017;
        public static final int toast_use_timestop=0x7f050019;
        public static final int umeng_common_action_cancel=0x7f05001f;
        public static final int umeng_common_action_continue=0x7f05001e;
        public static final int umeng_common_action_info_exist=0x7f05001b;
        public static final int umeng_common_action_pause=0x7f05001d;
        public static final int umeng_common_download_failed=0x7f050022;
        public static final int umeng_common_download_notification_prefix=0x7f050020;
        public static final int umeng_common_info_interrupt=0x7f05001c;
        public static final int umeng_common_network_break_alert=0x7f050021;
        public static final int wioffer_getweibao=0x7f05000e;
    }
}
