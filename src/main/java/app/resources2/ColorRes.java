/*
 * Gives other code a flat table of public static int fields, each set by its initializer when the
 * class is first initialized, which happens on the first read of any field. Other code reads them
 * by name. No method here reads, writes or combines them. The fields are not final, so every read
 * is a runtime field access, and any code that assigns one changes what all later readers in the
 * same class loader see.
 */
package app.resources2;

/**
 * color资源id类
 */
public final class ColorRes {
    /**
     * Private and empty, so no instance can be created; with the final modifier on the class, the
     * static fields are the type's only usable members.
     */
    private ColorRes() {
    }

    /**
     * Each field here lacks final, so it is not a constant expression. It cannot serve as a switch
     * case label or an annotation value, and the compiler does not copy its value into calling
     * classes, which read whatever the field holds at run time.
     */
    public static int basic_color = 2131099706;
    /**
     * Declaration order says nothing about values. The three delete_icon fields run backwards:
     * enabled is 2131099865, disabled 2131099864 and the plain one 2131099863. No field's value
     * can be derived from a neighbour's by counting lines.
     */
    public static int delete_icon_enabled_color = 2131099865;
    public static int delete_icon_disabled_color = 2131099864;
    public static int delete_icon_color = 2131099863;
    /**
     * Being neither final nor volatile, a value assigned to any of these fields on one thread is
     * guaranteed visible on another only through some separate happens-before link, such as both
     * threads synchronizing on the same lock.
     */
    public static int opbar_normal_color = 2131100722;
    /**
     * acbar_icon_color is 2131099676, but its _press and _unable variants are 2131099686 and
     * 2131099687, ten and eleven higher. Adding a fixed offset to the base does not give a
     * variant, so each must be read by its own name.
     */
    public static int acbar_icon_color = 2131099676;
    public static int acbar_icon_color_press = 2131099686;
    public static int acbar_icon_color_unable = 2131099687;
    public static int actionbar_normal_color = 2131099690;
    public static int notification_icon_color = 2131100704;
    /**
     * The offsets differ between families as well. opbar_icon_color is 2131100712, with _press at
     * +7 (2131100719) and _unable at +8 (2131100720), against +10 and +11 for the acbar trio
     * above.
     */
    public static int opbar_icon_color = 2131100712;
    public static int opbar_icon_color_press = 2131100719;
    public static int opbar_icon_color_unable = 2131100720;
    public static int pop_folder_color = 2131101403;
    public static int sheet_dot_color = 2131101473;
    public static int bg_sketch_navi_color = 2131099710;
    public static int bg_sketch_progess_dlg = 2131099711;
    public static int dots_color = 2131099910;
    public static int list_view_todo_content_color_done = 2131099993;
    public static int curved_surface_background_clolor = 2131099854;
    public static int edit_operation_bar_color = 2131099914;
    public static int todo_item_time_clolor = 2131101521;
    public static int todo_item_content_clolor = 2131101517;
    public static int todo_item_content_done_clolor = 2131101518;

    /**
     * Hex-looking suffixes are only part of the name. color_FF000000 holds 2131099784, not the int
     * 0xFF000000 (which is -16777216), so code reading the field gets 2131099784.
     */
    public static int color_FF000000 = 2131099784;
    public static int color_FF666666 = 2131099786;
    public static int color_blue = 2131099803;
    public static int color_red = 2131099815;

    /**
     * In this block, more_popup_menu_text_color is 2131100598, far from its neighbours (2131099795
     * to 2131099814). Names sharing a theme do not share a numeric range.
     */
    public static int color_bg_more_popup_window_head = 2131099795;
    public static int color_more_popuo_window_item_text = 2131099813;
    public static int more_popup_menu_text_color = 2131100598;
    public static int color_more_popuo_window_item_text_unenabled = 2131099814;
    public static int color_bg_more_popup_window_press = 2131099796;
    public static int color_bg_popuo_window_item_line = 2131099800;

    public static int color_text_popup_window = 2131099826;

