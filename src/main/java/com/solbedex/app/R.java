package com.solbedex.app;

public final class R {
    private R() {}

    public static final class color {
        public static int amber = 2131034139;
        public static int amber_badge_bg = 2131034140;
        public static int border = 2131034147;
        public static int dark_bg = 2131034173;
        public static int green = 2131034220;
        public static int green_badge_bg = 2131034221;
        public static int muted = 2131035064;
        public static int nav_item_color = 2131035065;
        public static int red = 2131035076;
        public static int red_badge_bg = 2131035077;
        public static int red_dark = 2131035078;
        public static int red_deep = 2131035079;
        public static int surface = 2131035086;
        public static int surface_alt = 2131035087;
        public static int teal = 2131035094;
        public static int teal_badge_bg = 2131035095;
        public static int transparent = 2131035098;
        public static int white = 2131035099;
        public static int white_10 = 2131035100;
        public static int white_20 = 2131035101;

        private color() {}
    }

    public static final class drawable {
        public static int bg_badge_amber = 2131165305;
        public static int bg_badge_green = 2131165306;
        public static int bg_badge_red = 2131165307;
        public static int bg_badge_teal = 2131165308;
        public static int bg_button_outline = 2131165309;
        public static int bg_button_outline_white = 2131165310;
        public static int bg_button_red = 2131165311;
        public static int bg_button_white = 2131165312;
        public static int bg_card = 2131165313;
        public static int bg_chip = 2131165314;
        public static int bg_chip_active = 2131165315;
        public static int bg_circle_dark = 2131165316;
        public static int bg_circle_green = 2131165317;
        public static int bg_circle_red = 2131165318;
        public static int bg_dot_amber = 2131165319;
        public static int bg_dot_red = 2131165320;
        public static int bg_dot_teal = 2131165321;
        public static int bg_emergency_strip = 2131165322;
        public static int bg_field = 2131165323;
        public static int bg_hero = 2131165324;
        public static int bg_logo_chip = 2131165325;
        public static int bg_quick_tile = 2131165326;
        public static int ic_alerts = 2131165361;
        public static int ic_back = 2131165363;
        public static int ic_book = 2131165364;
        public static int ic_camera = 2131165371;
        public static int ic_check = 2131165372;
        public static int ic_chevron = 2131165373;
        public static int ic_close = 2131165376;
        public static int ic_copy = 2131165377;
        public static int ic_globe = 2131165380;
        public static int ic_home = 2131165381;
        public static int ic_info = 2131165382;
        public static int ic_location = 2131165384;
        public static int ic_lock = 2131165385;
        public static int ic_map = 2131165389;
        public static int ic_more = 2131165390;
        public static int ic_phone = 2131165396;
        public static int ic_refresh = 2131165397;
        public static int ic_report = 2131165398;
        public static int ic_search = 2131165399;
        public static int ic_send = 2131165401;
        public static int ic_share = 2131165402;
        public static int ic_warning = 2131165403;
        public static int ic_weather = 2131165404;
        public static int logo_solbedex = 2131165405;

        private drawable() {}
    }

