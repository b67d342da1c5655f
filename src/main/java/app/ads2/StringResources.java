/*
 * Holds a flat table of named int constants and nothing else: no methods, no instance fields and
 * no initialisation logic, so reading a constant cannot fail or have side effects. Each field is
 * public static final with a literal initialiser, which makes it a compile-time constant that Java
 * copies into every class that refers to it, so a changed value reaches callers only after they
 * are recompiled too. The section comments group names loosely, but declaration order does not
 * match value order, so callers must refer to entries by name, never by position.
 */
package app.ads2;

/**
 * Declared final so it cannot be subclassed; with no constructor written, Java still supplies a
 * public no-argument one, but an instance would carry no state because every member is static.
 */
final public class StringResources {

    /**
     * Like every field below, this is a constant variable and may serve as a case label in a
     * switch over an int; a switch listing two labels with the same value is rejected at compile
     * time, so giving a new constant a value that repeats another would break any switch that
     * names both.
     */
    public static final int status_bar_notification_info_overflow = 2131886813;

    public static final int gmts_ad_unit_id = 2131886381;

    // Offline Opt-In Dialog
    public static final int offline_opt_in_confirmation = 2131886662;
    /**
     * These five values form one unbroken run in alphabetical name order rather than declaration
     * order: confirm 2131886661, confirmation 2131886662, decline 2131886663, message 2131886664,
     * title 2131886665.
     */
    public static final int offline_opt_in_confirm = 2131886661;
    public static final int offline_opt_in_decline = 2131886663;
    public static final int offline_opt_in_title = 2131886665;
    public static final int offline_opt_in_message = 2131886664;

    // Offline Notification
    public static final int offline_notification_text = 2131886659;
    /**
     * Title is 2131886660, one above the text value 2131886659, so this pair sits directly below
     * the opt-in run that starts at 2131886661.
     */
    public static final int offline_notification_title = 2131886660;

    // Register device
    public static final int gmts_register_device_title = 2131886457;
    /**
     * This group is another contiguous run ordered by name: button 2131886454, detail 2131886455,
     * dismiss 2131886456, title 2131886457.
     */
    public static final int gmts_register_device_detail = 2131886455;
    public static final int gmts_register_device_button = 2131886454;
    public static final int gmts_register_device_dismiss = 2131886456;


    public static final int gmts_loading_ads_title = 2131886419;
    /**
     * Message at 2131886418 is one below title at 2131886419, the reverse of the declaration
     * order.
     */
    public static final int gmts_loading_ads_message = 2131886418;

    public static final int gmts_log_text_app_id_missing = 2131886420;
    public static final int gmts_log_text_device_not_registered = 2131886421;

    /**
     * The seven values rise by exactly one per line, from 2131886758 for s1 to 2131886764 for s7,
     * so s5 minus s1 evaluates to 4.
     */
    public static final int s1 = 2131886758;
    public static final int s2 = 2131886759;
    public static final int s3 = 2131886760;
    public static final int s4 = 2131886761;
    public static final int s5 = 2131886762;
    public static final int s6 = 2131886763;
    public static final int s7 = 2131886764;

    // Status messages
    public static final int gmts_status_ready = 2131886476;
    /**
     * not_ready at 2131886475 sits one below ready at 2131886476, again following name order
     * rather than line order.
     */
    public static final int gmts_status_not_ready = 2131886475;
    public static final int gmts_ad_format_load_success_title =
            2131886375;
    public static final int gmts_ad_load_in_progress_title = 2131886377;
    public static final int gmts_found = 2131886415;
    public static final int gmts_not_found = 2131886439;
    /**
     * At 2131886160 this value lies far below its neighbours, which fall between 2131886375 and
     * 2131886442, so the section headings do not mark value ranges.
     */
    public static final int appbar_scrolling_view_behavior = 2131886160;
    public static final int gmts_not_tested_title = 2131886442;

    public static final int gmts_not_tested_message = 2131886441;
    public static final int gmts_used_by = 2131886479;
    public static final int gmts_yield_partner_not_tested_message =
            2131886486;