    public static int edit_view_mask_color = 2131099915;
    public static int float_button_basic_color = 2131099918;
    public static int lasso_select_color = 2131099984;
    public static int pic_delete_color = 2131101400;
    public static int loading_masking_color = 2131099994;


    public static int c_76BB40 = 2131099745;
    public static int bg_color_selector_btn = 2131099707;
    public static int ic_icon_todo_normal_color = 2131099969;
    public static int ic_show_expired_widget_color = 2131099973;
    /**
     * Although its name carries two six-digit groups, c_000000_FFFFFF holds one int, 2131099738,
     * like every field in the class. The same holds for c_FFFFFF_2D2D2D, which is 2131099759.
     */
    public static int c_000000_FFFFFF = 2131099738;
    public static int c_FFFFFF_2D2D2D = 2131099759;
    public static int note_icon_color_dark = 2131100674;
    public static int note_bg_color = 2131100655;
    public static int note_text_color = 2131100697;
    public static int note_text_color_x2 = 2131100698;
    public static int note_time_alarm_color = 2131100701;
    public static int todo_etit_background_clolor = 2131101514;
    public static int todo_etit_save_clolor = 2131101515;
    public static int remind_time_bg_color = 2131101435;
    public static int todo_item_background_clolor = 2131101516;
    public static int item_icon_disable_color = 2131099979;
    public static int todoTime_nodone_text_color = 2131101508;
    public static int todoTime_done_text_color = 2131101507;
    public static int item_sub_text_color = 2131099980;
    public static int item_black_color = 2131099978;
    public static int item_title_text_color = 2131099983;
    public static int item_text_color = 2131099981;
    public static int todo_item_hearder_clolor = 2131101520;
    public static int item_text_no_enable_color = 2131099982;
    public static int todo_et_text_color = 2131101513;
    public static int color_1fa1a1a1 = 2131099782;

    public static int xos_edit_background = 2131101588;
    /**
     * The three c_ECECEC_ fields share a prefix but are separate fields, 2131099752, 2131099753
     * and 2131099754. Picking one by suffix is left to the caller.
     */
    public static int c_ECECEC_00000000 = 2131099752;
    public static int c_ECECEC_14A1A1A1 = 2131099753;
    public static int c_ECECEC_FFFFFF = 2131099754;
    public static int c_F2f5f5f5 = 2131099755;
    public static int todo_save_add_color = 2131101522;
    public static int todo_time_add_color = 2131101524;
    public static int todo_text_add_color = 2131101523;

    public static int dashboard_recycle_delete_item_color = 2131099858;
    public static int dashboard_recycle_item_background_default = 2131099859;
    public static int record_background_default = 2131101427;
    public static int record_play_fill_color = 2131101430;
    public static int record_wave_bg = 2131101432;
    /**
     * In the ai_creation group each _press or _pressed variant is one above its base, for example
     * 2131099810 and 2131099811. The selector_ fields that follow sit in another range entirely,
     * around 2131101460.
     */
    public static int color_imv_ai_creation_type = 2131099810;
    public static int color_imv_ai_creation_type_press = 2131099811;
    public static int color_tv_ai_creation_type = 2131099830;
    public static int color_tv_ai_creation_type_press = 2131099831;
    public static int color_tv_ai_creation_operate = 2131099828;
    public static int color_tv_ai_creation_operate_pressed = 2131099829;
    public static int color_imv_ai_creation_operate = 2131099808;
    public static int color_imv_ai_creation_operate_pressed = 2131099809;
    public static int selector_imv_ai_creation_type = 2131101460;
    public static int selector_text_ai_creation_type = 2131101463;
    public static int selector_text_ai_creation_operate = 2131101462;
    public static int selector_imv_ai_creation_operate = 2131101459;
    public static int color_bg_folder_manager_header_item = 2131099793;
    public static int color_text_folder_manager_operate = 2131099820;

    public static int color_black = 2131099802;

    public static int grid_view_text_color = 2131099954;

