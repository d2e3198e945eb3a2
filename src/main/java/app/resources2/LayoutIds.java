/*
 * Gives a long list of names fixed integer values through public static int fields, with no
 * methods. The fields are mutable rather than final, so they get their values when the class is
 * first initialized and are not inlined at call sites. An assignment to any field changes what
 * every later reader of it sees. Each value is larger than the one declared before it, but with
 * gaps, so the next field's value cannot be derived by counting.
 */
package app.resources2;

/**
 * Final class whose only role is to hold its fields. Comparing an integer against these fields
 * needs if chains rather than switch cases, because non-final fields are not constant expressions.
 */
public final class LayoutIds {
  /**
   * The first two fields hold 2131558400 and 2131558401, then the third jumps to 2131558430. No
   * field here holds 2131558402 through 2131558429, so stepping through values by adding one lands
   * on numbers this class does not name.
   */
  public static int _xpopup_attach_popup_view = 2131558400;

  public static int _xpopup_bottom_popup_view = 2131558401;

  public static int action_mode_back_button = 2131558430;

  public static int actionbar_guide_popup_window = 2131558431;

  public static int activity_add_appwidget_sheet_dialog = 2131558432;

  public static int activity_ai_creation_pagination_sheet_dialog = 2131558433;

  public static int activity_ai_creation_sheet_dialog = 2131558434;

  public static int activity_camera2 = 2131558435;

  public static int activity_dashboard = 2131558436;

  public static int activity_dialog_list_single_choice_item = 2131558437;

  public static int activity_excerpt_layout = 2131558438;

  public static int activity_folder_manager = 2131558439;

  public static int activity_folder_to_do_edit = 2131558440;

  public static int activity_new_build_folder_sheet_dialog = 2131558441;

  /**
   * A one-number gap: the field above holds 2131558441 and this one holds 2131558443, so
   * 2131558442 belongs to no field here.
   */
  public static int activity_note_edit_layout = 2131558443;

  public static int activity_pic_result = 2131558444;

  public static int activity_privacy_lock = 2131558445;

  public static int activity_secret = 2131558446;

  public static int activity_select_note = 2131558447;

  public static int activity_set_language_sheet_dialog = 2131558448;

  public static int activity_share = 2131558449;

  public static int activity_shorthand = 2131558450;

  public static int activity_sketch_to_image = 2131558451;

  public static int activity_sketch_to_image_canvas = 2131558452;

  public static int activity_sketch_to_image_result = 2131558453;

  public static int activity_splash = 2131558454;

  public static int activity_update_todo = 2131558455;

  public static int activity_verify_secret = 2131558456;

  public static int ai_bg_change_item = 2131558457;

  public static int ai_bg_item = 2131558458;

  public static int ai_creation_anim_bg_layout = 2131558459;

  public static int ai_creation_pagination_lrscroll_guide = 2131558460;

  public static int ai_creation_style_layout = 2131558461;

  public static int ai_creation_type_item = 2131558462;

  public static int ai_paint_layout = 2131558463;

  public static int ai_paint_layout_fullcanvas = 2131558464;

  public static int ai_paint_layout_notecanvas = 2131558465;

  public static int ai_paint_layout_noteedit = 2131558466;

  public static int ai_rubber_popup_window = 2131558467;

  /**
   * The same pattern again: 2131558467 on the field above, 2131558469 here, leaving 2131558468
   * without a field.
   */
  public static int appwidget_dialog_layout = 2131558469;

  public static int appwidget_empty_view = 2131558470;

  public static int appwidget_item_loading = 2131558471;

  public static int appwidget_list_blanktrans_view = 2131558472;

  public static int appwidget_list_note_item = 2131558473;

  public static int appwidget_list_see_all_view = 2131558474;

  public static int appwidget_note_list = 2131558475;

  public static int appwidget_note_list_container = 2131558476;

  public static int appwidget_note_list_empty_view = 2131558477;

  public static int appwidget_note_list_title_region = 2131558478;

  public static int appwidget_onenote_empty_hios2_2 = 2131558479;

  public static int appwidget_onenote_empty_hios4_2 = 2131558480;

