/*
 * Holds drawable resource identifiers as public static final int literals, grouped by name prefix,
 * so other code can name a drawable through one class instead of repeating raw numbers. Every
 * field is a compile-time constant, so Java copies its value into each class that reads it, and a
 * changed number here reaches those classes only when they are recompiled. The class has no state
 * and no methods. Its values are fixed literals rather than reads of a generated resource class,
 * so they stay correct only while the built resources keep the same identifiers.
 */
package app.ads2;

/** Centralized references to drawable resources. */
public final class DrawableIds {

  // ===== abc_* (AppCompat/AndroidX) =====
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230846;
  /**
   * The values in this group go up by one, from 2131230846 on the first field to 2131230924 on
   * abc_vector_test, which makes 79 entries with no gaps. An entry inserted in the middle would
   * not renumber the literals after it, because nothing here computes them.
   */
  public static final int abc_action_bar_item_background_material = 2131230847;
  public static final int abc_btn_borderless_material = 2131230848;
  public static final int abc_btn_check_material = 2131230849;
  public static final int abc_btn_check_material_anim = 2131230850;
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230851;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230852;
  public static final int abc_btn_colored_material = 2131230853;
  public static final int abc_btn_default_mtrl_shape = 2131230854;
  public static final int abc_btn_radio_material = 2131230855;
  public static final int abc_btn_radio_material_anim = 2131230856;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230857;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230858;
  /**
   * The name suffixes 00001 and 00012 differ by eleven, but the values differ by one, so a frame's
   * identifier cannot be derived from the number in its name.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230859;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230860;
  public static final int abc_cab_background_internal_bg = 2131230861;
  public static final int abc_cab_background_top_material = 2131230862;
  public static final int abc_cab_background_top_mtrl_alpha = 2131230863;
  public static final int abc_control_background_material = 2131230864;
  public static final int abc_dialog_material_background = 2131230865;
  public static final int abc_edit_text_material = 2131230866;
  public static final int abc_ic_ab_back_material = 2131230867;
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230868;
  public static final int abc_ic_clear_material = 2131230869;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230870;
  public static final int abc_ic_go_search_api_material = 2131230871;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230872;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230873;
  public static final int abc_ic_menu_overflow_material = 2131230874;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230875;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230876;
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230877;
  public static final int abc_ic_search_api_material = 2131230878;
  public static final int abc_ic_voice_search_api_material = 2131230879;
  public static final int abc_item_background_holo_dark = 2131230880;
  public static final int abc_item_background_holo_light = 2131230881;
  public static final int abc_list_divider_material = 2131230882;
  public static final int abc_list_divider_mtrl_alpha = 2131230883;
  public static final int abc_list_focused_holo = 2131230884;
  public static final int abc_list_longpressed_holo = 2131230885;
  public static final int abc_list_pressed_holo_dark = 2131230886;
  public static final int abc_list_pressed_holo_light = 2131230887;
  public static final int abc_list_selector_background_transition_holo_dark = 2131230888;
  public static final int abc_list_selector_background_transition_holo_light = 2131230889;
  public static final int abc_list_selector_disabled_holo_dark = 2131230890;
  public static final int abc_list_selector_disabled_holo_light = 2131230891;
  public static final int abc_list_selector_holo_dark = 2131230892;
  public static final int abc_list_selector_holo_light = 2131230893;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230894;
  public static final int abc_popup_background_mtrl_mult = 2131230895;
  public static final int abc_ratingbar_indicator_material = 2131230896;
  public static final int abc_ratingbar_material = 2131230897;
  public static final int abc_ratingbar_small_material = 2131230898;
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230899;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230900;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230901;
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230902;
  public static final int abc_scrubber_track_mtrl_alpha = 2131230903;
  public static final int abc_seekbar_thumb_material = 2131230904;
  public static final int abc_seekbar_tick_mark_material = 2131230905;
  public static final int abc_seekbar_track_material = 2131230906;
  public static final int abc_spinner_mtrl_am_alpha = 2131230907;
  public static final int abc_spinner_textfield_background_material = 2131230908;
  public static final int abc_star_black_48dp = 2131230909;
  public static final int abc_star_half_black_48dp = 2131230910;
  public static final int abc_switch_thumb_material = 2131230911;
  public static final int abc_switch_track_mtrl_alpha = 2131230912;
  public static final int abc_tab_indicator_material = 2131230913;
  public static final int abc_tab_indicator_mtrl_alpha = 2131230914;
  public static final int abc_text_cursor_material = 2131230915;
  public static final int abc_text_select_handle_left_mtrl = 2131230916;
  public static final int abc_text_select_handle_middle_mtrl = 2131230917;
  public static final int abc_text_select_handle_right_mtrl = 2131230918;
  public static final int abc_textfield_activated_mtrl_alpha = 2131230919;
  public static final int abc_textfield_default_mtrl_alpha = 2131230920;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230921;
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230922;
  public static final int abc_textfield_search_material = 2131230923;
  /**
   * The last abc_ value is 2131230924 and the admob_ group starts at 2131230932, a gap of eight,
   * so stepping from one constant to another by adding an offset fails across group boundaries.
   */
  public static final int abc_vector_test = 2131230924;

