package io.selvimex.ton.video.photo.filters.resources;

public final class R {

    public static final class anim {

        public static int fade_in_anim = 2130771996;

        public static int fade_out_anim = 2130771997;
    }

    public static final class animator {

        public static int alpha_state_list_animator = 2130837504;

        public static int pulse = 2130837550;

        public static int scale_x_y_state_list_animator = 2130837552;
    }

    public static final class array {

        public static int saturation_colors = 2130903040;

        public static int saturation_colors_stops = 2130903041;

        public static int temperature_colors = 2130903042;

        public static int temperature_colors_stops = 2130903043;

        public static int vibrance_colors = 2130903044;

        public static int vibrance_colors_stops = 2130903045;
    }

    public static final class color {

        public static int black_100 = 2131099692;

        public static int black_28 = 2131099693;

        public static int black_30 = 2131099694;

        public static int black_40 = 2131099695;

        public static int black_50 = 2131099696;

        public static int black_60 = 2131099697;

        public static int black_90 = 2131099698;

        public static int black_russian = 2131099699;

        public static int bondi_blue = 2131099700;

        public static int bright_turquoise = 2131099707;

        public static int charcoal = 2131099720;

        public static int confetti = 2131099749;

        public static int coral_red = 2131099750;

        public static int dark_gray = 2131099751;

        public static int dark_liver = 2131099752;

        public static int eclipse = 2131099795;

        public static int eerie_black = 2131099796;

        public static int fluorescent_blue = 2131099799;

        public static int ic_launcher_background = 2131099825;

        public static int matterhorn = 2131100596;

        public static int medium_spring_green = 2131100597;

        public static int mine_shaft = 2131100598;

        public static int nero = 2131100654;

        public static int nero_grey = 2131100655;

        public static int night_rider = 2131100656;

        public static int nobel = 2131100657;

        public static int philippine_silver = 2131100661;

        public static int portage = 2131100662;

        public static int raisin_black = 2131100672;

        public static int red_orange = 2131100673;

        public static int rolling_stone = 2131100676;

        public static int saffron = 2131100677;

        public static int smith_apple = 2131100682;

        public static int spring_green = 2131100683;

        public static int suva_grey = 2131100684;

        public static int swamp = 2131100685;

        public static int sweet_pink = 2131100686;

        public static int turquoise = 2131100695;

        public static int vampire_black = 2131100696;

        public static int white_100 = 2131100698;

        public static int white_14 = 2131100699;

        public static int white_20 = 2131100700;

        public static int white_28 = 2131100701;

        public static int white_50 = 2131100702;

        public static int white_70 = 2131100703;

        public static int white_95 = 2131100704;

        public static int white_smoke = 2131100705;
    }

    public static final class dimen {

        public static int apply_filter_filter_packs_start_margin = 2131165266;

        public static int apply_filter_filters_packs_end_margin = 2131165267;

        public static int apply_filter_filters_start_margin = 2131165268;

        public static int apply_filter_timeline_container_horizontal_margin = 2131165269;

        public static int apply_filter_timeline_frame_height = 2131165270;

        public static int apply_filter_timeline_height = 2131165271;

        public static int apply_filter_timeline_margin_end = 2131165272;

        public static int apply_filter_timeline_margin_start = 2131165273;

        public static int apply_filter_timeline_start_x = 2131165274;

        public static int apply_filter_timeline_total_margins = 2131165275;

        public static int gallery_item_progress_radius = 2131165361;

        public static int gallery_item_progress_stroke_width = 2131165362;

        public static int toolbar_transition_y = 2131166272;
    }

    public static final class drawable {

        public static int bg_circle_stroke_black_28 = 2131230842;

        public static int bg_circle_stroke_white_28 = 2131230843;

        public static int bg_circle_turquoise = 2131230844;

        public static int bg_circle_white = 2131230845;

        public static int bg_circle_white_20 = 2131230846;

        public static int bg_rectangle_black_50_transparent_gradient = 2131230849;

