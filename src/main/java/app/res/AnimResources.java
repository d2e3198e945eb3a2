/*
 * Maps animation, animator and interpolator names to int resource ids through public static
 * fields, so callers read AnimResources.name instead of writing the number. The fields are not
 * final, so they are not compile-time constants. Their values are read at run time, they cannot be
 * used as switch case labels, and assigning to one changes the value every later reader sees. The
 * class has no behaviour and no shared state other than these fields, so no call order applies.
 */
package app.res;

/**
 * Marked final and given only a private constructor, so it serves as a static namespace. Code
 * reaches every member through the class name.
 */
public final class AnimResources {
    /**
     * Declared first but holds 2130772008, higher than the abc_ and btn_ values after it.
     * Declaration order does not follow numeric order, so look entries up by name, never by
     * position.
     */
    public static int fragment_fast_out_extra_slow_in = 2130772008;

    /**
     * At 2130771968 this is the smallest value in the class. The abc_ entries then rise by exactly
     * one per field, ending at abc_tooltip_exit with 2130771979.
     */
    public static int abc_fade_in = 2130771968;

    public static int abc_fade_out = 2130771969;

    public static int abc_grow_fade_in_from_bottom = 2130771970;

    public static int abc_popup_enter = 2130771971;

    public static int abc_popup_exit = 2130771972;

    public static int abc_shrink_fade_out_from_bottom = 2130771973;

    public static int abc_slide_in_bottom = 2130771974;

    public static int abc_slide_in_top = 2130771975;

    public static int abc_slide_out_bottom = 2130771976;

    public static int abc_slide_out_top = 2130771977;

    public static int abc_tooltip_enter = 2130771978;

    public static int abc_tooltip_exit = 2130771979;

    /**
     * The btn_ entries continue without a gap from abc_tooltip_exit, running from 2130771980 to
     * btn_radio_to_on_mtrl_ring_outer_path_animation at 2130771991.
     */
    public static int btn_checkbox_to_checked_box_inner_merged_animation = 2130771980;

    public static int btn_checkbox_to_checked_box_outer_merged_animation = 2130771981;

    public static int btn_checkbox_to_checked_icon_null_animation = 2130771982;

    public static int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771983;

    public static int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771984;

    public static int btn_checkbox_to_unchecked_icon_null_animation = 2130771985;

    public static int btn_radio_to_off_mtrl_dot_group_animation = 2130771986;

    public static int btn_radio_to_off_mtrl_ring_outer_animation = 2130771987;

    public static int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771988;

    public static int btn_radio_to_on_mtrl_dot_group_animation = 2130771989;

    public static int btn_radio_to_on_mtrl_ring_outer_animation = 2130771990;

    public static int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771991;

    /**
     * The values jump from 2130771991 to 2130772002 here, so the ids are not contiguous. Code must
     * not derive one id from another by adding an offset. For example, 2130771991 + 1 is not the
     * id of design_bottom_sheet_slide_in.
     */
    public static int design_bottom_sheet_slide_in = 2130772002;

    public static int design_bottom_sheet_slide_out = 2130772003;

    public static int design_snackbar_in = 2130772004;

    public static int design_snackbar_out = 2130772005;

    /**
     * The three mtrl_ entries take 2130772021 to 2130772023 in declaration order, with 2130772024
     * unassigned before the os_ block.
     */
    public static int mtrl_bottom_sheet_slide_in = 2130772021;

    public static int mtrl_bottom_sheet_slide_out = 2130772022;

    public static int mtrl_card_lowers_interpolator = 2130772023;

    /**
     * From here the os_ entries rise by one per field in declaration order. The run goes from
     * 2130772025 up to os_page_change_alpha_out_interpolator at 2130772079, which is 55
     * consecutive values. For example, os_damping_collapse, eighteen fields later, is 2130772025 +
     * 18 = 2130772043.
     */
    public static int os_alert_dialog_enter_anim = 2130772025;

    public static int os_alert_dialog_enter_fold_anim = 2130772026;

    public static int os_alert_dialog_exit_anim = 2130772027;

    public static int os_alert_dialog_exit_fold_anim = 2130772028;

    public static int os_btn_checkbox_to_checked_box_inner_merged_animation = 2130772029;

    public static int os_btn_checkbox_to_checked_box_outer_merged_animation = 2130772030;

    public static int os_btn_checkbox_to_checked_icon_null_animation = 2130772031;

    public static int os_btn_checkbox_to_unchecked_box_inner_merged_animation = 2130772032;

    public static int os_btn_checkbox_to_unchecked_check_path_merged_animation = 2130772033;

    public static int os_btn_checkbox_to_unchecked_icon_null_animation = 2130772034;

    public static int os_checkbox_checked_to_unchecked_gray_path = 2130772035;

    public static int os_checkbox_checked_to_unchecked_inner_animation = 2130772036;

    public static int os_checkbox_checked_to_unchecked_path_animation = 2130772037;

    public static int os_checkbox_unchecked_to_checked_gray_circle_animation = 2130772038;

