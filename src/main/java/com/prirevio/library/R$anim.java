/*
 * Gives each named animation entry a fixed int identifier, held as a compile-time constant. Other
 * code can then refer to an entry by name instead of by number. Nothing here runs: the class holds
 * only public static final int fields. The Java compiler copies each constant's value into every
 * class that reads it, so a changed number here reaches a caller only once that caller is
 * recompiled.
 */
package com.prirevio.library;

/**
 * Declares no instance fields or methods, so the constants are read through the class name.
 * Because each one is a constant int, it can also serve as a switch case label.
 */
public final class R$anim {
    /**
     * Values from here through anim_marquee run consecutively in declaration order, one step per
     * name, from 2130771968 to 2130771980.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    public static final int anim_marquee = 2130771980;
    /**
     * The values are not contiguous across the class. After anim_marquee at 2130771980, the next
     * value declared is 2130772018. Part of the range in between is taken by the btn_ block at the
     * end, and the rest has no name here.
     */
    public static final int ct_loading = 2130772018;
    public static final int design_bottom_sheet_slide_in = 2130772021;
    public static final int design_bottom_sheet_slide_out = 2130772022;
    public static final int design_snackbar_in = 2130772023;
    public static final int design_snackbar_out = 2130772024;
    public static final int dialog_in = 2130772025;
    public static final int dialog_none = 2130772026;
    public static final int dialog_out = 2130772027;
    public static final int fade_in = 2130772050;
    public static final int fade_in_0 = 2130772051;
    public static final int fade_none = 2130772052;
    public static final int fade_out = 2130772053;
    public static final int fade_out_0 = 2130772054;
    public static final int fragment_fast_out_extra_slow_in = 2130772055;
    public static final int mtrl_bottom_sheet_slide_in = 2130772056;
    public static final int mtrl_bottom_sheet_slide_out = 2130772057;
    public static final int mtrl_card_lowers_interpolator = 2130772058;
    public static final int popup_none = 2130772061;
    public static final int push_bottom_in = 2130772062;
    public static final int push_bottom_in_100 = 2130772063;
    public static final int push_bottom_out = 2130772064;
    public static final int push_bottom_out_100 = 2130772065;
    public static final int push_left_in = 2130772066;
    public static final int push_left_out = 2130772067;
    public static final int ucrop_loader_circle_path = 2130772077;
    public static final int ucrop_loader_circle_scale = 2130772078;
    /**
     * This trailing block breaks numeric order. Its twelve values, 2130771990 to 2130772001, fill
     * part of the gap between anim_marquee and ct_loading. Declaration order therefore does not
     * match numeric order, though every value in the class stays distinct.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771990;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771991;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771992;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771993;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771994;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771995;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771996;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771997;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771998;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771999;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772000;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772001;
}
