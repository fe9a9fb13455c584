package com.welnenia.dominoes;

public final class R {

    public static final class attr {

        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int font = 2130771971;
        public static final int fontProviderAuthority = 2130771972;
        public static final int fontProviderCerts = 2130771973;
        public static final int fontProviderFetchStrategy = 2130771974;
        public static final int fontProviderFetchTimeout = 2130771975;
        public static final int fontProviderPackage = 2130771976;
        public static final int fontProviderQuery = 2130771977;
        public static final int fontStyle = 2130771978;
        public static final int fontWeight = 2130771979;
    }

    public static final class bool {

        public static final int abc_action_bar_embed_tabs = 2130837504;
    }

    public static final class color {

        public static final int notification_action_color_filter = 2130903040;
        public static final int notification_icon_bg_color = 2130903041;
        public static final int ripple_material_light = 2130903042;
        public static final int secondary_text_default_material_light = 2130903043;
    }

    public static final class dimen {

        public static final int compat_button_inset_horizontal_material = 2130968576;
        public static final int compat_button_inset_vertical_material = 2130968577;
        public static final int compat_button_padding_horizontal_material = 2130968578;
        public static final int compat_button_padding_vertical_material = 2130968579;
        public static final int compat_control_corner_material = 2130968580;
        public static final int notification_action_icon_size = 2130968581;
        public static final int notification_action_text_size = 2130968582;
        public static final int notification_big_circle_margin = 2130968583;
        public static final int notification_content_margin_start = 2130968584;
        public static final int notification_large_icon_height = 2130968585;
        public static final int notification_large_icon_width = 2130968586;
        public static final int notification_main_column_padding_top = 2130968587;
        public static final int notification_media_narrow_margin = 2130968588;
        public static final int notification_right_icon_size = 2130968589;
        public static final int notification_right_side_padding_top = 2130968590;
        public static final int notification_small_icon_background_padding = 2130968591;
        public static final int notification_small_icon_size_as_large = 2130968592;
        public static final int notification_subtext_size = 2130968593;
        public static final int notification_top_pad = 2130968594;
        public static final int notification_top_pad_large_text = 2130968595;
    }

    public static final class drawable {

        public static final int ic_launcher = 2131034112;
        public static final int icon_notification = 2131034113;
        public static final int notification_action_background = 2131034114;
        public static final int notification_bg = 2131034115;
        public static final int notification_bg_low = 2131034116;
        public static final int notification_bg_low_normal = 2131034117;
        public static final int notification_bg_low_pressed = 2131034118;
        public static final int notification_bg_normal = 2131034119;
        public static final int notification_bg_normal_pressed = 2131034120;
        public static final int notification_icon_background = 2131034121;
        public static final int notification_template_icon_bg = 2131034122;
        public static final int notification_template_icon_low_bg = 2131034123;
        public static final int notification_tile_bg = 2131034124;
        public static final int notify_panel_notification_icon_bg = 2131034125;
    }

    public static final class id {

        public static final int action_container = 2131099648;
        public static final int action_divider = 2131099649;
        public static final int action_image = 2131099650;
        public static final int action_text = 2131099651;
        public static final int actions = 2131099652;
        public static final int adContainerBottom = 2131099653;
        public static final int adContainerTop = 2131099654;
        public static final int async = 2131099655;
        public static final int blocking = 2131099656;
        public static final int chronometer = 2131099657;
        public static final int forever = 2131099658;
        public static final int icon = 2131099659;
        public static final int icon_group = 2131099660;
        public static final int info = 2131099661;
        public static final int italic = 2131099662;
        public static final int line1 = 2131099663;
        public static final int line3 = 2131099664;
        public static final int normal = 2131099665;
        public static final int notification_background = 2131099666;
        public static final int notification_main_column = 2131099667;
        public static final int notification_main_column_container = 2131099668;
        public static final int right_icon = 2131099669;
        public static final int right_side = 2131099670;
        public static final int tag_transition_group = 2131099671;
        public static final int text = 2131099672;
        public static final int text2 = 2131099673;
        public static final int time = 2131099674;
        public static final int title = 2131099675;
    }

    public static final class integer {

        public static final int google_play_services_version = 2131165184;
        public static final int status_bar_notification_info_maxnum = 2131165185;
    }

    public static final class layout {

        public static final int activity_smail = 2131230720;
        public static final int doodleads_admob = 2131230721;
        public static final int notification_action = 2131230722;
        public static final int notification_action_tombstone = 2131230723;
        public static final int notification_template_custom_big = 2131230724;
        public static final int notification_template_icon_group = 2131230725;
        public static final int notification_template_part_chronometer = 2131230726;
        public static final int notification_template_part_time = 2131230727;
    }

    public static final class raw {

        public static final int iso_4217 = 2131296256;
    }

    public static final class string {

        public static final int app_name = 2131361792;
        public static final int common_google_play_services_unknown_issue = 2131361793;
        public static final int facebook_app_id = 2131361794;
        public static final int s1 = 2131361795;
        public static final int s2 = 2131361796;
        public static final int s3 = 2131361797;
        public static final int s4 = 2131361798;
        public static final int s5 = 2131361799;
        public static final int s6 = 2131361800;
        public static final int status_bar_notification_info_overflow = 2131361801;
    }

    public static final class style {

        public static final int GdxTheme = 2131427328;
        public static final int TextAppearance_Compat_Notification = 2131427329;
        public static final int TextAppearance_Compat_Notification_Info = 2131427330;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131427331;
        public static final int TextAppearance_Compat_Notification_Time = 2131427332;
        public static final int TextAppearance_Compat_Notification_Title = 2131427333;
        public static final int Theme_IAPTheme = 2131427334;
        public static final int Widget_Compat_NotificationActionContainer = 2131427335;
        public static final int Widget_Compat_NotificationActionText = 2131427336;
    }

    public static final class styleable {

        public static final int[] AdsAttrs = new int[]{2130771968, 2130771969, 2130771970};

        public static final int AdsAttrs_adSize = 0;

        public static final int AdsAttrs_adSizes = 1;

        public static final int AdsAttrs_adUnitId = 2;

        public static final int[] FontFamily = new int[]{2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977};

        public static final int FontFamilyFont_android_font = 0;

        public static final int FontFamilyFont_android_fontStyle = 2;

        public static final int FontFamilyFont_android_fontWeight = 1;

        public static final int FontFamilyFont_font = 3;

        public static final int FontFamilyFont_fontStyle = 4;

        public static final int FontFamilyFont_fontWeight = 5;

        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130771971, 2130771978, 2130771979};

        public static final int FontFamily_fontProviderAuthority = 0;

        public static final int FontFamily_fontProviderCerts = 1;

        public static final int FontFamily_fontProviderFetchStrategy = 2;

        public static final int FontFamily_fontProviderFetchTimeout = 3;

        public static final int FontFamily_fontProviderPackage = 4;

        public static final int FontFamily_fontProviderQuery = 5;
    }

    public static final class xml {

        public static final int network_security_config = 2131558400;
    }
}