    public static int os_checkbox_unchecked_to_checked_out_merged = 2130772039;

    public static int os_checkbox_unchecked_to_checked_path_animation = 2130772040;

    public static int os_checkbox_unchecked_to_checked_path_animation_inner_fordark = 2130772041;

    public static int os_checkbox_unchecked_to_unchecked_gray_path_animation = 2130772042;

    public static int os_damping_collapse = 2130772043;

    public static int os_dialog_enter_material = 2130772044;

    public static int os_dialog_exit_material = 2130772045;

    public static int os_foot_bar_arrow_to_point_anim0 = 2130772046;

    public static int os_foot_bar_arrow_to_point_anim1 = 2130772047;

    public static int os_foot_bar_arrow_to_point_anim2 = 2130772048;

    public static int os_foot_bar_point_to_arrow_anim0 = 2130772049;

    public static int os_foot_bar_point_to_arrow_anim1 = 2130772050;

    public static int os_foot_bar_point_to_arrow_anim2 = 2130772051;

    public static int os_footer_menu_enter = 2130772052;

    public static int os_footer_menu_exit = 2130772053;

    public static int os_input_dialog_enter_anim = 2130772054;

    public static int os_input_dialog_exit_anim = 2130772055;

    public static int os_interpolator_dialog_enter_translate = 2130772056;

    public static int os_interpolator_dialog_enter_translate_bounce = 2130772057;

    public static int os_interpolator_dialog_exit = 2130772058;

    public static int os_interpolator_dialog_hide = 2130772059;

    public static int os_interpolator_dialog_input_enter_alpha = 2130772060;

    public static int os_interpolator_dialog_input_enter_scale = 2130772061;

    public static int os_interpolator_dialog_input_exit_alpha = 2130772062;

    public static int os_interpolator_dialog_input_exit_scale = 2130772063;

    public static int os_interpolator_dialog_show = 2130772064;

    public static int os_interpolator_ease_in_quad_out_curve1 = 2130772065;

    public static int os_interpolator_liv_item_collapse = 2130772066;

    public static int os_interpolator_popup_hide = 2130772067;

    public static int os_interpolator_popup_hide_alpha = 2130772068;

    public static int os_interpolator_popup_show = 2130772069;

    public static int os_interpolator_popup_show_bounce = 2130772070;

    public static int os_interpolator_sharp_curve = 2130772071;

    public static int os_out_activity_close_enter = 2130772072;

    public static int os_out_activity_close_exit = 2130772073;

    public static int os_out_activity_open_enter = 2130772074;

    public static int os_out_activity_open_exit = 2130772075;

    public static int os_page_change_alpha_in = 2130772076;

    public static int os_page_change_alpha_in_interpolator = 2130772077;

    public static int os_page_change_alpha_out = 2130772078;

    public static int os_page_change_alpha_out_interpolator = 2130772079;

    /**
     * The popup show/hide pairs break value order. The show variants hold 2130772088 to 2130772091
     * and the hide variants hold 2130772084 to 2130772087, yet each show is declared before its
     * hide. Nothing here takes 2130772080 to 2130772083.
     */
    public static int os_popup_show_anim = 2130772088;

    public static int os_popup_hide_anim = 2130772084;

    public static int os_popup_show_anim_normal = 2130772091;

    public static int os_popup_hide_anim_normal = 2130772087;

    public static int os_popup_show_anim_foot = 2130772089;

    public static int os_popup_hide_anim_foot = 2130772085;

    public static int os_popup_show_anim_foot_normal = 2130772090;

    public static int os_popup_hide_anim_foot_normal = 2130772086;

    /**
     * The +1 run resumes at 2130772092 and continues in declaration order through
     * os_trim_start_interpolator at 2130772106. For example, os_toast_enter, eleven fields later,
     * is 2130772103.
     */
    public static int os_popup_tip_interpolator = 2130772092;

    public static int os_progress_indeterminate_anim = 2130772093;

    public static int os_progress_indeterminate_horizontal_rect1 = 2130772094;

    public static int os_progress_indeterminate_horizontal_rect1_scalex = 2130772095;

    public static int os_progress_indeterminate_horizontal_rect1_translatex = 2130772096;

    public static int os_progress_indeterminate_horizontal_rect2 = 2130772097;

    public static int os_progress_indeterminate_horizontal_rect2_scalex = 2130772098;

    public static int os_progress_indeterminate_horizontal_rect2_translatex = 2130772099;

    public static int os_progress_indeterminate_rotation = 2130772100;

    public static int os_radio_animator_checked_to_unchecked = 2130772101;

    public static int os_radio_animator_unchecked_to_checked = 2130772102;

    public static int os_toast_enter = 2130772103;

    public static int os_toast_exit = 2130772104;

    public static int os_trim_end_interpolator = 2130772105;

    public static int os_trim_start_interpolator = 2130772106;

    /**
     * The private constructor stops other classes from creating instances. It does nothing else.
     */
    private AnimResources() {}
}
