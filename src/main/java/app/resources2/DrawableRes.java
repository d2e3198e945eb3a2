/*
 * Maps names to drawable resource ids as public static int fields of a final class that cannot be
 * instantiated, so callers read a value as DrawableRes.name with no object. The values are int
 * literals that rise strictly in declaration order, so no two fields hold the same id, though many
 * values between them have no field. There is no behavior and no call order to respect. The only
 * state is these fields, and since none is final, the compiler does not inline them into other
 * classes, and each read returns the value currently stored.
 */
package app.resources2;

/**
 * Drawable resource ids.
 */
@SuppressWarnings("all")
public final class DrawableRes {
  /**
   * placeholderDrawable is the one field outside the name order of the rest, and it holds the
   * lowest value, 2131230901, which is 80 below the next field's 2131230981. Like every field here
   * it is public, static and not final, so any class may store a new int in it, and later reads
   * see that stored value rather than the literal.
   */
  public static int placeholderDrawable = 2131230901;

  /**
   * From here on the fields run in name order, and their values rise strictly with that order, so
   * each id is distinct. Because none of the fields is a compile-time constant, none can serve as
   * a case label in a switch statement. A new field keeps the order only if its literal falls
   * between its neighbours' values.
   */
  public static int ac8_note_item_rounded_corner = 2131230981;

  public static int ai_paint_layout_bg = 2131230982;

  public static int ai_paint_layout_bg_light = 2131230983;

  /**
   * app_widget_all_preview through appwidget_preview_img_bg hold the seven consecutive values
   * 2131230984 to 2131230990. The field after them, ballpoint_1, jumps to 2131230994, so the three
   * values 2131230991 to 2131230993 have no field in this class.
   */
  public static int app_widget_all_preview = 2131230984;

  public static int app_widget_background = 2131230985;

  public static int app_widget_inner_view_background = 2131230986;

  public static int appwidget_guide_btn_bg = 2131230987;

  public static int appwidget_note_list_icon = 2131230988;

  public static int appwidget_note_list_preview = 2131230989;

  public static int appwidget_preview_img_bg = 2131230990;

  /**
   * ballpoint_1 to ballpoint_5 take 2131230994 to 2131230998 with no gaps, so within this run
   * ballpoint_n equals ballpoint_1 + n - 1; for example, ballpoint_4 is 2131230994 + 3 =
   * 2131230997. Going one further, ballpoint_1 + 5 gives 2131230999, which is
   * ballpoint_pen_stroke0_dark and not a sixth numbered entry.
   */
  public static int ballpoint_1 = 2131230994;

  public static int ballpoint_2 = 2131230995;

  public static int ballpoint_3 = 2131230996;

  public static int ballpoint_4 = 2131230997;

  public static int ballpoint_5 = 2131230998;

  /**
   * The ten ballpoint_pen_stroke fields interleave by index, with each _dark field one below its
   * _light partner. Index k therefore has dark id 2131230999 + 2k and light id 2131231000 + 2k;
   * for index 3 that gives 2131231005 and 2131231006, matching the fields below.
   */
  public static int ballpoint_pen_stroke0_dark = 2131230999;

  public static int ballpoint_pen_stroke0_light = 2131231000;

  public static int ballpoint_pen_stroke1_dark = 2131231001;

  public static int ballpoint_pen_stroke1_light = 2131231002;

  public static int ballpoint_pen_stroke2_dark = 2131231003;

  public static int ballpoint_pen_stroke2_light = 2131231004;

  public static int ballpoint_pen_stroke3_dark = 2131231005;

  public static int ballpoint_pen_stroke3_light = 2131231006;

  public static int ballpoint_pen_stroke4_dark = 2131231007;

  public static int ballpoint_pen_stroke4_light = 2131231008;

  /**
   * bg_0 to bg_8 are nine consecutive ids, 2131231009 to 2131231017, so bg_0 + k reaches bg_k for
   * k from 0 to 8. Taking k as 9 lands on 2131231018, which is already bg_ai_change.
   */
  public static int bg_0 = 2131231009;

  public static int bg_1 = 2131231010;

  public static int bg_2 = 2131231011;

  public static int bg_3 = 2131231012;

  public static int bg_4 = 2131231013;

  public static int bg_5 = 2131231014;

  public static int bg_6 = 2131231015;

  public static int bg_7 = 2131231016;

  public static int bg_8 = 2131231017;

  /**
   * The bg_ai_ fields continue directly after bg_8 with no gap, from 2131231018 to 2131231025, and
   * are followed at once by the button backgrounds. The ids follow the alphabetical order of the
   * names rather than any grouping by feature.
   */
  public static int bg_ai_change = 2131231018;

  public static int bg_ai_circle_selected = 2131231019;

  public static int bg_ai_circle_selected_normal = 2131231020;

  public static int bg_ai_creation_type_item = 2131231021;

  public static int bg_ai_creation_type_item_selected = 2131231022;

  public static int bg_ai_creation_type_item_unselected = 2131231023;

  public static int bg_ai_style_blur_dark = 2131231024;

  public static int bg_ai_style_blur_light = 2131231025;

  public static int bg_btn_line_normal = 2131231026;

  public static int bg_btn_line_press = 2131231027;

  public static int bg_btn_sketch_to_image = 2131231028;

  public static int bg_btn_sketch_to_image_hios = 2131231029;

  public static int bg_btn_sketch_to_image_xos = 2131231030;

  public static int bg_btn_two_line = 2131231031;

  public static int bg_circle_7a2e2e2e = 2131231032;

  public static int bg_corner_rect_a6000000 = 2131231033;

  public static int bg_dots_list_hios = 2131231034;

  public static int bg_dots_list_xos = 2131231035;

  public static int bg_draw_list_big = 2131231036;

  public static int bg_draw_list_grid = 2131231037;

  public static int bg_draw_list_xos = 2131231038;

  public static int bg_drop_item_num_blue = 2131231039;

  public static int bg_drop_item_num_green = 2131231040;

