/*
 * Holds integer identifiers for animation resources, one public static final int per name, for
 * code that passes them to Android APIs taking a resource id. There are no methods or mutable
 * state. Each field is a compile-time constant, so javac copies its value into every class that
 * reads it, and a changed value only reaches callers that are recompiled.
 */
package com.prirevio.filepicker;

public final class R$anim
{
  /**
   * Values rise by one from here through anim_marquee. Code should still refer to each id by name
   * and never compute one from another.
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
   * The numbering jumps here from 2130771980 to 2130771985, so the ids in this class are not
   * contiguous and no field can be reached by adding an offset to another.
   */
  public static final int bk_anticipate_interpolator = 2130771985;
  public static final int bk_popup_fade_in = 2130771986;
  public static final int bk_popup_fade_out = 2130771987;
  public static final int bk_push_top_in = 2130771988;
  public static final int bk_push_top_out = 2130771989;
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
  /**
   * Another gap: 2130772001 is followed by 2130772018.
   */
  public static final int ct_loading = 2130772018;
  public static final int ct_push_bottom_in = 2130772019;
  public static final int ct_push_bottom_out = 2130772020;
  public static final int design_bottom_sheet_slide_in = 2130772021;
  public static final int design_bottom_sheet_slide_out = 2130772022;
  public static final int design_snackbar_in = 2130772023;
  public static final int design_snackbar_out = 2130772024;
  public static final int dialog_in = 2130772025;
  public static final int dialog_none = 2130772026;
  public static final int dialog_out = 2130772027;
  /**
   * Gap from 2130772027 to 2130772050. fade_in_0 and fade_out_0 have their own ids, distinct from
   * fade_in and fade_out.
   */
  public static final int fade_in = 2130772050;
  public static final int fade_in_0 = 2130772051;
  public static final int fade_none = 2130772052;
  public static final int fade_out = 2130772053;
  public static final int fade_out_0 = 2130772054;
  public static final int fragment_fast_out_extra_slow_in = 2130772055;
  public static final int mtrl_bottom_sheet_slide_in = 2130772056;
  public static final int mtrl_bottom_sheet_slide_out = 2130772057;
  public static final int mtrl_card_lowers_interpolator = 2130772058;
  /**
   * Gap from 2130772058 to 2130772061.
   */
  public static final int popup_none = 2130772061;
  public static final int push_bottom_in = 2130772062;
  public static final int push_bottom_in_100 = 2130772063;
  public static final int push_bottom_out = 2130772064;
  public static final int push_bottom_out_100 = 2130772065;
  public static final int push_left_in = 2130772066;
  public static final int push_left_out = 2130772067;
  /**
   * Gap from 2130772067 to 2130772077; these two are the highest ids in the class.
   */
  public static final int ucrop_loader_circle_path = 2130772077;
  public static final int ucrop_loader_circle_scale = 2130772078;
}
