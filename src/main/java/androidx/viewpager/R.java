package androidx.viewpager;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int alpha = 2130903087;
        public static int font = 2130903618;
        public static int fontProviderAuthority = 2130903620;
        public static int fontProviderCerts = 2130903621;
        public static int fontProviderFetchStrategy = 2130903623;
        public static int fontProviderFetchTimeout = 2130903624;
        public static int fontProviderPackage = 2130903625;
        public static int fontProviderQuery = 2130903626;
        public static int fontStyle = 2130903628;
        public static int fontVariationSettings = 2130903629;
        public static int fontWeight = 2130903630;
        public static int ttcIndex = 2130904455;
    }

    public static final class color {
        private color() {}

        public static int notification_action_color_filter = 2131035066;
        public static int notification_icon_bg_color = 2131035067;
        public static int ripple_material_light = 2131035081;
        public static int secondary_text_default_material_light = 2131035083;
    }

    public static final class dimen {
        private dimen() {}

        public static int compat_button_inset_horizontal_material = 2131099734;
        public static int compat_button_inset_vertical_material = 2131099735;
        public static int compat_button_padding_horizontal_material = 2131099736;
        public static int compat_button_padding_vertical_material = 2131099737;
        public static int compat_control_corner_material = 2131099738;
        public static int compat_notification_large_icon_max_height = 2131099739;
        public static int compat_notification_large_icon_max_width = 2131099740;
        public static int notification_action_icon_size = 2131100749;
        public static int notification_action_text_size = 2131100750;
        public static int notification_big_circle_margin = 2131100751;
        public static int notification_content_margin_start = 2131100752;
        public static int notification_large_icon_height = 2131100753;
        public static int notification_large_icon_width = 2131100754;
        public static int notification_main_column_padding_top = 2131100755;
        public static int notification_media_narrow_margin = 2131100756;
        public static int notification_right_icon_size = 2131100757;
        public static int notification_right_side_padding_top = 2131100758;
        public static int notification_small_icon_background_padding = 2131100759;
        public static int notification_small_icon_size_as_large = 2131100760;
        public static int notification_subtext_size = 2131100761;
        public static int notification_top_pad = 2131100762;
        public static int notification_top_pad_large_text = 2131100763;
    }

    public static final class drawable {
        private drawable() {}

        public static int notification_action_background = 2131165525;
        public static int notification_bg = 2131165526;
        public static int notification_bg_low = 2131165527;
        public static int notification_bg_low_normal = 2131165528;
        public static int notification_bg_low_pressed = 2131165529;
        public static int notification_bg_normal = 2131165530;
        public static int notification_bg_normal_pressed = 2131165531;
        public static int notification_icon_background = 2131165532;
        public static int notification_template_icon_bg = 2131165534;
        public static int notification_template_icon_low_bg = 2131165535;
        public static int notification_tile_bg = 2131165536;
        public static int notify_panel_notification_icon_bg = 2131165537;
    }

    public static final class id {
        private id() {}

        public static int action_container = 2131230781;
        public static int action_divider = 2131230783;
        public static int action_image = 2131230784;
        public static int action_text = 2131230790;
        public static int actions = 2131230791;
        public static int async = 2131230813;
        public static int blocking = 2131230828;
        public static int chronometer = 2131230869;
        public static int forever = 2131230969;
        public static int icon = 2131231007;
        public static int icon_group = 2131231008;
        public static int info = 2131231018;
        public static int italic = 2131231022;
        public static int line1 = 2131231037;
        public static int line3 = 2131231038;
        public static int normal = 2131231131;
        public static int notification_background = 2131231133;
        public static int notification_main_column = 2131231134;
        public static int notification_main_column_container = 2131231135;
        public static int right_icon = 2131231198;
        public static int right_side = 2131231199;
        public static int tag_transition_group = 2131231292;
        public static int tag_unhandled_key_event_manager = 2131231293;
        public static int tag_unhandled_key_listeners = 2131231294;
        public static int text = 2131231296;
        public static int text2 = 2131231297;
        public static int time = 2131231312;
        public static int title = 2131231313;
    }

    public static final class integer {
        private integer() {}

        public static int status_bar_notification_info_maxnum = 2131296329;
    }

    public static final class layout {
        private layout() {}

        public static int notification_action = 2131427449;
        public static int notification_action_tombstone = 2131427450;
        public static int notification_template_custom_big = 2131427451;
        public static int notification_template_icon_group = 2131427452;
        public static int notification_template_part_chronometer = 2131427453;
        public static int notification_template_part_time = 2131427454;
    }

    public static final class string {
        private string() {}

        public static int status_bar_notification_info_overflow = 2131820820;
    }

    public static final class style {
        private style() {}

        public static int TextAppearance_Compat_Notification = 2131886635;
        public static int TextAppearance_Compat_Notification_Info = 2131886636;
        public static int TextAppearance_Compat_Notification_Line2 = 2131886637;
        public static int TextAppearance_Compat_Notification_Time = 2131886638;
        public static int TextAppearance_Compat_Notification_Title = 2131886639;
        public static int Widget_Compat_NotificationActionContainer = 2131887164;
        public static int Widget_Compat_NotificationActionText = 2131887165;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] ColorStateListItem = { 16843173, 16843551, 16844359, 2130903087, 2130903749 };
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int[] FontFamily = { 2130903620, 2130903621, 2130903622, 2130903623, 2130903624, 2130903625, 2130903626, 2130903627 };
        public static int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130903618, 2130903628, 2130903629, 2130903630, 2130904455 };
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int[] GradientColor = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
        public static int[] GradientColorItem = { 16843173, 16844052 };
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
    }
}