  public static int appwidget_onenote_layout_hios2_2 = 2131558481;

  public static int appwidget_onenote_layout_hios4_2 = 2131558482;

  public static int appwidget_onenote_listitem_hios2_2 = 2131558483;

  public static int appwidget_onenote_listitem_hios4_2 = 2131558484;

  public static int appwidget_preview_item = 2131558485;

  public static int appwidget_todo_layout_hios4_2_list = 2131558486;

  public static int appwidget_todo_layout_hios4_2_list_fold = 2131558487;

  public static int appwidget_todo_layout_init_trans = 2131558488;

  public static int appwidget_todo_layout_xos4_2_list = 2131558489;

  public static int appwidget_todo_listitem = 2131558490;

  public static int appwidget_todo_listitem_hios4_2 = 2131558491;

  public static int appwidget_todo_listitem_hios4_2_fold = 2131558492;

  public static int appwidget_todo_listitem_xos4_2 = 2131558493;

  /**
   * The run of one-apart values ends at 2131558493 on the field above. This field resumes at
   * 2131558497, three higher than a straight count would give.
   */
  public static int big_list_note_item = 2131558497;

  public static int bottom_sheet_layout = 2131558498;

  public static int canvas_guide = 2131558501;

  public static int canvas_guide_popup_window = 2131558502;

  public static int checkbox_textview_layout = 2131558503;

  public static int cloud_tips_layout = 2131558504;

  public static int color_ai_popup_window = 2131558505;

  public static int color_popup_window = 2131558506;

  public static int custom_toast = 2131558508;

  /**
   * custom_toast holds 2131558508 and this field 2131558525, a jump of 17 and the first of several
   * larger jumps further down.
   */
  public static int dialog_canvas_anyscroll_guide = 2131558525;

  public static int dialog_canvas_lrscroll_guide = 2131558526;

  public static int dialog_single_choice_item = 2131558529;

  public static int dlg_edit_gesture_guide_layout = 2131558530;

  public static int edit_canvas_fragment = 2131558531;

  public static int edit_delete_footbar_layout = 2131558532;

  public static int edit_delete_note_layout = 2131558533;

  public static int edit_operation_bar = 2131558534;

  public static int edit_text_style_bar = 2131558535;

  public static int empty_search_result = 2131558536;

  public static int fold_content_item = 2131558541;

  public static int fold_content_style_layout = 2131558542;

  public static int folder_categor_item = 2131558543;

  public static int folder_guide_popup_window = 2131558544;

  public static int folder_manager_header_item = 2131558545;

  public static int folder_manager_item = 2131558546;

  public static int folder_manager_operate_popup_window = 2131558547;

  public static int folder_rv_item = 2131558548;

  public static int font_size_style_item = 2131558549;

  public static int font_style_layout = 2131558550;

  public static int foot_view_layout = 2131558551;

  /**
   * The value jumps from 2131558551 on foot_view_layout to 2131558575 here, a difference of 24.
   */
  public static int fragment_ai_creation = 2131558575;

  public static int fragment_lock_pattern = 2131558576;

  public static int fragment_note_edit = 2131558578;

  public static int fragment_notes = 2131558579;

  public static int fragment_todo = 2131558580;

  public static int function_popup_window = 2131558581;

  public static int grid_list_note_item = 2131558582;

  public static int grid_view_todo_layout = 2131558583;

  public static int group_header_item = 2131558584;

  public static int guide_image_item = 2131558585;

  public static int history_list_item = 2131558586;

  public static int insert_picture_canvas_layout = 2131558590;

  public static int insert_picture_canvas_layout_old = 2131558591;

  public static int insert_record_layout = 2131558592;

  public static int insert_todolist_layout = 2131558593;

  public static int language_item = 2131558594;

  public static int layout_audio_to_text = 2131558600;

  public static int layout_choose_lock_pattern = 2131558601;

  public static int layout_more_popup_window = 2131558602;

  public static int layout_switch_password = 2131558603;

  public static int mask_dialog = 2131558609;

  public static int more_popuo_window_item = 2131558624;