    /**
     * The _xos and _hios fields come in pairs, for example tips_text_xos 2131101506 and
     * tips_text_hios 2131101505. Nothing in this class chooses between them, so callers name the
     * variant they want.
     */
    public static int tips_text_xos = 2131101506;
    public static int tips_bg_xos = 2131101504;
    public static int tips_text_hios = 2131101505;
    public static int tips_bg_hios = 2131101503;
    public static int os_fab_bg_color_xos = 2131100998;
    public static int os_fab_shadow_color = 2131101002;
    public static int os_fab_bg_color_hios = 2131100997;

    public static int hint_color = 2131099957;
    public static int body_color = 2131099723;
    public static int text_size_style_state = 2131101495;
    public static int color_FF232323 = 2131099785;
    public static int text_style_state = 2131101497;
    public static int font_style_piece_bg = 2131099922;
    public static int color_bg_move_note_item_rounded_selected = 2131099797;

    //主题颜色
    public static int theme_color_xos = 2131101502;
    //主题颜色
    public static int theme_color_hios = 2131101501;
    public static int theme_color_clickable = 2131101500;
    /**
     * Each float-button triple is listed as xos, hios, itel, but its values run hios, itel, xos.
     * For the pressed colour these are 2131101045, 2131101046 and 2131101047, so file order cannot
     * be used to index into the triple.
     */
    public static int os_float_button_pressed_color_xos = 2131101047;
    public static int os_float_button_pressed_color_hios = 2131101045;
    public static int os_float_button_pressed_color_itel = 2131101046;
    public static int os_float_button_shadow_color_xos = 2131101050;
    public static int os_float_button_shadow_color_hios = 2131101048;
    public static int os_float_button_shadow_color_itel = 2131101049;
    public static int os_float_button_basic_color_xos = 2131101044;
    public static int os_float_button_basic_color_hios = 2131101042;
    public static int os_float_button_basic_color_itel = 2131101043;
    public static int os_platform_basic_color_xos = 2131101176;
    public static int main_page_item_color = 2131100433;
    public static int text_style_icon_color = 2131101496;
    public static int font_style_icon_color = 2131099920;
    public static int font_style_icon_enable_color = 2131099921;
    public static int note_record_rounded_corner_color = 2131100691;
    public static int note_record_rounded_corner_color_xos = 2131100692;
    public static int note_record_rounded_wave_color = 2131100693;
    public static int os_icon_no_enable_color = 2131101110;
    /**
     * Each _for_dark and _for_light pair sits just above a base field declared elsewhere.
     * hint_color is 2131099957 while the dark and light variants are 2131099958 and 2131099959,
     * and body_color is 2131099723 with variants 2131099724 and 2131099725.
     */
    public static int hint_color_for_dark = 2131099958;
    public static int hint_color_for_light = 2131099959;
    public static int body_color_for_dark = 2131099724;
    public static int body_color_for_light = 2131099725;
    /**
     * These six opbar variants take the consecutive values 2131100713 through 2131100718: dark,
     * dark press, dark unable, then the same three for light. The base opbar_icon_color
     * (2131100712) is declared near the top.
     */
    public static int opbar_icon_color_for_dark = 2131100713;
    public static int opbar_icon_color_for_dark_press = 2131100714;
    public static int opbar_icon_color_for_dark_unable = 2131100715;
    public static int opbar_icon_color_for_light = 2131100716;
    public static int opbar_icon_color_for_light_press = 2131100717;
    public static int opbar_icon_color_for_light_unable = 2131100718;
    public static int acbar_icon_color_for_dark = 2131099677;
    public static int acbar_icon_color_for_dark_press = 2131099678;
    public static int acbar_icon_color_for_dark_unable = 2131099679;
    public static int acbar_icon_color_for_light = 2131099680;
    public static int acbar_icon_color_for_light_press = 2131099681;
    public static int acbar_icon_color_for_light_unable = 2131099682;
    public static int opbar_light_color = 2131100721;
    public static int opbar_dark_color = 2131100711;
    public static int os_text_primary_color_light = 2131101362;
    public static int hios_theme1_title_text_color = 2131099962;
    public static int hios_theme1_time_text_color = 2131099961;
    public static int xos_theme1_item_title_color = 2131101591;
    public static int xos_theme1_item_time_color = 2131101590;
    public static int hios_theme2_title_text_color = 2131099964;
    public static int hios_theme2_time_text_color = 2131099963;
    public static int xos_theme2_item_title_color = 2131101593;
    public static int xos_theme2_item_time_color = 2131101592;
    public static int hios_theme3_time_text_color = 2131099965;
    public static int grid_line_color = 2131099951;
    public static int radio_text_color = 2131101424;
    public static int radio_unselect_color = 2131101425;
    public static int note_item_todo_text_color = 2131100676;
    public static int todo_item_folder_color = 2131101519;
    public static int canvas_seek_thumb_color = 2131099771;
    public static int can_select_btn_color_normal = 2131099769;
    public static int widget_xos_text_color = 2131101585;
    public static int widget_xos_title_color = 2131101586;
    public static int widget_hios_text_color = 2131101574;
    public static int widget_hios_title_color = 2131101575;
    /**
     * The four widget theme suffixes each appear in four fields (text, title, empty text,
     * uncheck), but the word order changes. Compare widget_cyberpunk_text_color,
     * widget_title_cyberpunk and widget_empty_text_cyberpunk. A name built from one pattern will
     * not match the others, so each field must be written out exactly.
     */
    public static int widget_closeto_nature_text_color = 2131101556;
    public static int widget_light_luxury_business_text_color = 2131101577;
    public static int widget_cyberpunk_text_color = 2131101558;
    public static int widget_future_technology_text_color = 2131101566;
    public static int widget_title_closeto_nature = 2131101580;
    public static int widget_title_light_luxury_business = 2131101583;
    public static int widget_title_cyberpunk = 2131101581;
    public static int widget_title_future_technology = 2131101582;
    public static int widget_empty_text_closeto_nature = 2131101560;
    public static int widget_empty_text_light_luxury_business = 2131101563;
    public static int widget_empty_text_cyberpunk = 2131101561;
    public static int widget_empty_text_future_technology = 2131101562;
    public static int widget_xos_empty_text_color = 2131101584;
    public static int widget_hios_uncheck_color = 2131101576;
    public static int widget_xos_uncheck_color = 2131101587;
    public static int widget_closeto_nature_uncheck_color = 2131101557;
    public static int widget_light_luxury_business_uncheck_color = 2131101578;
    public static int widget_cyberpunk_uncheck_color = 2131101559;
    public static int widget_future_technology_uncheck_color = 2131101567;
    public static int widget_hios_fold_uncheck_text_color = 2131101573;
    public static int widget_hios_fold_title_color = 2131101572;
    public static int widget_hios_fold_text_color = 2131101570;
    public static int widget_hios_fold_time_color = 2131101571;
    public static int widget_hios_centerline_color = 2131101568;
    public static int widget_hios_empty_text_color = 2131101569;
    public static int radio_img_color = 2131101422;
    public static int radio_img_color_no_enable = 2131101423;
    public static int widget_fold_bg_color = 2131101564;
    public static int widget_fold_empty_text_color = 2131101565;
    public static int widget_loading_bg_color = 2131101579;
    public static int drag_stroke = 2131099911;
    /**
     * The snakbar text colour exists in three variants that are not declared together: _xos here
     * (2131100669), _itel just below (2131100668) and _hios further down (2131100667).
     */
    public static int note_excerpt_snakbar_text_color_xos = 2131100669;
    public static int note_divider_color = 2131100663;
    public static int note_excerpt_snakbar_text_color_itel = 2131100668;
    public static int hios_radio_text_selected_color = 2131099960;
    public static int xos_radio_text_selected_color = 2131101589;
    public static int dark_bg_share_color = 2131099857;
    public static int sky_bg_share_color = 2131101476;
    public static int paper_bg_share_color = 2131101395;
    public static int shadow_bg_share_color = 2131101467;
    public static int leaf_bg_share_color = 2131099985;
    public static int draw_bg_share_color = 2131099912;
    public static int note_excerpt_snakbar_text_color_hios = 2131100667;
    public static int bg_dots_color_xos = 2131099709;
    public static int bg_dots_color_hios = 2131099708;
    public static int share_bg_content_xos = 2131101469;