  /**
   * bg_fold_3 to bg_fold_8 cover 2131231041 to 2131231046. Because the run starts at suffix 3,
   * there is no bg_fold_0, bg_fold_1 or bg_fold_2 field, and any code that picks one of these
   * fields from a number below 3 has nothing to reach.
   */
  public static int bg_fold_3 = 2131231041;

  public static int bg_fold_4 = 2131231042;

  public static int bg_fold_5 = 2131231043;

  public static int bg_fold_6 = 2131231044;

  public static int bg_fold_7 = 2131231045;

  public static int bg_fold_8 = 2131231046;

  public static int bg_folder_categor_default_item = 2131231047;

  public static int bg_folder_categor_item = 2131231048;

  public static int bg_folder_manager_operate_popup_window = 2131231049;

  public static int bg_grid_list = 2131231050;

  /**
   * bg_item_1 to bg_item_8 map to 2131231051 to 2131231058 and are numbered from 1, unlike bg_0 to
   * bg_8. Index k here is 2131231050 + k, so k = 8 gives 2131231058. The value 2131231050 itself
   * belongs to bg_grid_list, so k = 0 names no bg_item field.
   */
  public static int bg_item_1 = 2131231051;

  public static int bg_item_2 = 2131231052;

  public static int bg_item_3 = 2131231053;

  public static int bg_item_4 = 2131231054;

  public static int bg_item_5 = 2131231055;

  public static int bg_item_6 = 2131231056;

  public static int bg_item_7 = 2131231057;

  public static int bg_item_8 = 2131231058;

  /**
   * bg_leaf_list_big jumps to 2131231060 after bg_item_8 at 2131231058, so 2131231059 has no field
   * here. One more single gap follows at 2131231072, between bg_rubber_select and
   * bg_sketch_style_bs.
   */
  public static int bg_leaf_list_big = 2131231060;

  public static int bg_leaf_list_grid = 2131231061;

  public static int bg_leaf_list_xos = 2131231062;

  public static int bg_more_popup_window_head = 2131231063;

  public static int bg_more_popup_window_head_unselected = 2131231064;

  public static int bg_note_edit = 2131231065;

  public static int bg_ocr_hint = 2131231066;

  public static int bg_os_bottom_sheet_panel = 2131231067;

  public static int bg_pen_panel_canvas = 2131231068;

  public static int bg_playlist_close_line_hor = 2131231069;

  public static int bg_rubber_clear = 2131231070;

  public static int bg_rubber_select = 2131231071;

  public static int bg_sketch_style_bs = 2131231073;

  public static int bg_sketch_style_bs_xos = 2131231074;

  public static int bg_sketch_style_shape = 2131231075;

  public static int bg_sketch_style_ss = 2131231076;

  public static int bg_sketch_to_image = 2131231077;

  public static int bg_sketch_to_image_1 = 2131231078;

  public static int bg_snackbar = 2131231079;

  public static int bg_sort_circle = 2131231080;

  public static int bg_sort_round_rect = 2131231081;

  public static int bg_spectrum = 2131231082;

  public static int bg_swipmenu_default_delete = 2131231083;

  public static int bg_swipmenu_default_edit = 2131231084;

  /**
   * btn_cancle holds 2131231085, and the next field, button_rounded, holds 2131231094, a gap of
   * nine. Java finds a field by its exact identifier, so btn_cancle is the spelling other code
   * must use, and renaming it breaks every reference to it.
   */
  public static int btn_cancle = 2131231085;

  public static int button_rounded = 2131231094;

  public static int caculate = 2131231095;

  public static int call_summary_folder_cover = 2131231096;

  public static int canvas_dotted_line = 2131231099;

  public static int canvas_guide_popup_bg = 2131231100;

  public static int canvas_triangle_down = 2131231101;

  public static int check_btn_no_anim = 2131231102;

  public static int color_delete_popup_bg = 2131231104;

  public static int color_picker_stroke = 2131231105;

  public static int color_popup_bg = 2131231106;

  public static int color_popup_bg_light = 2131231107;

  public static int colorpickerview_wheel = 2131231108;

  /**
   * cursor_border at 2131231128 follows colorpickerview_wheel at 2131231108, a gap of twenty; up
   * to this point only the gap after placeholderDrawable is wider.
   */
  public static int cursor_border = 2131231128;

  public static int custom_rectangle = 2131231129;

  public static int custom_toast_background = 2131231130;

  public static int dotted_line = 2131231136;

  public static int dotted_line_top = 2131231137;

  public static int drawable_frame = 2131231138;

  public static int edit_note_group_bg = 2131231139;

  public static int empty_view_btn_bg = 2131231140;

  public static int folder_guide_popup_bg = 2131231144;

  public static int folder_guide_triangle = 2131231145;

  public static int folder_todo_category_bg = 2131231146;

  public static int folder_todo_category_bg_unselect = 2131231147;

  public static int folder_todo_item_background = 2131231148;

  public static int font_style_color = 2131231149;

  public static int font_style_item_bg = 2131231150;

  public static int font_style_item_bg_color = 2131231151;

  public static int font_style_item_color = 2131231152;

  public static int font_style_piece_bg = 2131231153;

  /**
   * gb_take_photo is 2131231280, while the field before it, font_style_piece_bg, is 2131231153, so
   * the 126 values between them have no field in this class. Nothing here lets code detect that
   * such ids are unnamed.
   */
  public static int gb_take_photo = 2131231280;

  public static int grid_img = 2131231283;

  public static int hand_down = 2131231284;

  public static int hand_finger = 2131231285;

  public static int hand_up = 2131231286;

  public static int hios_none_record80 = 2131231287;

  public static int hios_none_todo80 = 2131231288;

  /**
   * These three theme preview fields are consecutive, 2131231289 to 2131231291, while the
   * ic_img_theme_ run starts at 2131231434 and img_theme_05_preview sits apart at 2131231803. The
   * theme numbers in the names therefore do not map to a fixed offset from one base id.
   */
  public static int hios_theme_01_preview = 2131231289;

  public static int hios_theme_02_preview = 2131231290;

  public static int hios_theme_03_preview = 2131231291;

  /**
   * The ic_ fields begin here at 2131231292 and continue in name order until the last one at
   * 2131231792, with several gaps along the way.
   */
  public static int ic_aa = 2131231292;