        public static int bg_rectangle_black_gradient = 2131230850;

        public static int bg_rectangle_green_blue_gradient = 2131230851;

        public static int bg_rounded_100_rectangle_charcoal = 2131230852;

        public static int bg_rounded_100_rectangle_stroke_white_50 = 2131230853;

        public static int bg_rounded_100_rectangle_white = 2131230854;

        public static int bg_rounded_100_rectangle_white_smoke = 2131230855;

        public static int bg_rounded_104_rectangle_turquoise = 2131230856;

        public static int bg_rounded_10_rectangle_black_40 = 2131230857;

        public static int bg_rounded_10_rectangle_black_90 = 2131230858;

        public static int bg_rounded_10_rectangle_bright_turquoise = 2131230859;

        public static int bg_rounded_2_rectangle_fluorescent_blue_gradient = 2131230860;

        public static int bg_rounded_2_rectangle_turquoise = 2131230861;

        public static int bg_rounded_2_rectangle_white = 2131230862;

        public static int bg_rounded_30_rectangle_turquoise = 2131230863;

        public static int bg_rounded_4_rectangle_bright_turquoise = 2131230864;

        public static int bg_rounded_4_rectangle_eclipse = 2131230865;

        public static int bg_rounded_4_rectangle_instagram_gradient = 2131230866;

        public static int bg_rounded_4_rectangle_night_rider = 2131230867;

        public static int bg_rounded_5_rectangle_bright_turquoise = 2131230868;

        public static int bg_rounded_6_rectangle_bright_turquoise = 2131230869;

        public static int bg_rounded_6_rectangle_mine_shaft = 2131230870;

        public static int bg_rounded_7_rectangle_black_russian = 2131230871;

        public static int bg_rounded_8_rectangle_raisin_black = 2131230872;

        public static int bg_rounded_8_rectangle_white = 2131230873;

        public static int bg_rounded_top_10_rectangle_black = 2131230874;

        public static int bg_rounded_top_10_rectangle_black_eerie_black_stroke = 2131230875;

        public static int bg_top_rounded_16_rectangle_nero = 2131230876;

        public static int ic_back = 2131230949;

        public static int ic_check = 2131230956;

        public static int ic_check_empty = 2131230957;

        public static int ic_chevron_end = 2131230958;

        public static int ic_close = 2131230963;

        public static int ic_close_rounded = 2131230964;

        public static int ic_delete = 2131230965;

        public static int ic_done = 2131230966;

        public static int ic_drag_and_drop = 2131230967;

        public static int ic_error = 2131230968;

        public static int ic_launcher_background = 2131230972;

        public static int ic_launcher_foreground = 2131230973;

        public static int ic_logo = 2131230974;

        public static int ic_logo_small = 2131230975;

        public static int ic_menu = 2131230979;

        public static int ic_more_presets_item_lp = 2131230989;

        public static int ic_more_presets_item_lr = 2131230990;

        public static int ic_no_filter = 2131230996;

        public static int ic_pause = 2131230997;

        public static int ic_paywall_main_background = 2131230998;

        public static int ic_photo_error_medium = 2131230999;

        public static int ic_photo_error_small = 2131231000;

        public static int ic_play = 2131231001;

        public static int ic_premium = 2131231002;

        public static int ic_privacy_policy = 2131231003;

        public static int ic_settings = 2131231005;

        public static int ic_share = 2131231006;

        public static int ic_small_done = 2131231007;

        public static int ic_terms_of_service = 2131231008;

        public static int ic_thumb_disabled = 2131231010;

        public static int ic_thumb_enabled = 2131231011;

        public static int switch_track_grey = 2131231096;

        public static int switch_track_grey_off = 2131231097;

        public static int switch_track_grey_on = 2131231098;
    }

    public static final class font {

        public static int jost_black = 2131296256;

        public static int jost_black_italic = 2131296257;

        public static int jost_bold = 2131296258;

        public static int jost_bold_italic = 2131296259;

