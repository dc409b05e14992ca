package com.google.firebase.firebase_common;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130968831;
        public static final int fontProviderAuthority = 2130968833;
        public static final int fontProviderCerts = 2130968834;
        public static final int fontProviderFetchStrategy = 2130968835;
        public static final int fontProviderFetchTimeout = 2130968836;
        public static final int fontProviderPackage = 2130968837;
        public static final int fontProviderQuery = 2130968838;
        public static final int fontStyle = 2130968839;
        public static final int fontWeight = 2130968841;
        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099788;
        public static final int notification_icon_bg_color = 2131099789;
        public static final int notification_material_background_media_default_color = 2131099790;
        public static final int primary_text_default_material_dark = 2131099795;
        public static final int ripple_material_light = 2131099800;
        public static final int secondary_text_default_material_dark = 2131099801;
        public static final int secondary_text_default_material_light = 2131099802;
        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165269;
        public static final int compat_button_inset_vertical_material = 2131165270;
        public static final int compat_button_padding_horizontal_material = 2131165271;
        public static final int compat_button_padding_vertical_material = 2131165272;
        public static final int compat_control_corner_material = 2131165273;
        public static final int notification_action_icon_size = 2131165392;
        public static final int notification_action_text_size = 2131165393;
        public static final int notification_big_circle_margin = 2131165394;
        public static final int notification_content_margin_start = 2131165395;
        public static final int notification_large_icon_height = 2131165396;
        public static final int notification_large_icon_width = 2131165397;
        public static final int notification_main_column_padding_top = 2131165398;
        public static final int notification_media_narrow_margin = 2131165399;
        public static final int notification_right_icon_size = 2131165400;
        public static final int notification_right_side_padding_top = 2131165401;
        public static final int notification_small_icon_background_padding = 2131165402;
        public static final int notification_small_icon_size_as_large = 2131165403;
        public static final int notification_subtext_size = 2131165404;
        public static final int notification_top_pad = 2131165405;
        public static final int notification_top_pad_large_text = 2131165406;
        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230890;
        public static final int notification_bg = 2131230891;
        public static final int notification_bg_low = 2131230892;
        public static final int notification_bg_low_normal = 2131230893;
        public static final int notification_bg_low_pressed = 2131230894;
        public static final int notification_bg_normal = 2131230895;
        public static final int notification_bg_normal_pressed = 2131230896;
        public static final int notification_icon_background = 2131230897;
        public static final int notification_template_icon_bg = 2131230898;
        public static final int notification_template_icon_low_bg = 2131230899;
        public static final int notification_tile_bg = 2131230900;
        public static final int notify_panel_notification_icon_bg = 2131230901;
        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131361798;
        public static final int action_container = 2131361806;
        public static final int action_divider = 2131361808;
        public static final int action_image = 2131361809;
        public static final int action_text = 2131361815;
        public static final int actions = 2131361816;
        public static final int async = 2131361826;
        public static final int blocking = 2131361832;
        public static final int cancel_action = 2131361836;
        public static final int chronometer = 2131361846;
        public static final int end_padder = 2131361880;
        public static final int forever = 2131361904;
        public static final int icon = 2131361914;
        public static final int icon_group = 2131361916;
        public static final int info = 2131361921;
        public static final int italic = 2131361923;
        public static final int line1 = 2131361947;
        public static final int line3 = 2131361948;
        public static final int media_actions = 2131361969;
        public static final int normal = 2131361985;
        public static final int notification_background = 2131361986;
        public static final int notification_main_column = 2131361987;
        public static final int notification_main_column_container = 2131361988;
        public static final int right_icon = 2131362021;
        public static final int right_side = 2131362022;
        public static final int status_bar_latest_event_content = 2131362074;
        public static final int text = 2131362083;
        public static final int text2 = 2131362084;
        public static final int time = 2131362092;
        public static final int title = 2131362093;
        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131427332;
        public static final int google_play_services_version = 2131427336;
        public static final int status_bar_notification_info_maxnum = 2131427343;
        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131558476;
        public static final int notification_action_tombstone = 2131558477;
        public static final int notification_media_action = 2131558478;
        public static final int notification_media_cancel_action = 2131558479;
        public static final int notification_template_big_media = 2131558480;
        public static final int notification_template_big_media_custom = 2131558481;
        public static final int notification_template_big_media_narrow = 2131558482;
        public static final int notification_template_big_media_narrow_custom = 2131558483;
        public static final int notification_template_custom_big = 2131558484;
        public static final int notification_template_icon_group = 2131558485;
        public static final int notification_template_lines_media = 2131558486;
        public static final int notification_template_media = 2131558487;
        public static final int notification_template_media_custom = 2131558488;
        public static final int notification_template_part_chronometer = 2131558489;
        public static final int notification_template_part_time = 2131558490;
        private layout() {
        }
    }

    public static final class string {
        public static final int common_google_play_services_unknown_issue = 2131755069;
        public static final int status_bar_notification_info_overflow = 2131755212;
        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820844;
        public static final int TextAppearance_Compat_Notification_Info = 2131820845;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131820846;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820847;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131820848;
        public static final int TextAppearance_Compat_Notification_Media = 2131820849;
        public static final int TextAppearance_Compat_Notification_Time = 2131820850;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131820851;
        public static final int TextAppearance_Compat_Notification_Title = 2131820852;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131820853;
        public static final int Widget_Compat_NotificationActionContainer = 2131821020;
        public static final int Widget_Compat_NotificationActionText = 2131821021;
        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = new int[]{2130968833, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968831, 2130968839, 2130968840, 2130968841, 2130969224};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;

        private styleable() {
        }
    }
}