  public static int ic_actionbar_more = 2131231293;

  public static int ic_add_colorful = 2131231294;

  public static int ic_add_folder = 2131231295;

  public static int ic_add_normal = 2131231296;

  public static int ic_add_notes_folder = 2131231297;

  public static int ic_add_to_desktop = 2131231298;

  public static int ic_ai_black_line = 2131231299;

  public static int ic_ai_creation_new = 2131231300;

  public static int ic_ai_creation_new_xos = 2131231301;

  public static int ic_ai_logo = 2131231302;

  public static int ic_ai_place_holder = 2131231303;

  /**
   * The nine ic_alarm fields take 2131231304 to 2131231312 in name order. A suffix such as the 80
   * in ic_alarm_80 plays no part in the value; ic_alarm_80 is 2131231304 only because it sorts
   * first among these names.
   */
  public static int ic_alarm_80 = 2131231304;

  public static int ic_alarm_disable80 = 2131231305;

  public static int ic_alarm_enable80 = 2131231306;

  public static int ic_alarm_normal = 2131231307;

  public static int ic_alarm_normal_wiget = 2131231308;

  public static int ic_alarm_red = 2131231309;

  public static int ic_alarm_selector80 = 2131231310;

  public static int ic_alarm_small = 2131231311;

  public static int ic_alarm_xos = 2131231312;

  public static int ic_album_icon = 2131231313;

  public static int ic_all_notes = 2131231314;

  public static int ic_anchor = 2131231315;

  public static int ic_artboard = 2131231318;

  public static int ic_audio_to_text = 2131231319;

  public static int ic_audio_to_text_more = 2131231320;

  public static int ic_back_indent = 2131231321;

  public static int ic_big_list_folder = 2131231323;

  public static int ic_bottom_canvas_ctrl = 2131231324;

  public static int ic_bottom_delete80 = 2131231325;

  /**
   * ic_button_redo and ic_button_undo are adjacent at 2131231328 and 2131231329, two values above
   * ic_bottom_delete80 at 2131231325. ic_cancel then jumps to 2131231338, leaving the eight values
   * 2131231330 to 2131231337 without a field.
   */
  public static int ic_button_redo = 2131231328;

  public static int ic_button_undo = 2131231329;

  public static int ic_cancel = 2131231338;

  public static int ic_cancel_topping = 2131231339;

  public static int ic_cancel_topping_more_popup_window = 2131231340;

  public static int ic_card_view = 2131231341;

  public static int ic_card_view_in_list = 2131231342;

  public static int ic_center_down = 2131231343;

  public static int ic_change_big_list = 2131231344;

  public static int ic_change_icon = 2131231345;

  public static int ic_change_small_list = 2131231346;

  /**
   * The ic_check_box_ fields run from 2131231348 to 2131231355 without gaps, but select and
   * unselect variants are not placed next to each other. For example, ic_check_box_select_rect is
   * 2131231350 while ic_check_box_unselect_rect is 2131231354, so an unselected id cannot be
   * derived from a selected one by a fixed offset.
   */
  public static int ic_check = 2131231347;

  public static int ic_check_box_select = 2131231348;

  public static int ic_check_box_select_radio = 2131231349;

  public static int ic_check_box_select_rect = 2131231350;

  public static int ic_check_box_select_rect_widget = 2131231351;

  public static int ic_check_box_select_unradio = 2131231352;

  public static int ic_check_box_unselect = 2131231353;

  public static int ic_check_box_unselect_rect = 2131231354;

  public static int ic_check_box_unselect_rect_widget = 2131231355;

  public static int ic_check_light = 2131231356;

  public static int ic_check_text = 2131231357;

  /**
   * ic_checkbox_select_card at 2131231360 and ic_checkbox_unselect_card at 2131231362 skip both
   * 2131231358 to 2131231359 and 2131231361. The two card ids therefore differ by 2, not 1.
   */
  public static int ic_checkbox_select_card = 2131231360;

  public static int ic_checkbox_unselect_card = 2131231362;

  /**
   * ic_circle_gangbi, ic_circle_makebi, ic_circle_qianbi and ic_circle_yuanzhubi hold 2131231363
   * to 2131231366. The same four words recur in the ic_pen_ fields further down, where each has
   * many more variants spread over separate ids.
   */
  public static int ic_circle_gangbi = 2131231363;

  public static int ic_circle_makebi = 2131231364;

  public static int ic_circle_qianbi = 2131231365;

  public static int ic_circle_yuanzhubi = 2131231366;

  public static int ic_close = 2131231369;

  public static int ic_close_back = 2131231370;

  public static int ic_close_sync = 2131231371;

  /**
   * The ic_closeto_nature_, ic_cyberpunk_, ic_future_technology_ and ic_light_luxury_business_
   * groups each have _add, _checked and _uncheck fields with consecutive ids inside the group,
   * such as 2131231387 to 2131231389 for ic_cyberpunk_. Only ic_closeto_nature_ adds _bottomright
   * and _topleft, which sort between the others, so its _uncheck lands at 2131231376, four above
   * its _add rather than two.
   */
  public static int ic_closeto_nature_add = 2131231372;

  public static int ic_closeto_nature_bottomright = 2131231373;

  public static int ic_closeto_nature_checked = 2131231374;

  public static int ic_closeto_nature_topleft = 2131231375;

  public static int ic_closeto_nature_uncheck = 2131231376;

  public static int ic_collapse_down = 2131231377;

  public static int ic_collapse_up = 2131231378;

  public static int ic_color = 2131231379;

  public static int ic_color_ring = 2131231380;

  public static int ic_color_space = 2131231381;

  public static int ic_colorpickerview = 2131231382;

  public static int ic_colorpickerview_circle = 2131231383;

  public static int ic_continuation = 2131231384;

  public static int ic_copy = 2131231385;

  public static int ic_correction = 2131231386;

  public static int ic_cyberpunk_add = 2131231387;

  public static int ic_cyberpunk_checked = 2131231388;

  public static int ic_cyberpunk_uncheck = 2131231389;