    // Used for resolving Open Bidding Adapter errors
    public static final int gmts_open_bidding_load_error_inititialization_format =
            2131886444;
    /**
     * Splitting a declaration across two lines changes nothing, since the initialiser is still one
     * literal; test_device at 2131886445 follows the initialization entry at 2131886444.
     */
    public static final int gmts_open_bidding_load_error_test_device_format =
            2131886445;

    // Buttons and links
    public static final int gmts_button_ok = 2131886389;
    /**
     * Button values run 2131886385 to 2131886391 in name order: agree, cancel, load_ad, load_ads,
     * ok, show_ad, try_again. The gaps at 2131886385, 2131886386 and 2131886388 belong to the
     * entries declared further down.
     */
    public static final int gmts_button_try_again = 2131886391;
    public static final int gmts_button_show_ad = 2131886390;
    public static final int gmts_button_load_ad = 2131886387;


    // Placeholder
    public static final int gmts_placeholder_search_ad_units =
            2131886451;
    /**
     * The four placeholder values fill 2131886450 to 2131886453 in name order, so ad_source at
     * 2131886450 is lowest even though ad_units is declared first.
     */
    public static final int gmts_placeholder_search_ad_source =
            2131886450;
    public static final int gmts_placeholder_search_yield_groups =
            2131886452;
    public static final int gmts_placeholder_search_yield_partner =
            2131886453;

    // Labels
    public static final int gmts_ad_unit_format_label_format =
            2131886380;
    public static final int gmts_ad_source_custom_event_title_format =
            2131886378;
    public static final int gmts_yield_group_format_label_format =
            2131886484;

    public static final int gmts_subtitle_waterfall_ad_source =
            2131886478;
    public static final int gmts_subtitle_open_bidding_ad_source =
            2131886477;

    // Section Titles
    public static final int gmts_section_ad_unit_info = 2131886463;
    /**
     * search_title at 2131886460 directly precedes the fourteen gmts_section_ values, which fill
     * 2131886461 (ad_load) to 2131886474 (yield_partner_configuration) without a gap, some
     * declared far below this block.
     */
    public static final int gmts_search_title = 2131886460;
    public static final int gmts_section_implementation = 2131886465;
    public static final int gmts_section_working = 2131886472;
    public static final int gmts_section_configuration_errors =
            2131886464;
    public static final int gmts_section_missing_components =
            2131886467;
    public static final int gmts_section_waterfall_ad_sources =
            2131886470;
    public static final int gmts_section_open_bidding_ad_sources =
            2131886468;
    public static final int gmts_section_ad_source_configuration =
            2131886462;
    public static final int gmts_section_waterfall_ad_yield_partners =
            2131886471;
    public static final int gmts_section_open_bidding_yield_partners =
            2131886469;
    public static final int gmts_section_yield_partner_configuration =
            2131886474;

    // Errors
    public static final int gmts_error_invalid_request = 2131886399;
    /**
     * The error values here and under the later error heading together fill 2131886398 to
     * 2131886407: internal_error is lowest, invalid_request is 2131886399, and the
     * yield_partner_no_fill pair takes 2131886406 and 2131886407.
     */
    public static final int gmts_error_network_error = 2131886402;
    public static final int gmts_error_no_fill_title = 2131886404;
    public static final int gmts_error_no_fill_message = 2131886403;
    public static final int gmts_error_missing_components_title =
            2131886401;
    public static final int gmts_error_missing_components_message =
            2131886400;

    // Disclaimer
    public static final int gmts_disclaimer_title = 2131886397;
    /**
     * Link text at 2131886395 sits between confirmation at 2131886394 and text at 2131886396, both
     * declared further down, with the title at 2131886397.
     */
    public static final int gmts_disclaimer_link_text = 2131886395;

    // Error Messages
    public static final int gmts_error_internal_error = 2131886398;
    public static final int gmts_error_unsupported_ad_load_format =
            2131886405;
    public static final int gmts_error_yield_partner_no_fill_title =
            2131886407;
    public static final int gmts_error_yield_partner_no_fill_message =
            2131886406;