    public static int share_bitmap_bg = 2131101470;
    public static int note_item_content_bg_top = 2131100675;
    public static int todo_update_alarm_color_new = 2131101529;
    public static int update_alarm_color_new = 2131101535;

    public static int note_pup_bg_color = 2131100681;
    public static int share_bg_content = 2131101468;
    public static int pixel_rubber_color = 2131101402;
    public static int operation_bar_bg_color = 2131100726;
    public static int operation_bar_bg_color_white = 2131100732;
    public static int calculate_pointer_color = 2131099766;
    public static int operation_bar_bg_color_for_paper = 2131100730;
    public static int operation_bar_bg_color_for_leaf = 2131100729;
    public static int operation_bar_bg_color_for_shadow = 2131100731;
    public static int operation_bar_bg_color_for_grid = 2131100728;
    public static int operation_bar_bg_color_for_ai = 2131100727;
    public static int path_rubber_icon_bg = 2131101396;
    public static int scale_bar_scale_color = 2131101443;
    public static int scale_bar_select_color = 2131101444;
    public static int color_group_pull = 2131099806;
    public static int color_group_pull_unenabled = 2131099807;

    /**
     * The lock pattern fields take 2131099995 to 2131099999, and the sixth member,
     * lock_pattern_view_text_color (2131100000), is declared much later. A search for the prefix
     * must cover the whole class.
     */
    public static int lock_pattern_view_error_color = 2131099996;
    public static int lock_pattern_view_regular_color = 2131099997;
    public static int lock_pattern_view_regular_color_light = 2131099998;
    public static int lock_pattern_view_success_color = 2131099999;
    public static int lock_pattern_background = 2131099995;
    public static int privacy_lock_pattern_background = 2131101414;
    public static int c_ff222222 = 2131099762;