  public static int ic_delete = 2131231390;

  public static int ic_delete_icon = 2131231391;

  public static int ic_delete_item = 2131231392;

  public static int ic_delete_more_popup_window = 2131231393;

  public static int ic_determine = 2131231394;

  public static int ic_disable_drag = 2131231395;

  public static int ic_download = 2131231396;

  public static int ic_drag_circle_shadow = 2131231397;

  public static int ic_edit_checkbox = 2131231398;

  public static int ic_edit_checkbox_card = 2131231399;

  public static int ic_edit_checkbox_not_selected = 2131231400;

  public static int ic_edit_checkbox_radio = 2131231401;

  public static int ic_edit_checkbox_rect = 2131231402;

  public static int ic_edit_checkbox_rect_widget = 2131231403;

  public static int ic_edit_checkbox_selected_xos = 2131231404;

  public static int ic_feedback_and_help = 2131231405;

  public static int ic_fold_content = 2131231406;

  public static int ic_folder = 2131231407;

  public static int ic_folder_down = 2131231408;

  public static int ic_folder_small = 2131231409;

  public static int ic_forward_indent = 2131231410;

  public static int ic_future_technology_add = 2131231411;

  public static int ic_future_technology_checked = 2131231412;

  public static int ic_future_technology_uncheck = 2131231413;

  public static int ic_graffiti = 2131231414;

  public static int ic_grey_delete = 2131231415;

  public static int ic_grid_view = 2131231416;

  public static int ic_grid_view_in_list = 2131231417;

  public static int ic_ic_note_72 = 2131231418;

  public static int ic_icon_delete_todo_xos76 = 2131231419;

  public static int ic_icon_mic_black80 = 2131231420;

  public static int ic_icon_photos_black80 = 2131231421;

  public static int ic_icon_remind_black80 = 2131231422;

  public static int ic_icon_remind_black_more_popup_window = 2131231423;

  public static int ic_icon_share_black80 = 2131231424;

  public static int ic_icon_theme_black = 2131231425;

  public static int ic_icon_todo_black80 = 2131231426;

  public static int ic_icon_todo_done = 2131231427;

  public static int ic_icon_todo_selected = 2131231428;

  public static int ic_imageview_stub_hios = 2131231431;

  public static int ic_imageview_stub_itel = 2131231432;

  public static int ic_imageview_stub_xos = 2131231433;

  /**
   * ic_img_theme_00_preview to ic_img_theme_03_preview are 2131231434 to 2131231437, so preview n
   * is 2131231434 + n. img_theme_05_preview sits apart at 2131231803 and no _04 field exists, so
   * that formula does not extend to 4 or 5.
   */
  public static int ic_img_theme_00_preview = 2131231434;

  public static int ic_img_theme_01_preview = 2131231435;

  public static int ic_img_theme_02_preview = 2131231436;

  public static int ic_img_theme_03_preview = 2131231437;

  public static int ic_indicator_normal = 2131231438;

  public static int ic_indicator_select = 2131231439;

  public static int ic_infinix_water = 2131231440;

  public static int ic_insert = 2131231441;

  public static int ic_italic_style = 2131231442;

  public static int ic_itel_water = 2131231443;

  public static int ic_item_folder = 2131231444;

  public static int ic_language_pulldown_rotation = 2131231446;

  public static int ic_light_luxury_business_add = 2131231448;

  public static int ic_light_luxury_business_checked = 2131231449;

  public static int ic_light_luxury_business_uncheck = 2131231450;

  public static int ic_loading = 2131231451;

  public static int ic_lock = 2131231452;

  public static int ic_lock_mask = 2131231453;

  public static int ic_lock_more_popup_window = 2131231454;

  public static int ic_logo_xhide = 2131231455;

  /**
   * ic_mark_pen and ic_mark_pen_head are 2131231459 and 2131231460, and ic_move_in follows only at
   * 2131231469, so the eight values 2131231461 to 2131231468 have no field here.
   */
  public static int ic_mark_pen = 2131231459;

  public static int ic_mark_pen_head = 2131231460;

  public static int ic_move_in = 2131231469;

  public static int ic_move_in_more_popup_window = 2131231470;

  public static int ic_move_swipe = 2131231471;

  public static int ic_new_top = 2131231476;

  public static int ic_none_folder_hios = 2131231477;

  public static int ic_none_folder_itel = 2131231478;

  public static int ic_none_folder_xos = 2131231479;

  public static int ic_none_note = 2131231480;

  public static int ic_note_category = 2131231481;

  public static int ic_note_delete = 2131231482;

  public static int ic_note_recording_hios = 2131231483;

  public static int ic_ocr_back = 2131231484;

  public static int ic_ocr_camera_transition = 2131231485;

  public static int ic_ocr_photos = 2131231486;

  public static int ic_ocr_text_add = 2131231487;

  /**
   * The ic_pen_ fields form one unbroken run, from ic_pen_circle at 2131231488 to
   * ic_pen_yuanzhubi_ss_light at 2131231543. Within it, the _bs and _ss pairs of one pen sit side
   * by side only when no other suffix sorts between them. For gangbi, _bs_dark and _bs_light are
   * 2131231492 and 2131231493, but the _ss pair comes at 2131231496 and 2131231497, after two
   * _center fields.
   */
  public static int ic_pen_circle = 2131231488;

  public static int ic_pen_circle_blue = 2131231489;

  public static int ic_pen_circle_red = 2131231490;

  public static int ic_pen_circle_yellow = 2131231491;

  public static int ic_pen_gangbi_bs_dark = 2131231492;

  public static int ic_pen_gangbi_bs_light = 2131231493;

  public static int ic_pen_gangbi_center = 2131231494;

  public static int ic_pen_gangbi_center_mask = 2131231495;

  public static int ic_pen_gangbi_ss_dark = 2131231496;

  public static int ic_pen_gangbi_ss_light = 2131231497;

  public static int ic_pen_jisuanbi_bs_dark = 2131231498;

  public static int ic_pen_jisuanbi_bs_light = 2131231499;

  public static int ic_pen_jisuanbi_ss_dark = 2131231500;

