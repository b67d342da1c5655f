/*
 * Holds integer identifiers for animation and motion-spec resources as public static final fields
 * that other code reads directly, with no methods or mutable state. Fields initialized where they
 * are declared are compile-time constants, which javac copies into the classes that use them.
 * Twelve fields are blank finals whose values are set in the static block, so callers read them
 * from this class at run time.
 */
package app.res;

/**
 * R.anim resources.
 */
public final class AnimResources {

    /**
     * Values start at 0x7f020000 but are not contiguous: after 0x7f020002 the next value is
     * 0x7f020009, so no identifier can be computed from a neighbour.
     */
    public static final int design_appbar_state_list_animator = 0x7f020000;
    public static final int design_fab_hide_motion_spec = 0x7f020001;
    public static final int design_fab_show_motion_spec = 0x7f020002;
    /**
     * This is a blank final with no initializer, so it is not a constant expression and cannot
     * serve as a switch case label.
     */
    public static final int linear_indeterminate_line1_head_interpolator;
    public static final int linear_indeterminate_line1_tail_interpolator;
    public static final int linear_indeterminate_line2_head_interpolator;
    public static final int linear_indeterminate_line2_tail_interpolator;
    public static final int m3_btn_elevated_btn_state_list_anim = 0x7f02000d;
    public static final int m3_btn_state_list_anim = 0x7f02000e;
    public static final int m3_card_elevated_state_list_anim = 0x7f02000f;
    public static final int m3_card_state_list_anim = 0x7f020010;
    public static final int m3_chip_state_list_anim = 0x7f020011;
    public static final int m3_elevated_chip_state_list_anim = 0x7f020012;
    public static final int mtrl_btn_state_list_anim = 0x7f020013;
    public static final int mtrl_btn_unelevated_state_list_anim = 0x7f020014;
    public static final int mtrl_card_state_list_anim = 0x7f020015;
    public static final int mtrl_chip_state_list_anim = 0x7f020016;
    public static final int mtrl_extended_fab_change_size_collapse_motion_spec;
    public static final int mtrl_extended_fab_change_size_expand_motion_spec;
    public static final int mtrl_extended_fab_hide_motion_spec;
    public static final int mtrl_extended_fab_show_motion_spec;
    public static final int mtrl_extended_fab_state_list_animator = 0x7f02001b;
    public static final int mtrl_fab_hide_motion_spec;
    public static final int mtrl_fab_show_motion_spec;
    public static final int mtrl_fab_transformation_sheet_collapse_spec;
    public static final int mtrl_fab_transformation_sheet_expand_spec;

    static {
        // Assigns each of the twelve blank finals exactly once, as the compiler requires. The
        // values fill the gaps between the inline constants; for example, 0x7f020017 to 0x7f02001a
        // sit between 0x7f020016 and 0x7f02001b, which keeps every value in the class distinct.
        linear_indeterminate_line1_head_interpolator = 0x7f020009;
        linear_indeterminate_line1_tail_interpolator = 0x7f02000a;
        linear_indeterminate_line2_head_interpolator = 0x7f02000b;
        linear_indeterminate_line2_tail_interpolator = 0x7f02000c;
        mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f020017;
        mtrl_extended_fab_change_size_expand_motion_spec = 0x7f020018;
        mtrl_extended_fab_hide_motion_spec = 0x7f020019;
        mtrl_extended_fab_show_motion_spec = 0x7f02001a;
        mtrl_fab_hide_motion_spec = 0x7f02001c;
        mtrl_fab_show_motion_spec = 0x7f02001d;
        mtrl_fab_transformation_sheet_collapse_spec = 0x7f02001e;
        mtrl_fab_transformation_sheet_expand_spec = 0x7f02001f;
    }
}