    public static int c_ff606060 = 2131099763;
    public static int pic_bounds = 2131101397;
    public static int icon_xos76_color = 2131099976;
    public static int c_23CC33 = 2131099741;
    public static int c_9DC3FF = 2131099749;
    public static int c_A1A1A1_606060 = 2131099750;

    public static int note_list_bg_color = 2131100677;
    public static int note_record_content_bg = 2131100690;
    public static int note_detail_folder_color = 2131100661;
    public static int note_detail_time_color = 2131100662;
    public static int bubble_bg_color = 2131099733;
    public static int secret_title = 2131101457;
    public static int secret_subtitle = 2131101456;
    public static int edit_note_group_bg_color = 2131099913;

    public static int bubble_pop_elevation = 2131099734;
    public static int operate_pop_elevation = 2131100725;
    public static int c_0A69FE = 2131099740;


    public static int c_33333 = 2131099742;
    public static int c_ff000000 = 2131099761;


    /**
     * The cp_ group is also split. cp_colorAccent, cp_colorPrimaryDark and cp_color_gray_dark
     * (2131099847) are declared near the end, so cp_color_gray 2131099846 and cp_color_gray_dark
     * 2131099847 are adjacent in value but far apart in the file.
     */
    public static int cp_colorPrimary = 2131099844;

    public static int cp_color_grid_item_bg = 2131099850;
    public static int cp_color_section_bg = 2131099851;
    public static int cp_color_gray = 2131099846;
    public static int cp_color_gray_light = 2131099849;
    public static int cp_color_gray_deep = 2131099848;

    public static int select_layout_bg_color = 2131101458;
    public static int delete_note_layout_color = 2131099866;
    public static int delete_note_layout_dark_color = 2131099867;
    public static int lock_pattern_view_text_color = 2131100000;
    public static int operate_pop_bg = 2131100724;

    public static int operate_bar_bg = 2131100723;
    public static int dashboard_title_text_color = 2131099860;
    public static int note_empty_page_bg = 2131100666;
    public static int check_box_select_fill_color = 2131099777;
    public static int check_box_not_select_fill_color = 2131099776;
    public static int color_text_skip = 2131099827;
    public static int color_text_note_name = 2131099825;
    public static int color_text_language = 2131099822;
    public static int note_ic_icon_delete_color = 2131100673;
    public static int gird_bg_color = 2131099932;
    public static int share_text_title_clolor = 2131101472;
    public static int pw_delete_pop_color = 2131101419;
    public static int color_text_folder_count = 2131099819;