  public static int ic_pen_jisuanbi_ss_light = 2131231501;

  /**
   * ic_pen_makebi_bs_dark is 2131231504 and ic_pen_makebi_bs_light is 2131231507, because the two
   * _bs_header_cover fields sort between them. A light id is therefore not always the dark id plus
   * one, and code that pairs these must name both fields.
   */
  public static int ic_pen_makebi_bs_center_cover_dark = 2131231502;

  public static int ic_pen_makebi_bs_center_cover_light = 2131231503;

  public static int ic_pen_makebi_bs_dark = 2131231504;

  public static int ic_pen_makebi_bs_header_cover_dark = 2131231505;

  public static int ic_pen_makebi_bs_header_cover_light = 2131231506;

  public static int ic_pen_makebi_bs_light = 2131231507;

  public static int ic_pen_makebi_center = 2131231508;

  public static int ic_pen_makebi_center_cover = 2131231509;

  public static int ic_pen_makebi_header = 2131231510;

  public static int ic_pen_makebi_header_cover = 2131231511;

  public static int ic_pen_makebi_ss_center_cover_dark = 2131231512;

  public static int ic_pen_makebi_ss_center_cover_light = 2131231513;

  public static int ic_pen_makebi_ss_dark = 2131231514;

  public static int ic_pen_makebi_ss_header_cover_dark = 2131231515;

  public static int ic_pen_makebi_ss_header_cover_light = 2131231516;

  public static int ic_pen_makebi_ss_light = 2131231517;

  /**
   * The qianbi _bs fields show the same effect: _bs_dark is 2131231518 and _bs_light is
   * 2131231520, with _bs_header_mask at 2131231519 between them, and the two _bs_mask_ fields
   * follow at 2131231521 and 2131231522.
   */
  public static int ic_pen_qianbi_bs_dark = 2131231518;

  public static int ic_pen_qianbi_bs_header_mask = 2131231519;

  public static int ic_pen_qianbi_bs_light = 2131231520;

  public static int ic_pen_qianbi_bs_mask_dark = 2131231521;

  public static int ic_pen_qianbi_bs_mask_light = 2131231522;

  public static int ic_pen_qianbi_header = 2131231523;

  public static int ic_pen_qianbi_ss_dark = 2131231524;

  public static int ic_pen_qianbi_ss_header_mask = 2131231525;

  public static int ic_pen_qianbi_ss_light = 2131231526;

  public static int ic_pen_qianbi_ss_mask_dark = 2131231527;

  public static int ic_pen_qianbi_ss_mask_light = 2131231528;

  public static int ic_pen_taosuobi_bs_dark = 2131231529;

  public static int ic_pen_taosuobi_bs_light = 2131231530;

  public static int ic_pen_taosuobi_ss_dark = 2131231531;

  public static int ic_pen_taosuobi_ss_light = 2131231532;

  public static int ic_pen_xiangpica_bs_dark = 2131231533;

  public static int ic_pen_xiangpica_bs_light = 2131231534;

  public static int ic_pen_xiangpica_ss_dark = 2131231535;

  public static int ic_pen_xiangpica_ss_light = 2131231536;

  public static int ic_pen_yuanzhubi_bs_dark = 2131231537;

  public static int ic_pen_yuanzhubi_bs_light = 2131231538;

  public static int ic_pen_yuanzhubi_center = 2131231539;

  public static int ic_pen_yuanzhubi_center_mask = 2131231540;

  public static int ic_pen_yuanzhubi_header = 2131231541;

  public static int ic_pen_yuanzhubi_ss_dark = 2131231542;

  public static int ic_pen_yuanzhubi_ss_light = 2131231543;

  public static int ic_pencil = 2131231544;

  public static int ic_pencil_head = 2131231545;

  public static int ic_permission_guide = 2131231546;

  public static int ic_pic_delete = 2131231548;

  public static int ic_pic_large_view = 2131231549;

  public static int ic_pic_large_view_more_popup_window = 2131231550;

  public static int ic_pic_small_view = 2131231551;

  public static int ic_pic_small_view_more_popup_window = 2131231552;

  public static int ic_pick_color_pen = 2131231553;

  public static int ic_place_holder = 2131231554;

  public static int ic_public_add = 2131231556;

  public static int ic_public_cutover = 2131231557;

  public static int ic_public_delete = 2131231558;

  public static int ic_public_download = 2131231559;

  public static int ic_public_edit = 2131231560;

  public static int ic_public_photograph = 2131231561;

  public static int ic_public_rotate_counterclockwise = 2131231562;

  public static int ic_public_rotate_fold = 2131231563;

  public static int ic_pull_up = 2131231564;

  public static int ic_pulldown = 2131231565;

  public static int ic_pulldown_rotation = 2131231566;

  public static int ic_recent_delete = 2131231567;

  public static int ic_record_delete = 2131231568;

  public static int ic_record_icon = 2131231569;

  public static int ic_recording_to_text = 2131231570;

  public static int ic_reduction = 2131231571;

  public static int ic_remind_black_more_popup_window = 2131231572;

  public static int ic_replace = 2131231573;

  public static int ic_restore = 2131231574;

  public static int ic_rubber = 2131231575;

  public static int ic_rubber_clear = 2131231576;

  public static int ic_rubber_size = 2131231577;

  public static int ic_save = 2131231578;

  public static int ic_search = 2131231579;

  public static int ic_search_delete = 2131231581;

  public static int ic_search_delete_icon = 2131231582;

  public static int ic_search_disabled = 2131231583;

  public static int ic_search_history = 2131231584;

  public static int ic_seek_bg = 2131231585;

  public static int ic_seek_color_panel = 2131231586;

  public static int ic_select_color = 2131231587;

  public static int ic_set_language_selected = 2131231588;

  public static int ic_set_language_unselected = 2131231589;

  public static int ic_setting_menu = 2131231590;

  public static int ic_shadow_mark = 2131231591;

  public static int ic_share_in_list = 2131231592;

  public static int ic_share_in_list_more_popup_window = 2131231593;

  public static int ic_share_share = 2131231594;

