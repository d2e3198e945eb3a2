/*
 * Maps named keys to int identifiers, one public static field per key, with no methods to look
 * them up or compute them. Other code reads a field such as DimenIds.common_margin directly by
 * name, and nothing in this class turns an identifier into any other value. Every field gets its
 * value once, when the class is initialized. Because no field is final, an assignment anywhere in
 * the program changes what every later reader sees. The class cannot be instantiated, so its only
 * state is these static fields.
 */
package app.resources2;

/**
 * Declared final, so no subclass can add fields under this type; with the private constructor at
 * the end, the class serves only as a namespace for the static ints.
 */
public final class DimenIds {
    /**
     * These fields are not final, so they are not compile-time constants. The compiler does not
     * copy their values into the classes that read them; each read loads the field at run time.
     * For the same reason none of them can be used as a case label in a switch statement, which
     * needs a constant expression.
     */
    public static int action_bar_height = 2131165265;
    public static int action_bar_icon_margin_end = 2131165266;
    public static int actionbar_height = 2131165267;
    public static int add_button_size = 2131165268;
    public static int ai_bg_item_corner = 2131165269;
    public static int ai_bg_item_height = 2131165270;
    public static int ai_bg_item_image_corner = 2131165271;
    public static int ai_bg_item_margin_left_right = 2131165272;
    public static int ai_bg_item_margin_top_bottom = 2131165273;
    public static int ai_bg_item_select_border = 2131165274;
    public static int ai_bg_item_width = 2131165275;
    public static int ai_grid_width = 2131165276;
    /**
     * ai_grid_width has two suffixed siblings, _fold_inmulti and _fold_inthuback, each with its
     * own value (2131165276 to 2131165278). grid_width repeats the same three-way split further
     * down with unrelated values (2131165492 to 2131165494). The ai_ set and the plain set
     * therefore cannot be mapped onto each other by adding a fixed offset.
     */
    public static int ai_grid_width_fold_inmulti = 2131165277;
    public static int ai_grid_width_fold_inthuback = 2131165278;
    public static int ai_paint_layout_height = 2131165279;
    public static int ai_pen_translation_y = 2131165280;
    public static int alarm_time_size = 2131165281;
    public static int anctionbar_popup_window_offsety = 2131165282;
    /**
     * Values rise strictly from one declaration to the next, so no two names share an int. They
     * are not contiguous, though: anctionbar_popup_window_offsety is 2131165282 and
     * big_card_bg_width is 2131165289, a step of 7. An identifier must never be derived by adding
     * an offset to a neighbour's value; always read the named field.
     */
    public static int big_card_bg_width = 2131165289;
    public static int big_card_pic_padding_top = 2131165290;
    public static int big_card_text_content_padding = 2131165291;
    public static int big_card_text_content_padding_top = 2131165292;
    public static int bottom_panel_drag_img_height = 2131165299;
    public static int bottom_panel_drag_img_width = 2131165300;
    public static int bottom_panel_drag_rect = 2131165301;
    public static int bubble_popup_elevation = 2131165313;
    public static int canvas_action_top = 2131165319;
    public static int canvas_drag_slop = 2131165320;
    public static int canvas_pic_min_height = 2131165321;
    public static int canvas_pic_min_width = 2131165322;
    public static int color_picker_stroke_width = 2131165328;
    public static int common_margin = 2131165329;
    public static int common_padding = 2131165330;
    public static int content_text_min_height = 2131165338;
    public static int content_text_size = 2131165339;
    public static int cp_default_padding = 2131165340;
    public static int cp_grid_item_space = 2131165341;
    public static int cp_index_bar_text_size = 2131165342;
    public static int cp_index_bar_width = 2131165343;
    public static int cp_section_height = 2131165344;
    public static int cp_section_text_size = 2131165345;
    public static int create_time_size = 2131165346;
    public static int dashboard_add_button_margin = 2131165347;
    public static int dashboard_add_button_margin_bottom = 2131165348;
    public static int dashboard_add_button_margin_right = 2131165349;
    public static int dashboard_delete_button_background_height = 2131165350;
    public static int dashboard_delete_button_background_height_gesture = 2131165351;
    public static int dashboard_empty_image_height = 2131165352;
    public static int dashboard_empty_image_margin_top = 2131165353;
    public static int dashboard_empty_image_width = 2131165354;
    public static int dashboard_empty_search_margin_top = 2131165355;
    public static int dashboard_empty_text_margin_top = 2131165356;
    public static int dashboard_recycle_horizontal_margin = 2131165357;
    /**
     * Names ending in _hios and _xos come in pairs with adjacent values, here 2131165358 and
     * 2131165359. Nothing in this class selects between them, so a caller has to pick the suffix
     * itself.
     */
    public static int dashboard_recycle_item_horizontal_margin_hios = 2131165358;
    public static int dashboard_recycle_item_horizontal_margin_xos = 2131165359;
    public static int dashboard_recycle_item_image_margin_top = 2131165360;
    public static int dashboard_recycle_item_margin = 2131165361;
    public static int dashboard_recycle_item_thumbnail_radius = 2131165362;
    public static int dashboard_recycle_item_thumbnail_size = 2131165363;
    public static int dashboard_recycle_item_time_margin_top = 2131165364;
    public static int dashboard_recycle_item_time_text_size = 2131165365;
    public static int dashboard_recycle_item_title_body_size = 2131165366;
    public static int dashboard_recycle_item_title_text_size = 2131165367;
    public static int dashboard_recycle_item_vertical_margin = 2131165368;
    public static int dashboard_recycler_view_height = 2131165369;
    public static int dashboard_recycler_view_padding_bottom = 2131165370;
    public static int default_size = 2131165372;
    public static int desc_margin_left_or_right = 2131165373;
    public static int design_snackbar_background_corner_radius = 2131165408;
    public static int design_snackbar_elevation = 2131165409;
    /**
     * The digits in dimen_24, dimen_40 and dimen_6 belong only to the names. Their values are
     * consecutive (2131165424, 2131165425, 2131165426) and have no arithmetic link to 24, 40 or 6.
     */
    public static int dimen_24 = 2131165424;
    public static int dimen_40 = 2131165425;
    public static int dimen_6 = 2131165426;
    public static int dots_margin = 2131165430;
    public static int dots_size = 2131165431;
    public static int drag_shadow_size = 2131165432;
    public static int drag_stroke_width = 2131165433;
    public static int drop_icon_size = 2131165435;
    public static int drop_num_padding = 2131165436;
    public static int drop_padding = 2131165437;
    public static int drop_shadow_corner_size = 2131165438;
    public static int drop_text_height = 2131165439;
    public static int edit_canvas_border_delete_width = 2131165440;
    public static int edit_canvas_border_width = 2131165441;
    public static int edit_canvas_bottom_padding = 2131165442;
    public static int edit_canvas_height_slop = 2131165443;
    public static int edit_canvas_min_height = 2131165444;
    public static int edit_create_time_height = 2131165446;
    public static int edit_mind_time_height = 2131165447;
    public static int fold_app_widget_maxwidth = 2131165458;
    public static int fold_app_widget_minheight = 2131165459;
    public static int fold_app_widget_minwidth = 2131165460;
    public static int fold_todo_top_margin = 2131165470;
    public static int fold_unfold_sreen_fullwidth = 2131165471;
    public static int folderGuide_factor_x = 2131165477;
    public static int folderGuide_factor_y = 2131165478;
    public static int folder_text_min_width = 2131165479;
    public static int function_popwin_width_for_pic = 2131165484;
    /**
     * gesture_landscape is 2131165486 and gesture_normal is 2131165488, so 2131165487 has no name
     * here. A lookup that scans these fields for a given int finds nothing for such a gap value.
     */
    public static int gesture_landscape = 2131165486;
    public static int gesture_normal = 2131165488;
    public static int gesture_portrait = 2131165489;
    public static int grid_margin = 2131165490;
    public static int grid_size = 2131165491;
    public static int grid_width = 2131165492;
    public static int grid_width_fold_inmulti = 2131165493;
    public static int grid_width_fold_inthuback = 2131165494;
    public static int guide_triangle_margin_end = 2131165495;
    public static int history_list_item_height = 2131165506;
    public static int history_list_item_margin_bottom = 2131165507;
    public static int history_list_item_margin_horizontal = 2131165508;
    public static int history_list_text_size = 2131165509;
    public static int indicator_margin_left = 2131165510;
    public static int indicator_margin_top = 2131165511;
    public static int insert_margin_bottom = 2131165512;
    public static int insert_margin_top = 2131165513;
    public static int last_canvas_min_height = 2131165526;
    public static int lattice_selected_margin_end = 2131165527;
    public static int lattice_selected_margin_start = 2131165528;
    public static int lattice_unselected_margin_end = 2131165529;
    public static int lattice_unselected_margin_start = 2131165530;
    public static int line_margin_top_or_bottom = 2131165534;
    public static int lock_pattern_dot_line_width = 2131165537;
    public static int lock_pattern_dot_size = 2131165538;
    /**
     * The value jumps from 2131165538 on the previous line to 2131165921 here, and again to
     * 2131166165 at new_edit_note_bottombar_height. None of the ints in between belongs to a name
     * in this class.
     */
    public static int main_collapsing_height = 2131165921;
    public static int main_collapsing_min_height = 2131165922;
    public static int margin_start_end = 2131165930;
    public static int new_edit_note_bottombar_height = 2131166165;
    public static int new_hios_note_bg_corner = 2131166166;
    public static int new_xos_note_bg_corner = 2131166167;
    public static int note_canvas_popup_elevation = 2131166168;
    public static int note_category_padding = 2131166169;
    public static int note_close_margin = 2131166170;
    public static int note_content_margin_start_hios = 2131166171;
    public static int note_content_margin_start_xos = 2131166172;
    public static int note_defalut_keyborder_height = 2131166173;
    public static int note_delete_margin_start_end = 2131166174;
    public static int note_edit_content_margin_end = 2131166175;
    public static int note_edit_content_margin_start = 2131166176;
    public static int note_edit_content_margin_top_and_bottom = 2131166177;
    public static int note_edit_content_padding_bottom = 2131166178;
    public static int note_empty_height = 2131166179;
    public static int note_folder_offset_rtl = 2131166180;
    public static int note_folder_title_min_width = 2131166181;
    public static int note_grid_bg_margin_start = 2131166182;
    public static int note_grid_list_radius = 2131166183;
    public static int note_layout_min_height = 2131166184;
    public static int note_layout_min_height_for_grid = 2131166185;
    public static int note_list_bg_radius = 2131166186;
    public static int note_list_divider_width = 2131166187;
    public static int note_list_folder_name_min_width = 2131166188;
    /**
     * Another _hios/_xos pair with adjacent values (2131166189 and 2131166190); like the others,
     * the choice between the two is left to the caller.
     */
    public static int note_list_thumbnail_radius_hios = 2131166189;
    public static int note_list_thumbnail_radius_xos = 2131166190;
    public static int note_photo_edit_padding_bottom = 2131166191;
    public static int note_photo_edit_padding_top = 2131166192;
    public static int note_text_border_width = 2131166193;
    public static int note_text_share_content = 2131166194;
    public static int note_text_share_title = 2131166195;
    public static int note_title_collapse_max_width = 2131166196;
    public static int note_title_expand_max_width = 2131166197;
    public static int notes_folder_height = 2131166198;
    public static int notes_group_max_width = 2131166199;
    public static int notes_group_max_width_embedding = 2131166200;
    public static int notes_group_max_width_pop = 2131166201;
    public static int notes_setting_margin_landscape = 2131166202;
    public static int notes_setting_margin_portrait = 2131166203;
    public static int ocr_extract_margin_end = 2131166270;
    public static int ocr_icon_height = 2131166272;
    public static int ocr_icon_width = 2131166273;
    public static int ocr_layout_bottom_margin = 2131166274;
    public static int operation_bar_height = 2131166285;
    public static int operation_bar_padding_start_end = 2131166286;
    /**
     * The value jumps again here, from 2131166286 at operation_bar_padding_start_end to
     * 2131166870. The declaration order still matches numeric order, so a new entry has to be
     * inserted at the position its value dictates for the table to stay sorted.
     */
    public static int os_waterfall_display_left_edge_size = 2131166870;
    public static int padding_title_body = 2131166874;
    public static int padding_title_h1 = 2131166875;
    public static int padding_title_h2 = 2131166876;
    public static int padding_title_h3 = 2131166877;
    public static int padding_title_h4 = 2131166878;
    public static int paint_flat_margin_start_end = 2131166879;
    public static int paint_layout_height = 2131166880;
    public static int paint_margin_start_end = 2131166881;
    public static int paint_pen_padding = 2131166882;
    public static int pattern_view_size = 2131166883;
    public static int pen_translation_y = 2131166884;
    public static int pic_width = 2131166886;
    public static int picture_canvas_layout_padding_bottom = 2131166905;
    public static int picture_canvas_layout_padding_top = 2131166906;
    public static int popup_window_item_image_margin_end = 2131166907;
    public static int popup_window_item_min_height = 2131166908;
    public static int popup_window_item_padding_end = 2131166909;
    public static int popup_window_item_padding_start = 2131166910;
    public static int popup_window_min_width = 2131166911;
    public static int popup_window_min_width_for_list = 2131166912;
    public static int popup_window_min_width_for_list_style = 2131166913;
    public static int privacy_lock_pattern_dot_size_activated = 2131166924;
    public static int record_layout_margin = 2131166929;
    public static int record_layout_padding_bottom = 2131166930;
    public static int record_layout_padding_top = 2131166931;
    public static int recycle_last_item_bottom_padding = 2131166932;
    public static int recycle_margin_bottom = 2131166933;
    public static int remind_time_bg_radius = 2131166934;
    public static int remind_time_image_margin = 2131166935;
    public static int remind_time_image_width_height = 2131166936;
    public static int remind_time_layout_margin_start_end = 2131166937;
    public static int remind_time_layout_margin_top_bottom = 2131166938;
    public static int remind_time_text_margin_start_end = 2131166939;
    public static int richtexteditor_padding_top = 2131166940;
    public static int ring_view_default_size = 2131166941;
    public static int ring_width = 2131166942;
    public static int round_image_padding = 2131166943;
    public static int rounded_corner_radius = 2131166944;
    public static int rubber_offset_x = 2131166947;
    public static int screen_size_big = 2131166949;
    public static int screen_size_small = 2131166950;
    public static int scroll_slop = 2131166951;
    public static int scroll_view_intercept_slop = 2131166952;
    public static int search_view_height = 2131166953;
    public static int see_all_view_default_height = 2131166954;
    public static int see_all_view_max_height = 2131166955;
    public static int select_folder_offset = 2131166956;
    public static int select_folder_pop_line_margin = 2131166957;
    public static int select_folder_pop_margin_top = 2131166958;
    public static int select_paint_stroke_width = 2131166959;
    public static int select_rect_radius = 2131166960;
    public static int set_time_button_max_width = 2131166961;
    public static int share_app_icon_height = 2131166964;
    public static int share_app_icon_margin_left_right = 2131166965;
    public static int share_app_icon_margin_top_bottom = 2131166966;
    public static int share_app_icon_width = 2131166967;
    public static int share_as_image_radius_xos = 2131166968;
    public static int share_has_title_richtexteditor_padding_top = 2131166969;
    public static int share_item_padding_left_right = 2131166970;
    public static int share_layout_padding_bottom = 2131166971;
    public static int share_layout_padding_left_right_horizontal_screen = 2131166972;
    public static int share_layout_padding_left_right_normal_screen = 2131166973;
    public static int share_layout_padding_left_right_vertical_screen = 2131166974;
    public static int share_layout_padding_top = 2131166975;
    public static int share_without_title_richtexteditor_padding_top = 2131166976;
    public static int small_card_content_margin_start = 2131166977;
    public static int strokes_bg_radius = 2131166982;
    public static int strokes_item_margin = 2131166983;
    public static int strokes_view_default_size = 2131166984;
    public static int style_ai_creationlist_popup_window_offsetx = 2131166985;
    /**
     * The _is_rtl variant is a separate identifier, one above its plain sibling (2131166986
     * against 2131166985). No code here picks between the two.
     */
    public static int style_ai_creationlist_popup_window_offsetx_is_rtl = 2131166986;
    public static int style_list_popup_window_offsetx = 2131166987;
    public static int text_color_item_margin = 2131166992;
    public static int text_color_piece_padding = 2131166993;
    public static int text_color_recycler_width = 2131166994;
    public static int text_from_below_height = 2131166996;
    /**
     * text_from_below_height, text_from_below_height2 and text_from_below_height_nowatermark hold
     * three distinct values (2131166996 to 2131166998). The trailing 2 is part of the name only.
     */
    public static int text_from_below_height2 = 2131166997;
    public static int text_from_below_height_nowatermark = 2131166998;
    public static int text_insert_size = 2131167000;
    public static int text_share_size = 2131167003;
    public static int text_size_item_min_width = 2131167004;
    public static int text_size_item_min_width_folder = 2131167005;
    public static int thumbnail_size = 2131167007;
    public static int time_margin_bottom = 2131167008;
    public static int time_margin_top = 2131167009;
    public static int title_margin_start = 2131167015;
    public static int title_text_size = 2131167016;
    public static int todo_check_layout_width_hios = 2131167017;
    public static int todo_check_layout_width_xos = 2131167018;
    public static int todo_item_head_margin_top_hios = 2131167019;
    public static int todo_item_head_margin_top_xos = 2131167020;
    public static int todo_list_bottom_margin = 2131167021;
    public static int todo_list_bottom_margin_no_navigation = 2131167022;
    public static int todo_list_folder_margin_top = 2131167023;
    public static int todo_list_margin_top = 2131167024;
    public static int todo_list_padding_bottom = 2131167025;
    public static int todo_menu_padding = 2131167026;
    public static int toolbar_when_select_padding = 2131167027;
    public static int view_left_right_margin = 2131167065;
    public static int widget_addnew_fold_padding_bottom = 2131167066;
    public static int widget_addnew_fold_padding_top = 2131167067;
    public static int widget_addnew_padding_bottom = 2131167068;
    public static int widget_addnew_padding_end = 2131167069;
    public static int widget_addnew_padding_start = 2131167070;
    public static int widget_addnew_padding_top = 2131167071;
    public static int widget_bg_default_left_five_padding = 2131167072;
    public static int widget_bg_default_left_four_padding = 2131167073;
    public static int widget_checkbox_padding_right = 2131167074;
    public static int widget_checkbox_padding_start = 2131167075;
    public static int widget_checkbox_padding_top = 2131167076;
    public static int widget_default_padding = 2131167077;
    public static int widget_elegant_title_size = 2131167078;
    /**
     * The widget_list_margin_ fields come in _hios, _xos and _fold flavours with separate values,
     * for example 2131167079 to 2131167081 for the bottom margins. A caller needing the fold case
     * must read the _fold field explicitly, because no field falls back to another.
     */
    public static int widget_list_margin_bottom_fold = 2131167079;
    public static int widget_list_margin_bottom_hios = 2131167080;
    public static int widget_list_margin_bottom_xos = 2131167081;
    public static int widget_list_margin_top_hios = 2131167082;
    public static int widget_list_margin_top_hios_fold = 2131167083;
    public static int widget_list_margin_top_xos = 2131167084;
    public static int widget_list_title_top_height_rowfive = 2131167085;
    public static int widget_list_title_top_height_rowsix = 2131167086;
    public static int widget_listitem_padding_right = 2131167087;
    public static int widget_loading_bg_corner = 2131167088;
    public static int widget_namemargin_height = 2131167089;
    /**
     * Field names are case-sensitive, so this entry must be referenced exactly as
     * widget_no_ShadowLayer.
     */
    public static int widget_no_ShadowLayer = 2131167090;
    public static int widget_title_fold_padding_top = 2131167091;
    public static int widget_title_height = 2131167092;
    public static int widget_title_margin = 2131167093;
    public static int widget_title_margin_right = 2131167094;
    public static int widget_title_padding_start = 2131167095;
    public static int widget_title_padding_top = 2131167096;
    public static int widget_title_size = 2131167097;
    public static int widget_title_themetop_padding_top = 2131167098;
    public static int xos_lock_pattern_dot_size_round_radius = 2131167100;

    /**
     * Private and empty, so no code outside the class can create an instance. There are no
     * instance members, and every access goes through the class name.
     */
    private DimenIds() {
    }
}