    public static int color_text_ai_creation = 2131099818;

    public static int color_text_language_label = 2131099823;
    public static int color_text_language_unenabled = 2131099824;
    public static int rubber_pop_bg = 2131101441;
    public static int rubber_pop_icon_color = 2131101442;
    public static int create_time_color = 2131099852;
    public static int color_bg_new_build_folder_sheet_dialog = 2131099799;
    public static int color_bg_move_note_item_rounded_unselected = 2131099798;
    public static int search_enabled_bg_color = 2131101449;
    public static int search_bg_color = 2131101446;
    public static int color_text_headline = 2131099821;
    public static int search_hint_color = 2131101450;
    public static int color_bg_folder_manager_activity = 2131099792;
    public static int note_folder_color = 2131100670;
    public static int note_folder_item_text = 2131100671;

    public static int color_bg_edt_note_name = 2131099791;

    public static int note_history_list_item_bg_color = 2131100672;
    public static int color_bg_update_todo = 2131099801;
    public static int broad_color = 2131099732;
    public static int note_new_and_edit_background = 2131100679;

    public static int search_disabled_bg_color = 2131101447;
    public static int search_disabled_text_color = 2131101448;
    public static int search_hint_text_color = 2131101451;

    public static int selector_text_enable_click = 2131101464;
    public static int selector_tv_language_color = 2131101466;
    public static int selector_text_press_color = 2131101465;
    public static int selector_imv_language_color = 2131101461;


    /**
     * The x1 to x4 radio fields are 2131100686 to 2131100689, and h1 and h2 are 2131100683 and
     * 2131100684. The h3 field (2131100685) comes after note_text_link_color rather than with h1
     * and h2.
     */
    public static int note_radio_button_color_x1 = 2131100686;
    public static int note_radio_button_color_x2 = 2131100687;
    public static int note_radio_button_color_x3 = 2131100688;
    public static int note_radio_button_color_x4 = 2131100689;

    public static int note_radio_button_color_h1 = 2131100683;
    public static int note_radio_button_color_h2 = 2131100684;


    public static int note_text_link_color = 2131100700;

    public static int note_radio_button_color_h3 = 2131100685;
    public static int todo_time_normal_color = 2131101526;
    public static int todo_time_done_color = 2131101525;
    public static int todo_time_normal_widget_color = 2131101527;

    public static int ic_show_expired_select_color = 2131099970;
    public static int ic_show_expired_text_disable = 2131099971;
    public static int ic_alarm_xos_todo_76 = 2131099968;
    public static int ic_show_expired_text_enbale = 2131099972;
    public static int ic_widget_hios_add_fold_top = 2131099974;
    public static int note_text_color_x2_hint = 2131100699;
    public static int note_btn_img_color = 2131100656;
    public static int curved_surface_tab_background_clolor = 2131099856;

    public static int tab_text_unselected_clolor = 2131101485;
    /**
     * Within this trio the values do not follow declaration order: default is 2131099712, light
     * 2131099714, and the last-declared drak 2131099713.
     */
    public static int big_list_card_todo_default = 2131099712;
    public static int big_list_card_todo_light = 2131099714;
    public static int big_list_card_todo_drak = 2131099713;
    public static int grid_list_card_content_light = 2131099953;
    public static int grid_list_card_content_drak = 2131099952;

