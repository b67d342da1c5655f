/*
 * Holds integer identifiers for drawable resources as public static final fields that other code
 * reads directly, with no methods, instances or mutable state. Fields are listed alphabetically,
 * and their values rise in the same order from 0x7f08007e to 0x7f0804b5. Most are initialized
 * where declared, so they are compile-time constants that javac copies into the classes that use
 * them. Seven are blank finals whose values are set in the static block at the end, which runs
 * once when the class is first initialized.
 */
package app.res;

/**
 * R.drawable resources.
 */
public final class DrawableResources {

    /**
     * Checked across the whole list, no two fields share a value; reusing a number would make two
     * names indistinguishable wherever the ints are compared.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08007e;
    public static final int abc_action_bar_item_background_material = 0x7f08007f;
    public static final int abc_btn_borderless_material = 0x7f080080;
    public static final int abc_btn_check_material = 0x7f080081;
    public static final int abc_btn_check_material_anim = 0x7f080082;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080083;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080084;
    public static final int abc_btn_colored_material = 0x7f080085;
    public static final int abc_btn_default_mtrl_shape = 0x7f080086;
    public static final int abc_btn_radio_material = 0x7f080087;
    public static final int abc_btn_radio_material_anim = 0x7f080088;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080089;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08008a;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08008b;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08008c;
    public static final int abc_cab_background_internal_bg = 0x7f08008d;
    public static final int abc_cab_background_top_material = 0x7f08008e;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f08008f;
    public static final int abc_control_background_material = 0x7f080090;
    public static final int abc_dialog_material_background = 0x7f080091;
    public static final int abc_edit_text_material = 0x7f080092;
    public static final int abc_ic_ab_back_material = 0x7f080093;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080094;
    public static final int abc_ic_clear_material = 0x7f080095;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080096;
    public static final int abc_ic_go_search_api_material = 0x7f080097;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080098;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080099;
    public static final int abc_ic_menu_overflow_material = 0x7f08009a;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08009b;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08009c;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08009d;
    public static final int abc_ic_search_api_material = 0x7f08009e;
    public static final int abc_ic_voice_search_api_material = 0x7f08009f;
    public static final int abc_item_background_holo_dark = 0x7f0800a0;
    public static final int abc_item_background_holo_light = 0x7f0800a1;
    public static final int abc_list_divider_material = 0x7f0800a2;
    public static final int abc_list_divider_mtrl_alpha = 0x7f0800a3;
    public static final int abc_list_focused_holo = 0x7f0800a4;
    public static final int abc_list_longpressed_holo = 0x7f0800a5;
    public static final int abc_list_pressed_holo_dark = 0x7f0800a6;
    public static final int abc_list_pressed_holo_light = 0x7f0800a7;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f0800a8;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f0800a9;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f0800aa;
    public static final int abc_list_selector_disabled_holo_light = 0x7f0800ab;
    public static final int abc_list_selector_holo_dark = 0x7f0800ac;
    public static final int abc_list_selector_holo_light = 0x7f0800ad;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f0800ae;
    public static final int abc_popup_background_mtrl_mult = 0x7f0800af;
    public static final int abc_ratingbar_indicator_material = 0x7f0800b0;
    public static final int abc_ratingbar_material = 0x7f0800b1;
    public static final int abc_ratingbar_small_material = 0x7f0800b2;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f0800b3;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0800b4;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0800b5;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f0800b6;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f0800b7;
    public static final int abc_seekbar_thumb_material = 0x7f0800b8;
    public static final int abc_seekbar_tick_mark_material = 0x7f0800b9;
    public static final int abc_seekbar_track_material = 0x7f0800ba;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f0800bb;
    public static final int abc_spinner_textfield_background_material = 0x7f0800bc;
    /**
     * Values are not contiguous: after 0x7f0800bc the next field takes 0x7f0800bf, so an
     * identifier cannot be derived by adding one to its predecessor.
     */
    public static final int abc_switch_thumb_material = 0x7f0800bf;
    public static final int abc_switch_track_mtrl_alpha = 0x7f0800c0;
    public static final int abc_tab_indicator_material = 0x7f0800c1;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f0800c2;
    public static final int abc_text_cursor_material = 0x7f0800c3;
    /**
     * The values skip again here, going from 0x7f0800c3 straight to 0x7f0800c7.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f0800c7;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f0800c8;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0800c9;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0800ca;
    public static final int abc_textfield_search_material = 0x7f0800cb;
    public static final int abc_vector_test = 0x7f0800cc;
    /**
     * The sequence jumps from 0x7f0800cc to 0x7f0800e0, and it makes larger steps further down,
     * such as from 0x7f080173 to 0x7f08022d for the next icon.
     */
    public static final int avd_hide_password = 0x7f0800e0;
    public static final int avd_show_password = 0x7f0800e1;
    public static final int btn_checkbox_checked_mtrl = 0x7f080135;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080136;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080137;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080138;
    public static final int btn_radio_off_mtrl = 0x7f080139;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08013a;
    public static final int btn_radio_on_mtrl = 0x7f08013b;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08013c;
    public static final int design_fab_background = 0x7f08016f;
    public static final int design_ic_visibility = 0x7f080170;
    public static final int design_ic_visibility_off = 0x7f080171;
    /**
     * This blank final is set only in the static block, to 0x7f080172, between its inline
     * neighbours 0x7f080171 and 0x7f080173. Because it is not a constant expression, it cannot be
     * a switch case label or an annotation element value.
     */
    public static final int design_password_eye;
    public static final int design_snackbar_background = 0x7f080173;
    public static final int ic_clock_black_24dp = 0x7f08022d;
    public static final int ic_keyboard_black_24dp = 0x7f0802c5;
    public static final int ic_m3_chip_check = 0x7f0802ce;
    public static final int ic_m3_chip_checked_circle = 0x7f0802cf;
    public static final int ic_m3_chip_close = 0x7f0802d0;
    public static final int ic_mtrl_checked_circle = 0x7f0802dc;
    public static final int ic_mtrl_chip_checked_black = 0x7f0802dd;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0802de;
    public static final int ic_mtrl_chip_close_circle = 0x7f0802df;
    public static final int m3_appbar_background = 0x7f0803c1;
    public static final int m3_popupmenu_background_overlay = 0x7f0803c2;
    public static final int m3_radiobutton_ripple = 0x7f0803c3;
    public static final int m3_selection_control_ripple = 0x7f0803c4;
    public static final int m3_tabs_background = 0x7f0803c5;
    public static final int m3_tabs_line_indicator = 0x7f0803c6;
    public static final int m3_tabs_rounded_line_indicator = 0x7f0803c7;
    public static final int m3_tabs_transparent_background = 0x7f0803c8;
    public static final int material_cursor_drawable = 0x7f0803cc;
    /**
     * Gets its value from the static block, filling the slot between 0x7f0803cc and 0x7f0803ce.
     */
    public static final int material_ic_calendar_black_24dp;
    public static final int material_ic_clear_black_24dp = 0x7f0803ce;
    /**
     * Assigned 0x7f0803cf in the static block, between the inline values on either side.
     */
    public static final int material_ic_edit_black_24dp;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0803d0;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0803d1;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0803d2;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0803d3;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0803d4;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0803d5;
    public static final int mtrl_dialog_background = 0x7f0803e8;
    /**
     * Set to 0x7f0803e9 in the static block. Reading this non-constant field triggers
     * initialization of this class if that has not already happened.
     */
    public static final int mtrl_dropdown_arrow;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0803ea;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0803eb;
    /**
     * Takes 0x7f0803ec from the static block, which keeps the run from 0x7f0803ea to 0x7f0803ed
     * unbroken.
     */
    public static final int mtrl_ic_cancel;
    public static final int mtrl_ic_error = 0x7f0803ed;
    /**
     * Takes 0x7f0803ee from the static block. Unlike the inline fields, a change to its value
     * reaches callers without recompiling them, because they read the field instead of a copied
     * constant.
     */
    public static final int mtrl_navigation_bar_item_background;
    public static final int mtrl_popupmenu_background = 0x7f0803ef;
    public static final int mtrl_popupmenu_background_overlay = 0x7f0803f0;
    public static final int mtrl_tabs_default_indicator = 0x7f0803f1;
    /**
     * Set to 0x7f08045e in the static block, three below the 0x7f080461 on the next line, so this
     * stretch is not contiguous either.
     */
    public static final int navigation_empty_icon;
    public static final int notification_action_background = 0x7f080461;
    public static final int notification_bg = 0x7f080462;
    public static final int notification_bg_low = 0x7f080463;
    public static final int notification_bg_low_normal = 0x7f080464;
    public static final int notification_bg_low_pressed = 0x7f080465;
    public static final int notification_bg_normal = 0x7f080466;
    public static final int notification_bg_normal_pressed = 0x7f080467;
    public static final int notification_icon_background = 0x7f080468;
    public static final int notification_template_icon_bg = 0x7f080469;
    public static final int notification_template_icon_low_bg = 0x7f08046a;
    public static final int notification_tile_bg = 0x7f08046b;
    public static final int notify_panel_notification_icon_bg = 0x7f08046c;
    public static final int test_custom_background = 0x7f0804b2;
    /**
     * The value 0x7f0804b3 is skipped between this field and the one above.
     */
    public static final int tooltip_frame_dark = 0x7f0804b4;
    public static final int tooltip_frame_light = 0x7f0804b5;

    static {
        // Assigns each of the seven blank finals declared above exactly once, as the compiler
        // requires. The order of these assignments has no effect, because none of them reads
        // another field.
        design_password_eye = 0x7f080172;
        material_ic_calendar_black_24dp = 0x7f0803cd;
        material_ic_edit_black_24dp = 0x7f0803cf;
        mtrl_dropdown_arrow = 0x7f0803e9;
        mtrl_ic_cancel = 0x7f0803ec;
        mtrl_navigation_bar_item_background = 0x7f0803ee;
        navigation_empty_icon = 0x7f08045e;
    }
}