    public static final class id {
        public static int aboutLogo = 2131230734;
        public static int aboutVersion = 2131230735;
        public static int alertsChips = 2131230798;
        public static int alertsEmpty = 2131230799;
        public static int alertsList = 2131230800;
        public static int alertsRefresh = 2131230801;
        public static int alertsSearch = 2131230802;
        public static int bottomNav = 2131230830;
        public static int btnBack = 2131230835;
        public static int btnBell = 2131230836;
        public static int btnCall = 2131230837;
        public static int btnCommandOs = 2131230838;
        public static int btnContinue = 2131230839;
        public static int btnCopy = 2131230840;
        public static int btnHome = 2131230841;
        public static int btnHomeAlerts = 2131230842;
        public static int btnHomeReport = 2131230843;
        public static int btnPhoto = 2131230844;
        public static int btnShare = 2131230845;
        public static int btnSubmit = 2131230846;
        public static int btnTrack = 2131230847;
        public static int btnViewAll = 2131230848;
        public static int btnViewerClose = 2131230849;
        public static int btnViewerOpen = 2131230850;
        public static int btnViewerShare = 2131230851;
        public static int btnWebsite = 2131230852;
        public static int checkConsent = 2131230866;
        public static int container = 2131230880;
        public static int detailAttachments = 2131230906;
        public static int detailDate = 2131230907;
        public static int detailMessage = 2131230908;
        public static int detailTitle = 2131230909;
        public static int detailType = 2131230910;
        public static int detailUrgency = 2131230911;
        public static int editBarangay = 2131230935;
        public static int editContact = 2131230936;
        public static int editDescription = 2131230937;
        public static int editEmail = 2131230938;
        public static int editLandmark = 2131230939;
        public static int editMobile = 2131230940;
        public static int editName = 2131230941;
        public static int editRef = 2131230942;
        public static int guideIcon = 2131230982;
        public static int guideSteps = 2131230983;
        public static int guideSummary = 2131230984;
        public static int guideTitle = 2131230985;
        public static int guideToggle = 2131230986;
        public static int guidesList = 2131230988;
        public static int homeMunicipality = 2131230995;
        public static int homeNoNotices = 2131230996;
        public static int homeNotices = 2131230997;
        public static int hotline911 = 2131231001;
        public static int hotlineCall = 2131231002;
        public static int hotlineMeta = 2131231003;
        public static int hotlineName = 2131231004;
        public static int hotlineNumber = 2131231005;
        public static int hotlinesList = 2131231006;
        public static int itemBody = 2131231023;
        public static int itemDate = 2131231024;
        public static int itemTitle = 2131231025;
        public static int itemType = 2131231026;
        public static int itemUrgency = 2131231027;
        public static int mapWeb = 2131231043;
        public static int moreEmergencyCard = 2131231079;
        public static int moreMunicipality = 2131231080;
        public static int moreNotifySwitch = 2131231081;
        public static int nav_alerts = 2131231110;
        public static int nav_home = 2131231111;
        public static int nav_map = 2131231112;
        public static int nav_more = 2131231113;
        public static int nav_report = 2131231114;
        public static int quickEvac = 2131231180;
        public static int quickGuides = 2131231181;
        public static int quickHotlines = 2131231182;
        public static int quickWeather = 2131231183;
        public static int radioCritical = 2131231185;
        public static int radioGroupSeverity = 2131231186;
        public static int radioHigh = 2131231187;
        public static int radioLow = 2131231188;
        public static int radioMedium = 2131231189;
        public static int refValue = 2131231192;
        public static int rowAbout = 2131231201;
        public static int rowCategory = 2131231202;
        public static int rowCommandOs = 2131231203;
        public static int rowGuides = 2131231204;
        public static int rowHotlines = 2131231205;
        public static int rowLocation = 2131231206;
        public static int rowMunicipality = 2131231207;
        public static int rowNotifications = 2131231208;
        public static int rowOsRef = 2131231209;
        public static int rowOsRefWrap = 2131231210;
        public static int rowStatus = 2131231211;
        public static int rowSubmitted = 2131231212;
        public static int rowWebsite = 2131231213;
        public static int spinnerCategory = 2131231255;
        public static int spinnerMunicipality = 2131231256;
        public static int statusChip = 2131231274;
        public static int trackError = 2131231321;
        public static int trackResult = 2131231322;
        public static int txtPhotoName = 2131231334;
        public static int viewerProgress = 2131231349;
        public static int weatherDesc = 2131231352;
        public static int weatherIcon = 2131231353;
        public static int weatherTemp = 2131231354;
        public static int zoomImage = 2131231365;

        private id() {}
    }