    public static final int gmts_disclaimer_text = 2131886396;
    public static final int gmts_disclaimer_confirmation = 2131886394;
    public static final int gmts_ad_units = 2131886382;
    public static final int gmts_failing_ad_units = 2131886408;
    public static final int gmts_working_ad_units = 2131886481;
    public static final int gmts_mapped_ad_units = 2131886424;
    public static final int gmts_no_ad_units_found = 2131886436;
    public static final int gmts_manifest = 2131886422;
    public static final int gmts_retrieved_assets = 2131886458;
    public static final int gmts_info_label = 2131886416;
    public static final int gmts_yield_groups = 2131886485;
    public static final int gmts_no_yield_groups_found = 2131886437;
    public static final int gmts_yield_groupID = 2131886482;
    public static final int gmts_sdk = 2131886459;
    public static final int gmts_link_text_learn_more = 2131886417;
    public static final int gmts_open_bidding_partners = 2131886448;
    public static final int gmts_no_yield_partners_found = 2131886438;
    public static final int gmts_num_ads_selected = 2131886443;
    public static final int gmts_compatible_with_format_ads = 2131886392;
    public static final int gmts_adapter = 2131886383;
    /**
     * The eleven native entries form a contiguous run from advertiser at 2131886425 to store at
     * 2131886435. The two contains_video values, 2131886427 and 2131886428, lie between body and
     * cta because ordering follows the names.
     */
    public static final int gmts_native_headline = 2131886430;
    public static final int gmts_native_body = 2131886426;
    public static final int gmts_native_cta = 2131886429;
    public static final int gmts_native_icon = 2131886431;
    public static final int gmts_native_image = 2131886432;
    public static final int gmts_native_advertiser = 2131886425;
    public static final int gmts_native_store = 2131886435;
    public static final int gmts_native_star_rating = 2131886434;
    public static final int gmts_native_contains_video_false = 2131886427;
    public static final int gmts_native_contains_video_true = 2131886428;
    public static final int gmts_native_price = 2131886433;
    public static final int gmts_ad_unit_details_title = 2131886379;
    public static final int gmts_mapped_ad_unit_details_title =
            2131886423;
    public static final int gmts_yield_group_details_title = 2131886483;
    public static final int gmts_parameter_label = 2131886449;
    public static final int gmts_format = 2131886409;
    /**
     * The format values span 2131886409 to 2131886414. banner_interstitial, declared a few lines
     * below, takes 2131886411 between banner at 2131886410 and interstitial at 2131886412.
     */
    public static final int gmts_format_banner = 2131886410;
    public static final int gmts_format_interstitial = 2131886412;
    public static final int gmts_format_rewarded = 2131886414;
    public static final int gmts_format_native = 2131886413;
    public static final int item_view_role_description = 2131886514;
    public static final int gmts_format_banner_interstitial = 2131886411;
    /**
     * The twenty-seven abc_ entries on these consecutive lines hold consecutive values, 2131886105
     * through 2131886131, so here declaration order and value order do coincide.
     */
    public static final int abc_action_bar_home_description = 2131886105;
    public static final int abc_action_bar_up_description = 2131886106;
    public static final int abc_action_menu_overflow_description = 2131886107;
    public static final int abc_action_mode_done = 2131886108;
    public static final int abc_activity_chooser_view_see_all = 2131886109;
    public static final int abc_activitychooserview_choose_application = 2131886110;
    public static final int abc_capital_off = 2131886111;
    public static final int abc_capital_on = 2131886112;
    public static final int abc_menu_alt_shortcut_label = 2131886113;
    public static final int abc_menu_ctrl_shortcut_label = 2131886114;
    public static final int abc_menu_delete_shortcut_label = 2131886115;
    public static final int abc_menu_enter_shortcut_label = 2131886116;
    public static final int abc_menu_function_shortcut_label = 2131886117;
    public static final int abc_menu_meta_shortcut_label = 2131886118;
    public static final int abc_menu_shift_shortcut_label = 2131886119;
    public static final int abc_menu_space_shortcut_label = 2131886120;
    public static final int abc_menu_sym_shortcut_label = 2131886121;
    public static final int abc_prepend_shortcut_label = 2131886122;
    public static final int abc_search_hint = 2131886123;
    public static final int abc_searchview_description_clear = 2131886124;
    public static final int abc_searchview_description_query = 2131886125;
    public static final int abc_searchview_description_search = 2131886126;
    public static final int abc_searchview_description_submit = 2131886127;
    public static final int abc_searchview_description_voice = 2131886128;
    public static final int abc_shareactionprovider_share_with = 2131886129;
    public static final int abc_shareactionprovider_share_with_application = 2131886130;
    public static final int abc_toolbar_collapse_description = 2131886131;
    /**
     * Only three mtrl_ values appear, and 2131886593 between the first two is not assigned to any
     * name in this class.
     */
    public static final int mtrl_badge_numberless_content_description = 2131886592;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131886594;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131886595;
    /**
     * This value, 2131886480, falls between used_by at 2131886479 and working_ad_units at
     * 2131886481, which are declared far apart.
     */
    public static final int gmts_version_string_format = 2131886480;
    public static final int search_menu_title = 2131886768;
    /**
     * 2131886384 follows gmts_adapter at 2131886383 and precedes gmts_button_agree at 2131886385.
     */
    public static final int gmts_adapter_initialization_status = 2131886384;