    /**
     * From here to the last field, fields are declared in name order and each value is higher than
     * the one before, running from 2131099683 to 2131101534. In the earlier blocks neither kind of
     * order holds.
     */
    public static int acbar_icon_color_for_sky = 2131099683;
    public static int acbar_icon_color_for_sky_press = 2131099684;
    public static int acbar_icon_color_for_sky_unable = 2131099685;
    public static int add_shadow_color = 2131099691;
    public static int appwidget_dialog_sub_title_color = 2131099695;
    public static int appwidget_dialog_title_color = 2131099696;
    public static int appwidget_preview_description_color = 2131099697;
    public static int appwidget_preview_item_bg_color = 2131099698;
    public static int appwidget_preview_title_color = 2131099699;
    public static int c_01C7FC = 2131099739;
    public static int c_4c222222 = 2131099743;
    public static int c_4c606060 = 2131099744;
    public static int c_7f000000 = 2131099746;
    public static int c_7f222222 = 2131099747;
    public static int c_99000000 = 2131099748;
    public static int c_EBA632 = 2131099751;
    public static int c_FCC700 = 2131099756;
    public static int c_FEB43F = 2131099757;
    public static int c_FFE880 = 2131099758;
    public static int c_black = 2131099760;
    public static int c_fff5f5f5 = 2131099764;
    public static int c_white = 2131099765;
    public static int canvas_guide_text_color = 2131099770;
    /**
     * These _d and _l fields are one and two above check_box_select_fill_color (2131099777), which
     * is declared in an earlier block.
     */
    public static int check_box_select_fill_color_d = 2131099778;
    public static int check_box_select_fill_color_l = 2131099779;
    public static int color_bg_ai_creation_guide = 2131099787;
    public static int color_bg_ai_creation_line = 2131099788;
    public static int color_bg_ai_creation_type_item = 2131099789;
    public static int color_bg_ai_creation_type_item_press = 2131099790;
    public static int color_bg_guide_nav = 2131099794;
    public static int cp_colorAccent = 2131099843;
    public static int cp_colorPrimaryDark = 2131099845;
    public static int cp_color_gray_dark = 2131099847;
    public static int curved_delete_note_layout_dark_color = 2131099853;
    public static int curved_surface_item_background_clolor = 2131099855;
    public static int delete_btn_alert_color = 2131099861;
    public static int delete_color = 2131099862;
    public static int font_normal = 2131099919;
    public static int new_hios_note_bg_color = 2131100654;
    public static int note_dark_icon_toggle_color = 2131100657;
    public static int note_dark_icon_toggle_disabled_color = 2131100658;
    public static int note_dark_icon_toggle_press_color = 2131100659;
    public static int note_delete_color = 2131100660;
    public static int note_embedding_select_bg = 2131100664;
    public static int note_embedding_unselect_bg = 2131100665;
    public static int note_list_thumbnail_frame = 2131100678;
    public static int note_pen_strokes_bg_color = 2131100680;
    public static int note_radio_btn_text_color_disable = 2131100682;
    public static int note_remind_time_color = 2131100694;
    public static int note_search_color = 2131100695;
    public static int note_search_delete_color = 2131100696;
    public static int os_dialog_divider_color = 2131100982;
    public static int paint_layout_bg_color = 2131101393;
    public static int paint_layout_bg_color_light = 2131101394;
    public static int pic_bounds_delete = 2131101398;
    public static int pic_state_color = 2131101401;
    public static int recent_lock_mask = 2131101426;
    public static int record_bg_end_color = 2131101428;
    public static int record_light_color = 2131101429;
    public static int share_text_content_clolor = 2131101471;
    /**
     * The same base-elsewhere pattern appears again: sheet_dot_color_d and sheet_dot_color_l are
     * 2131101474 and 2131101475, while sheet_dot_color (2131101473) is declared near the top.
     */
    public static int sheet_dot_color_d = 2131101474;
    public static int sheet_dot_color_l = 2131101475;
    public static int test = 2131101488;
    public static int textColorPrimary = 2131101492;
    public static int textColorSeconday = 2131101493;
    public static int theme1_time_text_color = 2131101498;
    public static int theme1_title_text_color = 2131101499;
    public static int todo_content_color_done_dark = 2131101509;
    public static int todo_content_color_done_light = 2131101510;
    public static int todo_content_color_undone_dark = 2131101511;
    public static int todo_content_color_undone_light = 2131101512;
    public static int todo_update_alarm_color = 2131101528;
    public static int transparent_background = 2131101533;
    public static int transparent_color_60 = 2131101534;
}