  public static int ic_sketch_to_image = 2131231595;

  public static int ic_sketch_to_image_dark = 2131231596;

  public static int ic_sketch_to_image_light = 2131231597;

  public static int ic_sketch_to_image_normal = 2131231598;

  public static int ic_sketch_to_image_only = 2131231599;

  public static int ic_sketch_to_image_selected = 2131231600;

  public static int ic_small_list_folder = 2131231601;

  public static int ic_small_view = 2131231602;

  public static int ic_small_view_in_list = 2131231603;

  public static int ic_star = 2131231604;

  public static int ic_steel_pen = 2131231605;

  public static int ic_stop_record = 2131231606;

  public static int ic_storage_icon = 2131231607;

  public static int ic_stroke_circle = 2131231608;

  /**
   * The eleven ic_style_ fields occupy 2131231609 to 2131231619 in name order. The three alignment
   * ids come first, at 2131231609 to 2131231611, and ic_style_underline closes the run.
   */
  public static int ic_style_align_center = 2131231609;

  public static int ic_style_align_left = 2131231610;

  public static int ic_style_align_right = 2131231611;

  public static int ic_style_bold = 2131231612;

  public static int ic_style_italic = 2131231613;

  public static int ic_style_sort_circle = 2131231614;

  public static int ic_style_sort_number = 2131231615;

  public static int ic_style_sort_round_rect = 2131231616;

  public static int ic_style_strikethrough = 2131231617;

  public static int ic_style_text_bg = 2131231618;

  public static int ic_style_underline = 2131231619;

  public static int ic_summary = 2131231620;

  public static int ic_table = 2131231621;

  public static int ic_take_photo = 2131231622;

  public static int ic_tecno_water = 2131231623;

  public static int ic_theme_in_list = 2131231624;

  public static int ic_theme_in_list_more_popup_window = 2131231625;

  public static int ic_to_do = 2131231626;

  public static int ic_todo_black = 2131231627;

  public static int ic_todo_done_xos = 2131231628;

  public static int ic_todolist_disable80 = 2131231629;

  public static int ic_todolist_enable80 = 2131231630;

  public static int ic_todolist_selector80 = 2131231631;

  /**
   * ic_top at 2131231760 follows ic_todolist_selector80 at 2131231631. The 128 values between them
   * have no field here, the widest gap inside the ic_ run.
   */
  public static int ic_top = 2131231760;

  public static int ic_top_select = 2131231761;

  public static int ic_topping = 2131231762;

  public static int ic_topping_swipe = 2131231763;

  public static int ic_topping_swipe_more_popup_window = 2131231764;

  public static int ic_typesetting = 2131231766;

  public static int ic_under_line_style = 2131231767;

  public static int ic_unlock = 2131231768;

  public static int ic_unlock_more_popup_window = 2131231769;

  public static int ic_voice_disable80 = 2131231772;

  public static int ic_voice_enable80 = 2131231773;

  public static int ic_voice_selector80 = 2131231774;

  public static int ic_warn = 2131231775;

  public static int ic_water_pen = 2131231776;

  public static int ic_water_pen_head = 2131231777;

  /**
   * The fifteen ic_widget_ fields occupy 2131231778 to 2131231792 without a gap and close the ic_
   * run. icon_rotate follows at 2131231798, five values later.
   */
  public static int ic_widget_hios_add = 2131231778;

  public static int ic_widget_hios_add_fold = 2131231779;

  public static int ic_widget_hios_add_fold_top = 2131231780;

  public static int ic_widget_hios_add_fold_top_nocorner = 2131231781;

  public static int ic_widget_hios_checked = 2131231782;

  public static int ic_widget_hios_checked_fold = 2131231783;

  public static int ic_widget_hios_uncheck = 2131231784;

  public static int ic_widget_hios_uncheck_fold = 2131231785;

  public static int ic_widget_note = 2131231786;

  public static int ic_widget_pic = 2131231787;

  public static int ic_widget_record = 2131231788;

  public static int ic_widget_table = 2131231789;

  public static int ic_widget_xos_add = 2131231790;

  public static int ic_widget_xos_checked = 2131231791;

  public static int ic_widget_xos_uncheck = 2131231792;

  public static int icon_rotate = 2131231798;

  public static int icon_scale = 2131231799;

  public static int img_theme_05_preview = 2131231803;

  public static int indent_color = 2131231804;

  public static int itel_note_empty = 2131231806;

  public static int itel_todo_empty = 2131231807;

  public static int lasso = 2131231815;

  /**
   * marker_strokes0_dark to marker_strokes4_light are ten consecutive ids, 2131231828 to
   * 2131231837, in the same dark-then-light order as the ballpoint pen strokes. Index k's dark id
   * is 2131231828 + 2k; for k = 4 that gives 2131231836.
   */
  public static int marker_strokes0_dark = 2131231828;

  public static int marker_strokes0_light = 2131231829;

  public static int marker_strokes1_dark = 2131231830;

  public static int marker_strokes1_light = 2131231831;

  public static int marker_strokes2_dark = 2131231832;

  public static int marker_strokes2_light = 2131231833;

  public static int marker_strokes3_dark = 2131231834;

  public static int marker_strokes3_light = 2131231835;

  public static int marker_strokes4_dark = 2131231836;

  public static int marker_strokes4_light = 2131231837;

  /**
   * markpen_1 to markpen_5 take 2131231838 to 2131231842, directly after marker_strokes4_light, so
   * markpen_1 equals marker_strokes0_dark + 10.
   */
  public static int markpen_1 = 2131231838;

  public static int markpen_2 = 2131231839;

  public static int markpen_3 = 2131231840;

  public static int markpen_4 = 2131231841;

  public static int markpen_5 = 2131231842;

  public static int masking_bg = 2131231843;

  public static int move_note_item_background = 2131231854;

  public static int move_note_item_rounded_selected = 2131231855;

  public static int move_note_item_rounded_unselected = 2131231856;

  /**
   * new_folder_btn_bg at 2131231895 comes after move_note_item_rounded_unselected at 2131231856,
   * leaving 38 values without a field. From here the ids run unbroken through note_white_save at
   * 2131231930, a stretch of 36 values.
   */
  public static int new_folder_btn_bg = 2131231895;

