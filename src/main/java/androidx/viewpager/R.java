package androidx.viewpager;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int alpha = 2130968621;
        public static final int font = 2130969077;
        public static final int fontProviderAuthority = 2130969079;
        public static final int fontProviderCerts = 2130969080;
        public static final int fontProviderFetchStrategy = 2130969082;
        public static final int fontProviderFetchTimeout = 2130969083;
        public static final int fontProviderPackage = 2130969084;
        public static final int fontProviderQuery = 2130969085;
        public static final int fontStyle = 2130969087;
        public static final int fontVariationSettings = 2130969088;
        public static final int fontWeight = 2130969089;
        public static final int ttcIndex = 2130969752;

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100472;
        public static final int notification_icon_bg_color = 2131100473;
        public static final int ripple_material_light = 2131100483;
        public static final int secondary_text_default_material_light = 2131100485;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165277;
        public static final int compat_button_inset_vertical_material = 2131165278;
        public static final int compat_button_padding_horizontal_material = 2131165279;
        public static final int compat_button_padding_vertical_material = 2131165280;
        public static final int compat_control_corner_material = 2131165281;
        public static final int compat_notification_large_icon_max_height = 2131165282;
        public static final int compat_notification_large_icon_max_width = 2131165283;
        public static final int notification_action_icon_size = 2131165977;
        public static final int notification_action_text_size = 2131165978;
        public static final int notification_big_circle_margin = 2131165979;
        public static final int notification_content_margin_start = 2131165980;
        public static final int notification_large_icon_height = 2131165981;
        public static final int notification_large_icon_width = 2131165982;
        public static final int notification_main_column_padding_top = 2131165983;
        public static final int notification_media_narrow_margin = 2131165984;
        public static final int notification_right_icon_size = 2131165985;
        public static final int notification_right_side_padding_top = 2131165986;
        public static final int notification_small_icon_background_padding = 2131165987;
        public static final int notification_small_icon_size_as_large = 2131165988;
        public static final int notification_subtext_size = 2131165989;
        public static final int notification_top_pad = 2131165990;
        public static final int notification_top_pad_large_text = 2131165991;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231100;
        public static final int notification_bg = 2131231101;
        public static final int notification_bg_low = 2131231102;
        public static final int notification_bg_low_normal = 2131231103;
        public static final int notification_bg_low_pressed = 2131231104;
        public static final int notification_bg_normal = 2131231105;
        public static final int notification_bg_normal_pressed = 2131231106;
        public static final int notification_icon_background = 2131231107;
        public static final int notification_template_icon_bg = 2131231109;
        public static final int notification_template_icon_low_bg = 2131231110;
        public static final int notification_tile_bg = 2131231111;
        public static final int notify_panel_notification_icon_bg = 2131231112;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131361847;
        public static final int action_divider = 2131361849;
        public static final int action_image = 2131361850;
        public static final int action_text = 2131361856;
        public static final int actions = 2131361857;
        public static final int async = 2131361871;
        public static final int blocking = 2131361887;
        public static final int chronometer = 2131361999;
        public static final int forever = 2131362082;
        public static final int icon = 2131362102;
        public static final int icon_group = 2131362103;
        public static final int info = 2131362110;
        public static final int italic = 2131362115;
        public static final int line1 = 2131362125;
        public static final int line3 = 2131362126;
        public static final int normal = 2131362200;
        public static final int notification_background = 2131362201;
        public static final int notification_main_column = 2131362202;
        public static final int notification_main_column_container = 2131362203;
        public static final int right_icon = 2131362251;
        public static final int right_side = 2131362252;
        public static final int tag_transition_group = 2131362330;
        public static final int tag_unhandled_key_event_manager = 2131362331;
        public static final int tag_unhandled_key_listeners = 2131362332;
        public static final int text = 2131362334;
        public static final int text2 = 2131362335;
        public static final int time = 2131362350;
        public static final int title = 2131362351;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427398;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131559092;
        public static final int notification_action_tombstone = 2131559093;
        public static final int notification_template_custom_big = 2131559094;
        public static final int notification_template_icon_group = 2131559095;
        public static final int notification_template_part_chronometer = 2131559096;
        public static final int notification_template_part_time = 2131559097;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131886704;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131952120;
        public static final int TextAppearance_Compat_Notification_Info = 2131952121;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131952122;
        public static final int TextAppearance_Compat_Notification_Time = 2131952123;
        public static final int TextAppearance_Compat_Notification_Title = 2131952124;
        public static final int Widget_Compat_NotificationActionContainer = 2131952491;
        public static final int Widget_Compat_NotificationActionText = 2131952492;

        private style() {
        }
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_lStar = 4;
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
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        public static final int FontFamily_fontProviderPackage = 5;
        public static final int FontFamily_fontProviderQuery = 6;
        public static final int FontFamily_fontProviderSystemFontFamily = 7;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968621, 2130969181};
        public static final int[] FontFamily = {2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969077, 2130969087, 2130969088, 2130969089, 2130969752};
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};

        private styleable() {
        }
    }
}