        public static int jost_extra_bold = 2131296260;

        public static int jost_extra_bold_italic = 2131296261;

        public static int jost_extra_light = 2131296262;

        public static int jost_extra_light_italic = 2131296263;

        public static int jost_italic = 2131296264;

        public static int jost_light = 2131296265;

        public static int jost_light_italic = 2131296266;

        public static int jost_medium = 2131296267;

        public static int jost_medium_italic = 2131296268;

        public static int jost_regular = 2131296269;

        public static int jost_semi_bold = 2131296270;

        public static int jost_semi_bold_italic = 2131296271;

        public static int jost_thin = 2131296272;

        public static int jost_thin_italic = 2131296273;

        public static int roboto_black = 2131296274;

        public static int roboto_bold = 2131296275;

        public static int roboto_light = 2131296276;

        public static int roboto_medium = 2131296277;

        public static int roboto_regular = 2131296278;

        public static int roboto_thin = 2131296279;
    }

    public static final class mipmap {

        public static int ic_launcher = 2131689472;

        public static int ic_launcher_foreground = 2131689473;

        public static int ic_launcher_round = 2131689474;
    }

    public static final class plurals {

        public static int days = 2131820548;

        public static int days_period = 2131820549;

        public static int months = 2131820550;

        public static int months_period = 2131820551;

        public static int weeks = 2131820553;

        public static int weeks_period = 2131820554;

        public static int years = 2131820555;

        public static int years_period = 2131820556;
    }

    public static final class raw {

        public static int onboarding_step_1 = 2131886084;

        public static int onboarding_step_2 = 2131886085;

        public static int onboarding_step_3 = 2131886086;

        public static int onboarding_step_4 = 2131886087;
    }

    public static final class string {

        public static int selnodex = 2131951643;

        public static int advanced_editing = 2131951644;

        public static int aesthetic_filters = 2131951645;

        public static int after = 2131951646;

        public static int all_changes_will_be_lost = 2131951647;

        public static int allow_access_to_photos_to_start_using_ton = 2131951648;

        public static int app_rate_us = 2131951686;

        public static int base = 2131951690;

        public static int before = 2131951691;

        public static int bw = 2131951697;

        public static int cancel = 2131951705;

        public static int change_language = 2131951706;

        public static int clarity = 2131951710;

        public static int clear_user_data = 2131951712;

        public static int close = 2131951713;

        public static int cont = 2131951757;

        public static int contact_us = 2131951758;

        public static int contrast = 2131951759;

        public static int copy = 2131951760;

        public static int copy_device_id = 2131951761;

        public static int copy_idfa = 2131951762;

        public static int copy_purchase_paywalls = 2131951763;

        public static int copy_purchase_products = 2131951764;

        public static int copy_purchaser_info = 2131951765;

        public static int copy_remote_config = 2131951766;

        public static int crash = 2131951768;

        public static int cross_promo = 2131951769;

        public static int cross_promo_waterfall = 2131951770;

        public static int delete = 2131951772;

        public static int deleted_from_my_filters = 2131951773;

        public static int developer_menu = 2131951775;

        public static int discard_current_changes = 2131951776;

        public static int done = 2131951777;

        public static int easy_to_use_presets = 2131951778;

        public static int enjoy_unlimited_access = 2131951779;

        public static int error = 2131951780;

        public static int exclusive_updates = 2131951783;

        public static int exposure = 2131951795;

        public static int facebook_app_id = 2131951798;

        public static int facebook_client_token = 2131951799;

        public static int fashion = 2131951803;

        public static int fatality = 2131951804;

        public static int food = 2131951807;

        public static int free_trial = 2131951808;

        public static int get_more_presets = 2131951810;

        public static int get_this_filter = 2131951811;

        public static int go_to_app_info = 2131951812;

        public static int go_to_app_info_app_permissions = 2131951813;

        public static int increment_session = 2131951833;

        public static int info = 2131951834;

        public static int intensity = 2131951835;

        public static int love_the_ton_app = 2131951837;