  // ===== admob_* =====
  public static final int admob_close_button_black_circle_white_cross = 2131230932;
  /**
   * The two close-button drawables differ only in colour scheme. A caller picks one by referencing
   * its field directly, because the class offers no lookup by name or theme.
   */
  public static final int admob_close_button_white_circle_black_cross = 2131230933;

  // ===== Material buttons & controls =====
  public static final int btn_checkbox_checked_mtrl = 2131231029;
  /**
   * Static states and animated transitions alternate here: each checked, unchecked, on or off
   * drawable sits beside the animation that leaves that state. The values run consecutively from
   * 2131231029 to 2131231036.
   */
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231030;
  public static final int btn_checkbox_unchecked_mtrl = 2131231031;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231032;
  public static final int btn_radio_off_mtrl = 2131231033;
  public static final int btn_radio_off_to_on_mtrl_animation = 2131231034;
  public static final int btn_radio_on_mtrl = 2131231035;
  public static final int btn_radio_on_to_off_mtrl_animation = 2131231036;

  // ===== m3_* =====
  public static final int m3_appbar_background = 2131231681;
  /**
   * After m3_appbar_background at 2131231681 the next value is 2131231684, which skips two
   * numbers. The remaining m3_ fields then run consecutively up to 2131231688.
   */
  public static final int m3_selection_control_ripple = 2131231684;
  public static final int m3_tabs_background = 2131231685;
  public static final int m3_tabs_line_indicator = 2131231686;
  public static final int m3_tabs_rounded_line_indicator = 2131231687;
  public static final int m3_tabs_transparent_background = 2131231688;

  // ===== mtrl_* =====
  public static final int mtrl_tabs_default_indicator = 2131231729;

  // ===== navigation/notification/etc =====
  public static final int navigation_empty_icon = 2131231838;
  /**
   * navigation_empty_icon is 2131231838 and this field is 2131231841, so two values are skipped
   * here as well. The notification fields then run one apart through
   * notify_panel_notification_icon_bg at 2131231852.
   */
  public static final int notification_action_background = 2131231841;
  public static final int notification_bg = 2131231842;
  public static final int notification_bg_low = 2131231843;
  public static final int notification_bg_low_normal = 2131231844;
  public static final int notification_bg_low_pressed = 2131231845;
  public static final int notification_bg_normal = 2131231846;
  public static final int notification_bg_normal_pressed = 2131231847;
  public static final int notification_icon_background = 2131231848;
  public static final int notification_template_icon_bg = 2131231849;
  public static final int notification_template_icon_low_bg = 2131231850;
  public static final int notification_tile_bg = 2131231851;
  public static final int notify_panel_notification_icon_bg = 2131231852;

  // ===== misc =====
  public static final int test_level_drawable = 2131231923;
  /**
   * The misc fields run consecutively from 2131231923 to 2131231925, and tooltip_frame_light holds
   * the largest value in the class.
   */
  public static final int tooltip_frame_dark = 2131231924;
  public static final int tooltip_frame_light = 2131231925;

