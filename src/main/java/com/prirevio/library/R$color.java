/*
 * Gives each named color entry a fixed int identifier as a public static final int. The values are
 * compile-time constants, so the compiler copies them into every class that reads them, and a
 * changed value reaches a caller only when that caller is recompiled. Within the class every value
 * is distinct. All of them lie above the ranges used by R$anim, R$animator and R$bool, so
 * identifiers from different groups cannot collide.
 */
package com.prirevio.library;

/**
 * Declares only static constants and no instance state. Since each is a constant int, it can be
 * used in switch case labels or as an int annotation value.
 */
public final class R$color {
    /**
     * Declarations through yellow_to_white are in strictly rising numeric order, but not every
     * number in that range is used. The abc_ names start the sequence with 25 consecutive values,
     * 2131099652 to 2131099676.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099652;
    public static final int abc_background_cache_hint_selector_material_light = 2131099653;
    public static final int abc_btn_colored_borderless_text_material = 2131099654;
    public static final int abc_btn_colored_text_material = 2131099655;
    public static final int abc_color_highlight_material = 2131099656;
    public static final int abc_decor_view_status_guard = 2131099657;
    public static final int abc_decor_view_status_guard_light = 2131099658;
    /**
     * Every name in this class ending in _dark has a partner ending in _light whose value is
     * exactly one higher, such as 2131099659 and 2131099660 here. Some _light names have no _dark
     * partner, such as the two androidx_core names and abc_decor_view_status_guard_light.
     */
    public static final int abc_hint_foreground_material_dark = 2131099659;
    public static final int abc_hint_foreground_material_light = 2131099660;
    public static final int abc_primary_text_disable_only_material_dark = 2131099661;
    public static final int abc_primary_text_disable_only_material_light = 2131099662;
    public static final int abc_primary_text_material_dark = 2131099663;
    public static final int abc_primary_text_material_light = 2131099664;
    public static final int abc_search_url_text = 2131099665;
    public static final int abc_search_url_text_normal = 2131099666;
    public static final int abc_search_url_text_pressed = 2131099667;
    public static final int abc_search_url_text_selected = 2131099668;
    public static final int abc_secondary_text_material_dark = 2131099669;
    public static final int abc_secondary_text_material_light = 2131099670;
    public static final int abc_tint_btn_checkable = 2131099671;
    public static final int abc_tint_default = 2131099672;
    public static final int abc_tint_edittext = 2131099673;
    public static final int abc_tint_seek_thumb = 2131099674;
    public static final int abc_tint_spinner = 2131099675;
    public static final int abc_tint_switch_track = 2131099676;
    public static final int accent_material_dark = 2131099677;
    public static final int accent_material_light = 2131099678;
    public static final int androidx_core_ripple_material_light = 2131099680;
    public static final int androidx_core_secondary_text_default_material_light = 2131099681;
    /**
     * Names such as b7bTo84, d8To84 and the fXToYY group below are spelled exactly as declared.
     * Every reference uses these spellings, so renaming a field breaks each of its references.
     */
    public static final int b7bTo84 = 2131099711;
    public static final int background_floating_material_dark = 2131099712;
    public static final int background_floating_material_light = 2131099713;
    public static final int background_material_dark = 2131099715;
    public static final int background_material_light = 2131099716;
    /**
     * black_0, black_03 and black_13 take 2131099720, 2131099721 and 2131099723, and 2131099722
     * has no name here. black and blackToWhite, declared at the end, take 2131099718 and
     * 2131099719 just below them, and 2131099717 stays unused.
     */
    public static final int black_0 = 2131099720;
    public static final int black_03 = 2131099721;
    public static final int black_13 = 2131099723;
    public static final int blue = 2131099734;
    public static final int bright_foreground_disabled_material_dark = 2131099737;
    public static final int bright_foreground_disabled_material_light = 2131099738;
    public static final int bright_foreground_inverse_material_dark = 2131099739;
    public static final int bright_foreground_inverse_material_light = 2131099740;
    public static final int bright_foreground_material_dark = 2131099741;
    public static final int bright_foreground_material_light = 2131099742;
    public static final int button_material_dark = 2131099744;
    public static final int button_material_light = 2131099745;
    /**
     * The two cardview_ backgrounds and the two cardview_ shadow colors take four consecutive
     * values, 2131099756 to 2131099759.
     */
    public static final int cardview_dark_background = 2131099756;
    public static final int cardview_light_background = 2131099757;
    public static final int cardview_shadow_end_color = 2131099758;
    public static final int cardview_shadow_start_color = 2131099759;
    public static final int checkbox_themeable_attribute_color = 2131099770;
    /**
     * colorAccent is 2131099773, while colorPrimary and colorPrimaryDark are 2131099778 and
     * 2131099779. The four numbers between them are not named here.
     */
    public static final int colorAccent = 2131099773;
    public static final int colorPrimary = 2131099778;
    public static final int colorPrimaryDark = 2131099779;
    /**
     * crumb_bg_color and crumb_text_selected_color sit at 2131099796 and 2131099798. The value
     * between, 2131099797, belongs to crumb_text_color near the end of the class, so the three
     * crumb names are consecutive even though they are not declared together.
     */
    public static final int crumb_bg_color = 2131099796;
    public static final int crumb_text_selected_color = 2131099798;
    public static final int d8To84 = 2131099824;
    /**
     * The dark_crumb_ names use 2131099826 to 2131099828 in the same bg, text, selected order as
     * the crumb_ trio, each exactly 30 higher: 2131099796 plus 30 gives 2131099826.
     */
    public static final int dark_crumb_bg_color = 2131099826;
    public static final int dark_crumb_text_color = 2131099827;
    public static final int dark_crumb_text_selected_color = 2131099828;
    public static final int dark_line_color = 2131099830;
    public static final int design_bottom_navigation_shadow_color = 2131099839;
    public static final int design_box_stroke_color = 2131099840;
    public static final int design_dark_default_color_background = 2131099841;
    public static final int design_dark_default_color_error = 2131099842;
    public static final int design_dark_default_color_on_background = 2131099843;
    public static final int design_dark_default_color_on_error = 2131099844;
    public static final int design_dark_default_color_on_primary = 2131099845;
    public static final int design_dark_default_color_on_secondary = 2131099846;
    public static final int design_dark_default_color_on_surface = 2131099847;
    public static final int design_dark_default_color_primary = 2131099848;
    public static final int design_dark_default_color_primary_dark = 2131099849;
    public static final int design_dark_default_color_primary_variant = 2131099850;
    public static final int design_dark_default_color_secondary = 2131099851;
    public static final int design_dark_default_color_secondary_variant = 2131099852;
    public static final int design_dark_default_color_surface = 2131099853;
    /**
     * The design_default_color_ names repeat the thirteen suffixes of the
     * design_dark_default_color_ block in the same order, so each value here is its dark
     * counterpart plus 13. For example, background goes from 2131099841 to 2131099854 and surface
     * from 2131099853 to 2131099866.
     */
    public static final int design_default_color_background = 2131099854;
    public static final int design_default_color_error = 2131099855;
    public static final int design_default_color_on_background = 2131099856;
    public static final int design_default_color_on_error = 2131099857;
    public static final int design_default_color_on_primary = 2131099858;
    public static final int design_default_color_on_secondary = 2131099859;
    public static final int design_default_color_on_surface = 2131099860;
    public static final int design_default_color_primary = 2131099861;
    public static final int design_default_color_primary_dark = 2131099862;
    public static final int design_default_color_primary_variant = 2131099863;
    public static final int design_default_color_secondary = 2131099864;
    public static final int design_default_color_secondary_variant = 2131099865;
    public static final int design_default_color_surface = 2131099866;
    public static final int design_error = 2131099867;
    public static final int design_fab_shadow_end_color = 2131099868;
    public static final int design_fab_shadow_mid_color = 2131099869;
    public static final int design_fab_shadow_start_color = 2131099870;
    public static final int design_fab_stroke_end_inner_color = 2131099871;
    public static final int design_fab_stroke_end_outer_color = 2131099872;
    public static final int design_fab_stroke_top_inner_color = 2131099873;
    public static final int design_fab_stroke_top_outer_color = 2131099874;
    public static final int design_icon_tint = 2131099875;
    public static final int design_snackbar_background_color = 2131099876;
    public static final int dim_foreground_disabled_material_dark = 2131099878;
    public static final int dim_foreground_disabled_material_light = 2131099879;
    public static final int dim_foreground_material_dark = 2131099880;
    public static final int dim_foreground_material_light = 2131099881;
    /**
     * The three episode_unlock_item_ backgrounds take consecutive values 2131099892 to 2131099894,
     * numbered in the same order as their names.
     */
    public static final int episode_unlock_item_1_bg = 2131099892;
    public static final int episode_unlock_item_2_bg = 2131099893;
    public static final int episode_unlock_item_3_bg = 2131099894;
    public static final int error_color_material_dark = 2131099895;
    public static final int error_color_material_light = 2131099896;
    /**
     * The fXToYY names span 2131099906 to 2131099920 with holes at 2131099908 and 2131099919,
     * which no field in this class uses.
     */
    public static final int f2To19 = 2131099906;
    public static final int f3To11 = 2131099907;
    public static final int f3To2c = 2131099909;
    public static final int f3To43 = 2131099910;
    public static final int f7To13 = 2131099911;
    public static final int f7To22 = 2131099912;
    public static final int f7To2c = 2131099913;
    public static final int f7To30 = 2131099914;
    public static final int ffTo11 = 2131099915;
    public static final int ffTo19 = 2131099916;
    public static final int ffTo22 = 2131099917;
    public static final int ffTo2c = 2131099918;
    public static final int ffTo43 = 2131099920;
    public static final int foreground_material_dark = 2131099924;
    public static final int foreground_material_light = 2131099925;
    /**
     * The gray_ names span 2131099926 to 2131099947 with holes. gray_999, declared last, takes
     * 2131099929 between gray_78 and gray_ae, while values such as 2131099930, 2131099933 and
     * 2131099934 have no name here.
     */
    public static final int gray_4dto2c = 2131099926;
    public static final int gray_666 = 2131099927;
    public static final int gray_78 = 2131099928;
    public static final int gray_ae = 2131099931;
    public static final int gray_ba = 2131099932;
    public static final int gray_c0 = 2131099935;
    public static final int gray_cc = 2131099936;
    public static final int gray_d1 = 2131099937;
    public static final int gray_d8 = 2131099938;
    public static final int gray_e5 = 2131099941;
    public static final int gray_f2 = 2131099944;
    public static final int gray_f3 = 2131099945;
    public static final int gray_fa = 2131099947;
    public static final int green = 2131099948;
    public static final int guide_bg = 2131099949;
    public static final int highlighted_text_material_dark = 2131099950;
    public static final int highlighted_text_material_light = 2131099951;
    public static final int light_gray = 2131099967;
    public static final int line_color = 2131099969;
    public static final int line_color_e5 = 2131099971;
    /**
     * From material_blue_grey_800 through material_timepicker_modebutton_tint, the 34 material_
     * names form one unbroken run, 2131099975 to 2131100008.
     */
    public static final int material_blue_grey_800 = 2131099975;
    public static final int material_blue_grey_900 = 2131099976;
    public static final int material_blue_grey_950 = 2131099977;
    public static final int material_cursor_color = 2131099978;
    public static final int material_deep_teal_200 = 2131099979;
    public static final int material_deep_teal_500 = 2131099980;
    public static final int material_grey_100 = 2131099981;
    public static final int material_grey_300 = 2131099982;
    public static final int material_grey_50 = 2131099983;
    public static final int material_grey_600 = 2131099984;
    public static final int material_grey_800 = 2131099985;
    public static final int material_grey_850 = 2131099986;
    public static final int material_grey_900 = 2131099987;
    public static final int material_on_background_disabled = 2131099988;
    public static final int material_on_background_emphasis_high_type = 2131099989;
    public static final int material_on_background_emphasis_medium = 2131099990;
    public static final int material_on_primary_disabled = 2131099991;
    public static final int material_on_primary_emphasis_high_type = 2131099992;
    public static final int material_on_primary_emphasis_medium = 2131099993;
    public static final int material_on_surface_disabled = 2131099994;
    public static final int material_on_surface_emphasis_high_type = 2131099995;
    public static final int material_on_surface_emphasis_medium = 2131099996;
    public static final int material_on_surface_stroke = 2131099997;
    public static final int material_slider_active_tick_marks_color = 2131099998;
    public static final int material_slider_active_track_color = 2131099999;
    public static final int material_slider_halo_color = 2131100000;
    public static final int material_slider_inactive_tick_marks_color = 2131100001;
    public static final int material_slider_inactive_track_color = 2131100002;
    public static final int material_slider_thumb_color = 2131100003;
    public static final int material_timepicker_button_background = 2131100004;
    public static final int material_timepicker_button_stroke = 2131100005;
    public static final int material_timepicker_clock_text_color = 2131100006;
    public static final int material_timepicker_clockface = 2131100007;
    public static final int material_timepicker_modebutton_tint = 2131100008;
    /**
     * The 51 mtrl_ names likewise run without a gap from 2131100011 to 2131100061. The two
     * notification_ names follow directly at 2131100062 and 2131100063, while 2131100009 and
     * 2131100010 stay unused.
     */
    public static final int mtrl_btn_bg_color_selector = 2131100011;
    public static final int mtrl_btn_ripple_color = 2131100012;
    public static final int mtrl_btn_stroke_color_selector = 2131100013;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131100014;
    public static final int mtrl_btn_text_btn_ripple_color = 2131100015;
    public static final int mtrl_btn_text_color_disabled = 2131100016;
    public static final int mtrl_btn_text_color_selector = 2131100017;
    public static final int mtrl_btn_transparent_bg_color = 2131100018;
    public static final int mtrl_calendar_item_stroke_color = 2131100019;
    public static final int mtrl_calendar_selected_range = 2131100020;
    public static final int mtrl_card_view_foreground = 2131100021;
    public static final int mtrl_card_view_ripple = 2131100022;
    public static final int mtrl_chip_background_color = 2131100023;
    public static final int mtrl_chip_close_icon_tint = 2131100024;
    public static final int mtrl_chip_surface_color = 2131100025;
    public static final int mtrl_chip_text_color = 2131100026;
    public static final int mtrl_choice_chip_background_color = 2131100027;
    public static final int mtrl_choice_chip_ripple_color = 2131100028;
    public static final int mtrl_choice_chip_text_color = 2131100029;
    public static final int mtrl_error = 2131100030;
    public static final int mtrl_fab_bg_color_selector = 2131100031;
    public static final int mtrl_fab_icon_text_color_selector = 2131100032;
    public static final int mtrl_fab_ripple_color = 2131100033;
    public static final int mtrl_filled_background_color = 2131100034;
    public static final int mtrl_filled_icon_tint = 2131100035;
    public static final int mtrl_filled_stroke_color = 2131100036;
    public static final int mtrl_indicator_text_color = 2131100037;
    public static final int mtrl_navigation_bar_colored_item_tint = 2131100038;
    public static final int mtrl_navigation_bar_colored_ripple_color = 2131100039;
    public static final int mtrl_navigation_bar_item_tint = 2131100040;
    public static final int mtrl_navigation_bar_ripple_color = 2131100041;
    public static final int mtrl_navigation_item_background_color = 2131100042;
    public static final int mtrl_navigation_item_icon_tint = 2131100043;
    public static final int mtrl_navigation_item_text_color = 2131100044;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100045;
    public static final int mtrl_on_surface_ripple_color = 2131100046;
    public static final int mtrl_outlined_icon_tint = 2131100047;
    public static final int mtrl_outlined_stroke_color = 2131100048;
    public static final int mtrl_popupmenu_overlay_color = 2131100049;
    public static final int mtrl_scrim_color = 2131100050;
    public static final int mtrl_tabs_colored_ripple_color = 2131100051;
    public static final int mtrl_tabs_icon_color_selector = 2131100052;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131100053;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131100054;
    public static final int mtrl_tabs_ripple_color = 2131100055;
    public static final int mtrl_text_btn_text_color_selector = 2131100056;
    public static final int mtrl_textinput_default_box_stroke_color = 2131100057;
    public static final int mtrl_textinput_disabled_color = 2131100058;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131100059;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131100060;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131100061;
    public static final int notification_action_color_filter = 2131100062;
    public static final int notification_icon_bg_color = 2131100063;
    public static final int popup_item_selected_bg = 2131100077;
    public static final int primary_dark_material_dark = 2131100080;
    public static final int primary_dark_material_light = 2131100081;
    public static final int primary_material_dark = 2131100082;
    public static final int primary_material_light = 2131100083;
    public static final int primary_text_default_material_dark = 2131100084;
    public static final int primary_text_default_material_light = 2131100085;
    public static final int primary_text_disabled_material_dark = 2131100086;
    public static final int primary_text_disabled_material_light = 2131100087;
    public static final int private_space_bg_color = 2131100089;
    public static final int radiobutton_themeable_attribute_color = 2131100097;
    public static final int ripple_material_dark = 2131100102;
    public static final int ripple_material_light = 2131100103;
    public static final int secondary_text_default_material_dark = 2131100105;
    public static final int secondary_text_default_material_light = 2131100106;
    public static final int secondary_text_disabled_material_dark = 2131100107;
    public static final int secondary_text_disabled_material_light = 2131100108;
    /**
     * statusBarColor takes 2131100111, and statusBarColor1, declared at the end, takes 2131100112
     * right after it. The next value used here is 2131100115.
     */
    public static final int statusBarColor = 2131100111;
    public static final int switch_thumb_disabled_material_dark = 2131100115;
    public static final int switch_thumb_disabled_material_light = 2131100116;
    public static final int switch_thumb_material_dark = 2131100117;
    public static final int switch_thumb_material_light = 2131100118;
    public static final int switch_thumb_normal_material_dark = 2131100119;
    public static final int switch_thumb_normal_material_light = 2131100120;
    public static final int test_mtrl_calendar_day = 2131100124;
    public static final int test_mtrl_calendar_day_selected = 2131100125;
    public static final int toolbarColor = 2131100133;
    public static final int toolbarTextColor = 2131100134;
    public static final int tooltip_background_dark = 2131100135;
    public static final int tooltip_background_light = 2131100136;
    /**
     * translucent at 2131100137 and transparent at 2131100140, declared near the end, are three
     * apart. Neither 2131100138 nor 2131100139 has a name here.
     */
    public static final int translucent = 2131100137;
    /**
     * The 25 ucrop_ names take the unbroken run 2131100152 to 2131100176, in declaration order.
     */
    public static final int ucrop_color_active_aspect_ratio = 2131100152;
    public static final int ucrop_color_active_controls_color = 2131100153;
    public static final int ucrop_color_black = 2131100154;
    public static final int ucrop_color_blaze_orange = 2131100155;
    public static final int ucrop_color_crop_background = 2131100156;
    public static final int ucrop_color_default_crop_frame = 2131100157;
    public static final int ucrop_color_default_crop_grid = 2131100158;
    public static final int ucrop_color_default_dimmed = 2131100159;
    public static final int ucrop_color_default_logo = 2131100160;
    public static final int ucrop_color_ebony_clay = 2131100161;
    public static final int ucrop_color_heather = 2131100162;
    public static final int ucrop_color_inactive_aspect_ratio = 2131100163;
    public static final int ucrop_color_inactive_controls_color = 2131100164;
    public static final int ucrop_color_progress_wheel_line = 2131100165;
    public static final int ucrop_color_statusbar = 2131100166;
    public static final int ucrop_color_toolbar = 2131100167;
    public static final int ucrop_color_toolbar_widget = 2131100168;
    public static final int ucrop_color_white = 2131100169;
    public static final int ucrop_color_widget = 2131100170;
    public static final int ucrop_color_widget_active = 2131100171;
    public static final int ucrop_color_widget_background = 2131100172;
    public static final int ucrop_color_widget_rotate_angle = 2131100173;
    public static final int ucrop_color_widget_rotate_mid_line = 2131100174;
    public static final int ucrop_color_widget_text = 2131100175;
    public static final int ucrop_scale_text_view_selector = 2131100176;
    /**
     * yellow and yellow_to_white close the rising sequence at 2131100212 and 2131100213, the
     * highest values in the class. white, declared after them, has the lower value 2131100206, so
     * the last declared field is not the largest.
     */
    public static final int yellow = 2131100212;
    public static final int yellow_to_white = 2131100213;
    /**
     * The remaining seven fields are declared out of numeric order, and values stay unique only
     * because each lands in a hole of the sorted run. The holes are 2131099718 and 2131099719
     * below black_0, 2131099797 between the crumb names, and 2131099929 after gray_78. The rest
     * are 2131100112 after statusBarColor, 2131100140 after translucent, and 2131100206 below
     * yellow.
     */
    public static final int black = 2131099718;
    public static final int blackToWhite = 2131099719;
    public static final int crumb_text_color = 2131099797;
    public static final int gray_999 = 2131099929;
    public static final int statusBarColor1 = 2131100112;
    public static final int transparent = 2131100140;
    public static final int white = 2131100206;
}