  public static int new_folder_btn_bg_normal = 2131231896;

  public static int new_folder_btn_bg_press = 2131231897;

  public static int new_hios_note_bg = 2131231898;

  public static int new_hios_note_bg_bottom = 2131231899;

  public static int new_hios_note_bg_top = 2131231900;

  public static int new_tips = 2131231901;

  public static int new_xos_note_bg = 2131231902;

  public static int new_xos_note_bg_bottom = 2131231903;

  public static int new_xos_note_bg_top = 2131231904;

  public static int none_bg_item = 2131231905;

  public static int note_black_save = 2131231906;

  public static int note_crop = 2131231907;

  public static int note_fold_emb = 2131231908;

  public static int note_fold_flat = 2131231909;

  public static int note_item_background = 2131231910;

  public static int note_item_bg_when_left = 2131231911;

  public static int note_item_bg_when_left_xos = 2131231912;

  public static int note_item_rounded_corner = 2131231913;

  public static int note_item_rounded_corner_top = 2131231914;

  public static int note_item_rounded_selected = 2131231915;

  public static int note_item_rounded_unselected = 2131231916;

  public static int note_menu_more = 2131231917;

  public static int note_press_primary_bg = 2131231918;

  public static int note_press_primary_bg_press = 2131231919;

  public static int note_record_play = 2131231920;

  public static int note_record_playing = 2131231921;

  public static int note_record_rounded_corner = 2131231922;

  public static int note_record_rounded_corner_delete = 2131231923;

  public static int note_record_stop = 2131231924;

  public static int note_select_folder_press_primary_bg = 2131231925;

  public static int note_selector_os = 2131231926;

  public static int note_selector_xos = 2131231927;

  public static int note_toolbal_nav = 2131231928;

  public static int note_white_back = 2131231929;

  public static int note_white_save = 2131231930;

  /**
   * ocr_image_normal at 2131231945 is 15 above note_white_save at 2131231930, and
   * ocr_image_selector and operate_pop_bg follow it without a gap.
   */
  public static int ocr_image_normal = 2131231945;

  public static int ocr_image_selector = 2131231946;

  public static int operate_pop_bg = 2131231947;

  /**
   * os_ic_swipmenu_default_edit is 2131232120, which is 173 above operate_pop_bg at 2131231947,
   * and the os_tab_mask_ pair follows only at 2131232230 and 2131232231. It is a different id from
   * bg_swipmenu_default_edit at 2131231084, even though the two names end the same way.
   */
  public static int os_ic_swipmenu_default_edit = 2131232120;

  public static int os_tab_mask_left = 2131232230;

  public static int os_tab_mask_right = 2131232231;

  public static int os_toolbar_nav = 2131232235;

  public static int paint_layout_bg = 2131232241;

  public static int paint_layout_bg_white = 2131232242;

  public static int pen_panel_mask_dark = 2131232243;

  public static int pen_panel_mask_light = 2131232244;

  public static int pen_popup_bg = 2131232245;

  public static int pen_popup_bg_light = 2131232246;

  /**
   * pen_strokes0_dark to pen_strokes4_light repeat the dark-then-light layout at 2131232247 to
   * 2131232256. The four fields pen_strokes_bg through pen_strokes_selector_light then continue
   * the run at 2131232257 to 2131232260 with no gap.
   */
  public static int pen_strokes0_dark = 2131232247;

  public static int pen_strokes0_light = 2131232248;

  public static int pen_strokes1_dark = 2131232249;

  public static int pen_strokes1_light = 2131232250;

  public static int pen_strokes2_dark = 2131232251;

  public static int pen_strokes2_light = 2131232252;

  public static int pen_strokes3_dark = 2131232253;

  public static int pen_strokes3_light = 2131232254;

  public static int pen_strokes4_dark = 2131232255;

  public static int pen_strokes4_light = 2131232256;

  public static int pen_strokes_bg = 2131232257;

  public static int pen_strokes_bg_light = 2131232258;

  public static int pen_strokes_selector = 2131232259;

  public static int pen_strokes_selector_light = 2131232260;

  /**
   * pencil at 2131232261 sorts before pencil_1, so pencil_1 to pencil_5 are 2131232262 to
   * 2131232266, and pencil_k equals pencil + k for k from 1 to 5. pencil + 6 gives 2131232267,
   * which is already pencil_strokes0_dark.
   */
  public static int pencil = 2131232261;

  public static int pencil_1 = 2131232262;

  public static int pencil_2 = 2131232263;

  public static int pencil_3 = 2131232264;

  public static int pencil_4 = 2131232265;

  public static int pencil_5 = 2131232266;

  /**
   * For pencil_strokes, index k has dark id 2131232267 + 2k and a light id one higher, so index 2
   * gives 2131232271 and 2131232272. The ten fields end at 2131232276, and pic_draw_show continues
   * at 2131232277.
   */
  public static int pencil_strokes0_dark = 2131232267;

  public static int pencil_strokes0_light = 2131232268;

  public static int pencil_strokes1_dark = 2131232269;

  public static int pencil_strokes1_light = 2131232270;

  public static int pencil_strokes2_dark = 2131232271;

  public static int pencil_strokes2_light = 2131232272;

  public static int pencil_strokes3_dark = 2131232273;

  public static int pencil_strokes3_light = 2131232274;

  public static int pencil_strokes4_dark = 2131232275;

  public static int pencil_strokes4_light = 2131232276;

  public static int pic_draw_show = 2131232277;

  public static int pic_new = 2131232278;

  public static int pic_todo_show = 2131232279;

  public static int privacy_ic_lock_svg = 2131232282;

  public static int privacy_press_dark_bg = 2131232283;

  public static int privacy_press_drawable = 2131232284;

  public static int record_file_delete_background = 2131232285;

  public static int record_gradient_bg = 2131232286;

  public static int record_summary_folder_cover = 2131232287;

  public static int remind_time_bg = 2131232288;