    public static final int gmts_open_bidding_partner_format = 2131886447;
    /**
     * The partner entry at 2131886446 is one below its format variant at 2131886447 and one above
     * the test_device error at 2131886445.
     */
    public static final int gmts_open_bidding_partner = 2131886446;
    public static final int gmts_ad_load = 2131886376;

    public static final int gmts_section_yield_group_info = 2131886473;
    public static final int gmts_section_mapped_ad_unit_info = 2131886466;
    public static final int gmts_section_ad_load = 2131886461;

    /**
     * These four complete the low button range: agree 2131886385 and cancel 2131886386 open it,
     * load_ads 2131886388 fills the gap before ok, and custom_event at 2131886393 follows
     * compatible_with_format_ads at 2131886392.
     */
    public static final int gmts_button_agree = 2131886385;
    public static final int gmts_button_cancel = 2131886386;
    public static final int gmts_button_load_ads = 2131886388;
    public static final int gmts_custom_event = 2131886393;

    /**
     * Its value 2131886156 is the lowest in the class outside the abc_ run, four below the
     * scrolling behaviour entry at 2131886160.
     */
    public static final int androidx_startup = 2131886156;

    /**
     * The eighteen lines from here to the end hold consecutive values, 2131886215 through
     * 2131886232, matching declaration order.
     */
    public static final int common_google_play_services_enable_button = 2131886215;
    public static final int common_google_play_services_enable_text = 2131886216;
    public static final int common_google_play_services_enable_title = 2131886217;
    public static final int common_google_play_services_install_button = 2131886218;
    public static final int common_google_play_services_install_text = 2131886219;
    public static final int common_google_play_services_install_title = 2131886220;
    public static final int common_google_play_services_notification_channel_name = 2131886221;
    public static final int common_google_play_services_notification_ticker = 2131886222;
    public static final int common_google_play_services_unknown_issue = 2131886223;
    public static final int common_google_play_services_unsupported_text = 2131886224;
    public static final int common_google_play_services_update_button = 2131886225;
    public static final int common_google_play_services_update_text = 2131886226;
    public static final int common_google_play_services_update_title = 2131886227;
    public static final int common_google_play_services_updating_text = 2131886228;
    public static final int common_google_play_services_wear_update_text = 2131886229;
    public static final int common_open_on_phone = 2131886230;
    public static final int common_signin_button_text = 2131886231;
    public static final int common_signin_button_text_long = 2131886232;
}