        public static int main = 2131951855;

        public static int more_apps = 2131951879;

        public static int my_filters = 2131951946;

        public static int next = 2131951951;

        public static int night = 2131951952;

        public static int no_ads = 2131951953;

        public static int no_commitment = 2131951954;

        public static int no_i_dont = 2131951955;

        public static int no_photo_library_access = 2131951956;

        public static int ok = 2131951958;

        public static int okay = 2131951959;

        public static int onboarding = 2131951960;

        public static int other = 2131951961;

        public static int paywall_main = 2131951967;

        public static int per_mo = 2131951968;

        public static int please_do_not_lock_screen = 2131951969;

        public static int portraits = 2131951970;

        public static int premium = 2131951972;

        public static int privacy_policy = 2131951973;

        public static int pro = 2131951974;

        public static int purchase_paywalls = 2131951976;

        public static int purchase_products = 2131951977;

        public static int purchaser_info = 2131951978;

        public static int remote_config = 2131951979;

        public static int reset_selnodex = 2131951980;

        public static int reset_to_default = 2131951981;

        public static int reset_to_original = 2131951982;

        public static int restore = 2131951983;

        public static int retro = 2131951984;

        public static int retry = 2131951985;

        public static int saturation = 2131951986;

        public static int save = 2131951987;

        public static int save_filter = 2131951988;

        public static int save_to_photos = 2131951989;

        public static int saved_to_my_filters = 2131951990;

        public static int saved_to_photos = 2131951991;

        public static int saving = 2131951992;

        public static int screens = 2131951993;

        public static int settings = 2131951998;

        public static int shadows = 2131951999;

        public static int share = 2131952000;

        public static int share_to_instagram = 2131952001;

        public static int show_cross_promo_waterfall = 2131952002;

        public static int show_purchase_paywalls = 2131952003;

        public static int show_purchase_products = 2131952004;

        public static int show_purchaser_info = 2131952005;

        public static int show_remote_config = 2131952006;

        public static int simple_photo_retouch = 2131952009;

        public static int skip = 2131952010;

        public static int something_went_wrong = 2131952011;

        public static int sorry_no_available_subscriptions_found = 2131952012;

        public static int standard = 2131952013;

        public static int start_free_trial = 2131952014;

        public static int subscriptions_onboarding = 2131952016;

        public static int support = 2131952018;

        public static int temperature = 2131952019;

        public static int terms_of_service = 2131952020;

        public static int the_internet_connection_appears_to_be_offline = 2131952021;

        public static int to_add_a_filter = 2131952022;

        public static int ton = 2131952023;

        public static int total = 2131952024;

        public static int total_launches = 2131952025;

        public static int travel = 2131952026;

        public static int trial = 2131952027;

        public static int two_hundred_plus_filters = 2131952028;

        public static int unknown_error = 2131952029;

        public static int unlimited_access = 2131952030;

        public static int urban = 2131952031;

        public static int vibrance = 2131952034;

        public static int water = 2131952035;

        public static int we_are_sorry_to_hear_that_you_dont_like_our_app = 2131952036;

        public static int yes_i_love_it = 2131952037;

        public static int you_dont_have_active_subscriptions = 2131952038;

        public static int you_have_already_subscribed_to_this_item = 2131952039;
    }

    public static final class style {

        public static int AlertDialogTheme = 2132017154;

        public static int AppModalBottomSheetDialogTheme = 2132017164;

        public static int AppModalBottomSheetStyle = 2132017165;

        public static int DialogButtonStyle = 2132017456;

        public static int DialogTheme = 2132017457;

        public static int HelpCenterTheme = 2132017458;

        public static int LoadingDialogTheme = 2132017459;

        public static int RequestsTheme = 2132017545;

        public static int SplashScreenTheme = 2132017654;

        public static int Theme_TON = 2132017919;
    }

    public static final class xml {

        public static int data_extraction_rules = 2132148228;

        public static int provider_paths = 2132148235;
    }
}