  /**
   * rubber_1 to rubber_5 are 2131232289 to 2131232293, and rubber_path follows directly at
   * 2131232294. The run continues through rubber_triangle_down at 2131232297 and stops there,
   * since 2131232298 has no field before search_history_item_bg.
   */
  public static int rubber_1 = 2131232289;

  public static int rubber_2 = 2131232290;

  public static int rubber_3 = 2131232291;

  public static int rubber_4 = 2131232292;

  public static int rubber_5 = 2131232293;

  public static int rubber_path = 2131232294;

  public static int rubber_popup_bg = 2131232295;

  public static int rubber_popup_bg_light = 2131232296;

  public static int rubber_triangle_down = 2131232297;

  public static int search_history_item_bg = 2131232299;

  public static int search_mag_icon = 2131232300;

  public static int search_rounded_corner = 2131232301;

  public static int seek_bar_bg_stroke = 2131232302;

  public static int seek_bar_thumb = 2131232303;

  public static int seek_bar_thumb_alpha = 2131232304;

  public static int seek_bar_thumb_alpha_pen = 2131232305;

  public static int seek_bar_thumb_alpha_pen_light = 2131232306;

  public static int select_folder_popup_bg = 2131232307;

  public static int select_new_folder_popup_bg = 2131232308;

  /**
   * shape_bg_select_pop jumps to 2131232355 from select_new_folder_popup_bg at 2131232308, leaving
   * 46 values without a field. The shape_ and share_ fields then run without a gap up to
   * share_textview_bg at 2131232367.
   */
  public static int shape_bg_select_pop = 2131232355;

  public static int shape_corner_content = 2131232356;

  public static int shape_corner_folder = 2131232357;

  public static int shape_corner_up = 2131232358;

  public static int shape_corner_up_embedding = 2131232359;

  public static int shape_setminder_content = 2131232360;

  public static int shape_tv_select_pop = 2131232361;

  public static int share_copy_icon_selector_hios = 2131232362;

  public static int share_copy_icon_selector_xos = 2131232363;

  public static int share_layout_bg = 2131232364;

  public static int share_save_icon_selector_hios = 2131232365;

  public static int share_save_icon_selector_xos = 2131232366;

  public static int share_textview_bg = 2131232367;

  /**
   * steel_1 to steel_5 are 2131232368 to 2131232372, right after share_textview_bg, so steel_k is
   * 2131232367 + k, and style_list_color_selector closes the run at 2131232373.
   */
  public static int steel_1 = 2131232368;

  public static int steel_2 = 2131232369;

  public static int steel_3 = 2131232370;

  public static int steel_4 = 2131232371;

  public static int steel_5 = 2131232372;

  public static int style_list_color_selector = 2131232373;

  public static int todo_checkbox_hios = 2131232376;

  public static int todo_checkbox_xos = 2131232377;

  public static int todo_folder_item_rounded_unselected = 2131232378;

  public static int todo_item_rounded_corner = 2131232379;

  public static int todo_selector_os = 2131232380;

  public static int todo_selector_xos = 2131232381;

  public static int triangle_down = 2131232394;

  public static int triangle_down_light = 2131232395;

  public static int upload_bg_progressbar = 2131232406;

  /**
   * wa_pen at 2131232409 and water_pen1 to water_pen5 at 2131232410 to 2131232414 form one run.
   * The numbered fields here have no underscore before the digit, unlike ballpoint_1 or steel_1,
   * so any code that builds a field name from a prefix and an index must use this exact spelling.
   */
  public static int wa_pen = 2131232409;

  public static int water_pen1 = 2131232410;

  public static int water_pen2 = 2131232411;

  public static int water_pen3 = 2131232412;

  public static int water_pen4 = 2131232413;

  public static int water_pen5 = 2131232414;

  /**
   * From widget_closeto_nature_centerline at 2131232416 to the last field of the class, the values
   * run unbroken through 2131232447, 32 values in all. After water_pen5, only 2131232415 is
   * skipped.
   */
  public static int widget_closeto_nature_centerline = 2131232416;

  public static int widget_cyberpunk_bg = 2131232417;

  public static int widget_cyberpunk_centerline = 2131232418;

  public static int widget_fold_hios_bg = 2131232419;

  public static int widget_fold_hios_bg_nocorner = 2131232420;

  public static int widget_fold_preview_img = 2131232421;

  public static int widget_fold_preview_img_xos = 2131232422;

  public static int widget_future_technology_centerline = 2131232423;

  public static int widget_hios_bg = 2131232424;

  public static int widget_hios_centerline = 2131232425;

  public static int widget_hios_diver = 2131232426;

  public static int widget_light_luxury_business_centerline = 2131232427;

  public static int widget_light_luxury_business_diver = 2131232428;

  public static int widget_loading_bg = 2131232429;

  public static int widget_note_list_bg = 2131232430;

  public static int widget_note_list_divider = 2131232431;

  public static int widget_one_note_bg = 2131232432;

  public static int widget_orange_btn = 2131232433;

  public static int widget_size22_note_preview_one = 2131232434;

  public static int widget_size42_note_preview_one = 2131232435;

  public static int widget_theme_closeto_nature = 2131232436;

  public static int widget_theme_future_technology = 2131232437;

  public static int widget_theme_light_luxury_business = 2131232438;

  public static int widget_top_light_luxury_business = 2131232439;

  public static int widget_xos_bg = 2131232440;

  public static int widget_xos_bg_bottomright = 2131232441;

  public static int widget_xos_bg_nocorner = 2131232442;

  public static int widget_xos_bg_topleft = 2131232443;

  public static int widget_xos_centerline = 2131232444;

  public static int widget_xos_preview_img = 2131232445;

  /**
   * The last two fields hold the highest ids in the class, 2131232446 and 2131232447. A new field
   * sorted after them would keep the rising order only if its literal is larger.
   */
  public static int xos_empty_todo80 = 2131232446;

  public static int xos_none_notes80 = 2131232447;

  /**
   * The private, empty constructor and the final class together mean no instance or subclass can
   * be made. All access goes through the static fields, which exist once per loaded class rather
   * than once per object.
   */
  private DrawableRes() {
  }
}