  // ===== gms.* and common_google_signin_*
  public static final int common_full_open_on_phone = 2131231058;
  /**
   * Declaration order is not numeric order. This section starts at 2131231058, below the m3_,
   * mtrl_, navigation and misc values declared above it, so source order cannot be treated as
   * sorted order. The 18 signin entries then run one apart from 2131231059 to 2131231076.
   */
  public static final int common_google_signin_btn_icon_dark = 2131231059;
  public static final int common_google_signin_btn_icon_dark_focused = 2131231060;
  public static final int common_google_signin_btn_icon_dark_normal = 2131231061;
  public static final int common_google_signin_btn_icon_dark_normal_background = 2131231062;
  public static final int common_google_signin_btn_icon_disabled = 2131231063;
  public static final int common_google_signin_btn_icon_light = 2131231064;
  public static final int common_google_signin_btn_icon_light_focused = 2131231065;
  public static final int common_google_signin_btn_icon_light_normal = 2131231066;
  public static final int common_google_signin_btn_icon_light_normal_background = 2131231067;
  public static final int common_google_signin_btn_text_dark = 2131231068;
  public static final int common_google_signin_btn_text_dark_focused = 2131231069;
  public static final int common_google_signin_btn_text_dark_normal = 2131231070;
  public static final int common_google_signin_btn_text_dark_normal_background = 2131231071;
  public static final int common_google_signin_btn_text_disabled = 2131231072;
  public static final int common_google_signin_btn_text_light = 2131231073;
  public static final int common_google_signin_btn_text_light_focused = 2131231074;
  public static final int common_google_signin_btn_text_light_normal = 2131231075;
  public static final int common_google_signin_btn_text_light_normal_background = 2131231076;

  /**
   * The gmts_ values start at 2131231148, well above the end of the signin block at 2131231076.
   * They continue one apart through googleg_standard_color_18 at 2131231182, which makes 35
   * entries in all.
   */
  public static final int gmts_ad_sources_icon = 2131231148;
  public static final int gmts_ad_sources_icon_v2 = 2131231149;
  public static final int gmts_blank_bg_radius = 2131231150;
  public static final int gmts_blank_bg_selector_sml = 2131231151;
  public static final int gmts_button_bg = 2131231152;
  public static final int gmts_button_bg_blue = 2131231153;
  public static final int gmts_button_bg_inset = 2131231154;
  public static final int gmts_button_bg_inset_disabled = 2131231155;
  public static final int gmts_button_bg_radius = 2131231156;
  public static final int gmts_button_bg_radius_disabled = 2131231157;
  public static final int gmts_button_bg_selector_sml = 2131231158;
  public static final int gmts_button_text_selector = 2131231159;
  public static final int gmts_caption_background = 2131231160;
  public static final int gmts_cb_selector = 2131231161;
  public static final int gmts_circle = 2131231162;
  public static final int gmts_dialog_background = 2131231163;
  public static final int gmts_native_ad_frame = 2131231164;
  public static final int gmts_quantum_ic_check_circle_white_24 = 2131231165;
  public static final int gmts_quantum_ic_chevron_left_white_24 = 2131231166;
  public static final int gmts_quantum_ic_chevron_right_white_24 = 2131231167;
  public static final int gmts_quantum_ic_close_white_24 = 2131231168;
  public static final int gmts_quantum_ic_error_white_24 = 2131231169;
  public static final int gmts_quantum_ic_info_grey_24 = 2131231170;
  public static final int gmts_quantum_ic_info_white_24 = 2131231171;
  public static final int gmts_quantum_ic_progress_activity_white_24 = 2131231172;
  public static final int gmts_quantum_ic_sdk_white_24 = 2131231173;
  public static final int gmts_quantum_ic_search_white_24 = 2131231174;
  public static final int gmts_quantum_ic_settings_input_component_white_24 = 2131231175;
  public static final int gmts_quantum_ic_signal_wifi_off_white_24 = 2131231176;
  public static final int gmts_quantum_ic_visibility_white_24 = 2131231177;
  public static final int gmts_quantum_ic_warning_vd_black_24 = 2131231178;
  public static final int gmts_quantum_ic_warning_white_24 = 2131231179;
  public static final int gmts_side_nav_bar = 2131231180;
  /**
   * The googleg_ entries continue the gmts_ run without a gap, so this grouping follows the names
   * only and not any break in the values.
   */
  public static final int googleg_disabled_color_18 = 2131231181;
  public static final int googleg_standard_color_18 = 2131231182;

    /**
     * This field, 2131231452, lies far from its neighbours and below the mtrl_ group at
     * 2131231729, and it belongs to no consecutive run in this class.
     */
    public static final int ic_mtrl_checked_circle = 2131231452;
}