  /**
   * newly_build_layout at 2131558657 is 33 above more_popuo_window_item. The nine fields from here
   * through notes_folder_layout run one apart, from 2131558657 to 2131558665.
   */
  public static int newly_build_layout = 2131558657;

  public static int note_actionbar_layout = 2131558658;

  public static int note_category_item = 2131558659;

  public static int note_empty_content_layout = 2131558660;

  public static int note_list_menu = 2131558661;

  public static int note_recycle_item = 2131558662;

  public static int note_recycle_lattice_item = 2131558663;

  public static int note_setting_layout = 2131558664;

  public static int notes_folder_layout = 2131558665;

  public static int operation_bar_popup_window = 2131558683;

  public static int os_damping_layout_title2 = 2131558696;

  /**
   * paint_layout at 2131558784 is 88 above os_damping_layout_title2 at 2131558696, the widest jump
   * in this class. Values keep rising after it, up to 2131558867 on the last field.
   */
  public static int paint_layout = 2131558784;

  public static int pen_popup_window = 2131558785;

  public static int photo_edit_crop_fragment = 2131558786;

  public static int photo_edit_doodle_fragment = 2131558787;

  public static int photo_edit_foot_layout = 2131558788;

  public static int photo_edit_fragment = 2131558789;

  public static int photo_edit_layout = 2131558790;

  public static int pop_paste = 2131558791;

  public static int pop_select_menu = 2131558792;

  public static int popuo_window_item = 2131558793;

  public static int popup_text_item = 2131558794;

  /**
   * The seven fields from here through rt_edit_text run one apart, from 2131558812 to 2131558818.
   * This follows a jump of 18 from popup_text_item at 2131558794.
   */
  public static int progress_dialog_layout = 2131558812;

  public static int progress_full_dlg = 2131558813;

  public static int pw_delete_color = 2131558814;

  public static int recently_selected_language_layout = 2131558815;

  public static int record_wave_layout = 2131558816;

  public static int recycler_view = 2131558817;

  public static int rt_edit_text = 2131558818;

  public static int rubber_popup_window = 2131558829;

  public static int search_edittext_collapsed = 2131558830;

  public static int search_history_layout = 2131558831;

  public static int search_language_empty_view = 2131558832;

  public static int search_view_expanded = 2131558833;

  public static int select_folder_popup_window_layout = 2131558837;

  public static int settings_preference = 2131558838;

  public static int share_list_grid = 2131558839;

  public static int share_list_item = 2131558840;

  public static int simple_todo_layout = 2131558841;

  public static int small_list_note_item = 2131558842;

  public static int small_list_note_item_select = 2131558843;

  /**
   * testlayout holds 2131558846, three above small_list_note_item_select at 2131558843, so
   * 2131558844 and 2131558845 have no field here.
   */
  public static int testlayout = 2131558846;

  public static int text_color_item = 2131558847;

  public static int theme_recycle_item = 2131558848;

  public static int todo_empty_content_layout = 2131558849;

  public static int todo_empty_search_result = 2131558850;

  public static int todo_folder_recycle_item = 2131558851;

  public static int todo_header_layout = 2131558852;

  public static int todo_item_layout = 2131558853;

  public static int todo_list_menu = 2131558854;

  /**
   * 2131558855 and 2131558856 have no field here. From this field to view_text_style_item, the
   * eleven values climb by one each, from 2131558857 to 2131558867.
   */
  public static int view_gray_mask = 2131558857;

  public static int view_pen_panel_bs_placeholder = 2131558858;

  public static int view_pen_panel_ss_placeholder = 2131558859;

  public static int view_scan = 2131558860;

  public static int view_selected_color_list_item = 2131558861;

  public static int view_sketch_image_list_item_canvas = 2131558862;

  public static int view_sketch_image_list_item_image = 2131558863;

  public static int view_sketch_style_list_item = 2131558864;

  public static int view_sketch_style_list_item_new = 2131558865;

  public static int view_speech_to_text = 2131558866;

  public static int view_text_style_item = 2131558867;

  /**
   * The private constructor blocks instantiation, so all access goes through the static fields.
   */
  private LayoutIds() {}
}