    public static final class layout {
        public static int activity_about = 2131427356;
        public static int activity_alert_detail = 2131427357;
        public static int activity_guides = 2131427358;
        public static int activity_hotlines = 2131427359;
        public static int activity_image_viewer = 2131427360;
        public static int activity_main = 2131427361;
        public static int activity_onboarding = 2131427362;
        public static int activity_report = 2131427363;
        public static int activity_splash = 2131427364;
        public static int activity_success = 2131427365;
        public static int activity_track = 2131427366;
        public static int fragment_alerts = 2131427383;
        public static int fragment_home = 2131427384;
        public static int fragment_map = 2131427385;
        public static int fragment_more = 2131427386;
        public static int item_guide = 2131427389;
        public static int item_hotline = 2131427390;
        public static int item_notice = 2131427391;
        public static int spinner_dropdown_item = 2131427458;
        public static int spinner_item = 2131427459;

        private layout() {}
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131558400;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;

        private mipmap() {}
    }

    public static final class string {
        public static int about_body = 2131820571;
        public static int about_title = 2131820572;
        public static int alerts_subtitle = 2131820573;
        public static int alerts_title = 2131820574;
        public static int app_name = 2131820576;
        public static int app_store_name = 2131820577;
        public static int back_home = 2131820579;
        public static int command_os_login = 2131820602;
        public static int continue_label = 2131820621;
        public static int copy = 2131820622;
        public static int emergency_911 = 2131820623;
        public static int emergency_contacts = 2131820624;
        public static int empty_alerts = 2131820625;
        public static int empty_hotlines = 2131820626;
        public static int field_barangay = 2131820633;
        public static int field_category = 2131820634;
        public static int field_consent = 2131820635;
        public static int field_description = 2131820636;
        public static int field_email = 2131820637;
        public static int field_landmark = 2131820638;
        public static int field_mobile = 2131820639;
        public static int field_municipality = 2131820640;
        public static int field_name = 2131820641;
        public static int field_photo = 2131820642;
        public static int field_severity = 2131820643;
        public static int filter_all = 2131820644;
        public static int gcm_defaultSenderId = 2131820645;
        public static int google_api_key = 2131820646;
        public static int google_app_id = 2131820647;
        public static int google_crash_reporting_api_key = 2131820648;
        public static int google_storage_bucket = 2131820649;
        public static int guides_title = 2131820650;
        public static int home_eoc = 2131820652;
        public static int home_greeting = 2131820653;
        public static int home_report = 2131820654;
        public static int home_view_alerts = 2131820655;
        public static int hotline_label = 2131820656;
        public static int hotlines_title = 2131820657;
        public static int latest_advisories = 2131820660;
        public static int loading = 2131820661;
        public static int more_title = 2131820708;
        public static int my_municipality = 2131820781;
        public static int nav_alerts = 2131820782;
        public static int nav_home = 2131820783;
        public static int nav_map = 2131820784;
        public static int nav_more = 2131820785;
        public static int nav_report = 2131820788;
        public static int no_internet = 2131820789;
        public static int notifications = 2131820790;
        public static int onboarding_subtitle = 2131820791;
        public static int onboarding_title = 2131820792;
        public static int photo_pick = 2131820798;
        public static int powered_by = 2131820799;
        public static int project_id = 2131820800;
        public static int quick_access = 2131820801;
        public static int quick_evac = 2131820802;
        public static int quick_guides = 2131820803;
        public static int quick_hotlines = 2131820804;
        public static int quick_weather = 2131820805;
        public static int report_sending = 2131820806;
        public static int report_submit = 2131820807;
        public static int report_subtitle = 2131820808;
        public static int report_title = 2131820809;
        public static int report_warning = 2131820810;
        public static int retry = 2131820811;
        public static int search_hint = 2131820812;
        public static int secondary_tagline = 2131820817;
        public static int success_subtitle = 2131820821;
        public static int success_title = 2131820822;
        public static int tagline = 2131820823;
        public static int track_check = 2131820824;
        public static int track_contact = 2131820825;
        public static int track_reference = 2131820826;
        public static int track_report = 2131820827;
        public static int track_title = 2131820828;
        public static int view_all = 2131820829;
        public static int visit_website = 2131820830;
        public static int weather_title = 2131820831;

        private string() {}
    }

    public static final class style {
        public static int Theme_SolbeDex = 2131886928;
        public static int Theme_SolbeDex_Splash = 2131886929;
        public static int Widget_Zambo_Button = 2131887595;

        private style() {}
    }
}
