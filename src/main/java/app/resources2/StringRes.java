/*
 * Holds a fixed table of named int values that other code reads directly as StringRes.name.
 * Nothing here computes, checks or looks up a value, so each number is exactly the literal written
 * beside its name. All 618 fields are public, static and not final, and each gets its value from
 * its own initializer when the class is first initialized, so no setup call or call order is
 * needed before reading them. Because the fields are mutable statics, the table is shared by every
 * user of the class in the same class loader, and any assignment to a field changes what all later
 * readers see.
 */
package app.resources2;

/**
 * Marked final so no subclass can declare fields that hide these names. Together with the private
 * constructor at the end, this leaves the class usable only through its static fields, and no
 * instance is ever created.
 */
public final class StringRes {
  /**
   * 0x7f130000 is 2131951616 in decimal, the smallest value here, which helps when matching these
   * numbers against output that prints decimal. Since the field is not final it is not a
   * compile-time constant, so callers read it at run time instead of copying the literal into
   * their own class files. Changing a number here and recompiling only this class is therefore
   * enough for callers to pick it up.
   */
  public static int abandon = 0x7f130000;
  public static int abandon_crop = 0x7f130001;
  public static int abandon_doodle = 0x7f130002;
  /**
   * The run breaks here: abandon_doodle holds 0x7f130002 and this field holds 0x7f130004, so no
   * field holds 0x7f130003. Stepping from one field to the next by adding 1 does not work; read
   * each value by its name.
   */
  public static int abc_action_bar_up_description = 0x7f130004;
  public static int abc_action_bar_up_full_screen = 0x7f130005;
  public static int abc_action_menu_overflow_description = 0x7f130006;
  /**
   * Another jump: the previous field holds 0x7f130006 and this one holds 0x7f130020, leaving the
   * 25 values 0x7f130007 to 0x7f13001f with no field in this class. A scan over a range of numbers
   * must expect values that have no matching name.
   */
  public static int add_a_note_widget_description = 0x7f130020;
  public static int add_appwidget_to_desktop = 0x7f130021;
  public static int add_column = 0x7f130022;
  public static int add_notes = 0x7f130023;
  public static int add_row = 0x7f130024;
  public static int add_text_style = 0x7f130025;
  public static int add_to_address_book = 0x7f130026;
  public static int add_to_existing_contacts = 0x7f130027;
  public static int add_todo_text = 0x7f130028;
  public static int added_a_note_widget = 0x7f130029;
  public static int ai_bg_item_animator = 0x7f13002a;
  public static int ai_bg_item_animator_images = 0x7f13002b;
  public static int ai_bg_loadding_fail = 0x7f13002c;
  public static int ai_change = 0x7f13002d;
  public static int ai_dlg_generating = 0x7f13002e;
  public static int ai_generate = 0x7f13002f;
  public static int aibg_privacy_link = 0x7f130030;
  public static int aibg_user_agreement_link = 0x7f130031;
  public static int all_files_permission = 0x7f130032;
  public static int all_files_permission_intro = 0x7f130033;
  public static int answer_error = 0x7f130036;
  /**
   * Reads and writes of these plain statics are not synchronized, and the fields are not volatile.
   * If one thread reassigns a field, another thread is only guaranteed to see the new value after
   * a happens-before link, such as a shared lock. Code that only reads the initial values needs no
   * such care, because class initialization completes before any thread can use the fields.
   */
  public static int app_name = 0x7f130037;
  public static int artboard_delete_dialog_title = 0x7f13003a;
  public static int artboard_delete_sure = 0x7f13003b;
  public static int audio = 0x7f13003c;
  public static int auto_save_call_record_summary = 0x7f13003e;
  public static int auto_save_call_record_title = 0x7f13003f;
  public static int auto_save_notification_action = 0x7f130040;
  public static int auto_save_notification_title = 0x7f130041;
  public static int auto_save_whatsapp_record_summary = 0x7f130042;
  public static int auto_save_whatsapp_record_title = 0x7f130043;
  public static int back_to_canvas = 0x7f130044;
  public static int back_to_canvas_warn = 0x7f130045;
  public static int big_list_guide = 0x7f130046;
  public static int big_list_view = 0x7f130047;
  public static int body = 0x7f13004a;
  /**
   * The numbers jump from 0x7f13004a (body) to 0x7f13005c here, skipping 17 values. Neighbouring
   * fields are adjacent by name order, not necessarily by value.
   */
  public static int call_record_note = 0x7f13005c;
  public static int call_summary_fail_notification_content = 0x7f13005d;
  public static int call_summary_folder = 0x7f13005e;
  public static int call_summary_note_dialog_content = 0x7f13005f;
  public static int call_summary_notification_content = 0x7f130060;
  public static int camera_error_hint = 0x7f130061;
  public static int canvas = 0x7f130062;
  public static int canvas_any_scroll_guide = 0x7f130063;
  public static int canvas_function_view = 0x7f130064;
  public static int canvas_guide = 0x7f130065;
  public static int canvas_know = 0x7f130066;
  public static int canvas_lr_scroll_guide = 0x7f130067;
  public static int card_guide_calculate = 0x7f130068;
  public static int card_guide_calculate_content = 0x7f130069;
  public static int card_guide_pic_drag = 0x7f13006a;
  public static int card_guide_pic_drag_content = 0x7f13006b;
  public static int card_guide_short_hand = 0x7f13006c;
  public static int card_guide_short_hand_content = 0x7f13006d;
  public static int category_add_new = 0x7f13006e;
  public static int category_all_notes = 0x7f13006f;
  public static int category_cancel_top = 0x7f130070;
  public static int category_choose_file = 0x7f130071;
  public static int category_delete_hint = 0x7f130072;
  public static int category_delete_recovery = 0x7f130073;
  public static int category_delete_remind = 0x7f130074;
  public static int category_delete_time_hint = 0x7f130075;
  public static int category_delete_title = 0x7f130076;
  public static int category_edit = 0x7f130077;
  public static int category_edit_delete_hint = 0x7f130078;
  public static int category_files = 0x7f130079;
  public static int category_function = 0x7f13007a;
  public static int category_mark_top = 0x7f13007b;
  public static int category_max_save_time = 0x7f13007c;
  public static int category_move = 0x7f13007d;
  public static int category_move_mult_success = 0x7f13007e;
  public static int category_move_success = 0x7f13007f;
  public static int category_name_exits = 0x7f130080;
  public static int category_no_file = 0x7f130082;
  public static int category_recovery_remind = 0x7f130083;
  public static int category_rename = 0x7f130084;
  public static int category_un = 0x7f130085;
  public static int category_view = 0x7f130086;
  /**
   * Every value in this class shares the upper 16 bits 0x7f13, so (v >>> 16) == 0x7f13 holds for
   * each field. The low 16 bits, v & 0xffff, run from 0x0000 to 0x05cd; for this field the low
   * part is 0x008a, which is 138.
   */
  public static int character_limit = 0x7f13008a;
  public static int check_list = 0x7f13008b;
  public static int check_photo_text = 0x7f13008c;
  public static int choose_secret_question = 0x7f13008d;
  public static int clean_up = 0x7f13008e;
  public static int clear_records = 0x7f13008f;
  public static int click_add_note = 0x7f130091;
  public static int click_to_draw = 0x7f130092;
  public static int cloud_for_infinix = 0x7f130093;
  public static int cloud_for_itel = 0x7f130094;
  public static int cloud_for_tecno = 0x7f130095;
  public static int cloud_storage_full_tips = 0x7f130096;
  public static int cloud_tips = 0x7f130097;
  public static int color_already_exist = 0x7f130098;
  /**
   * color_already_exist holds 0x7f130098 and confirm holds 0x7f1300b6, so the 29 values from
   * 0x7f130099 to 0x7f1300b5 have no field.
   */
  public static int confirm = 0x7f1300b6;
  public static int confirm_max_attempt_summary = 0x7f1300b7;
  public static int content_start = 0x7f1300b8;
  public static int content_start_empty = 0x7f1300b9;
  public static int content_title = 0x7f1300ba;
  public static int content_title_max_length = 0x7f1300bb;
  public static int copy_number = 0x7f1300bd;
  public static int copy_text = 0x7f1300be;
  public static int copy_url = 0x7f1300bf;
  public static int create_time_order = 0x7f1300c1;
  public static int custom_secret_question = 0x7f1300c3;
  public static int dashboard_editmode_select_items_one = 0x7f1300c4;
  public static int dashboard_editmode_select_items_other = 0x7f1300c5;
  public static int dashboard_editmode_select_none = 0x7f1300c6;
  public static int decrypt_note = 0x7f1300c9;
  public static int default_title_of_pic = 0x7f1300ca;
  public static int default_title_of_rec = 0x7f1300cb;
  public static int delete = 0x7f1300cc;
  public static int delete_column = 0x7f1300cd;
  public static int delete_dialog_content = 0x7f1300ce;
  public static int delete_dialog_title = 0x7f1300cf;
  public static int delete_forever_one = 0x7f1300d0;
  public static int delete_remind_content = 0x7f1300d1;
  public static int delete_remind_title = 0x7f1300d2;
  public static int delete_row = 0x7f1300d3;
  public static int delete_todo_dialog_title = 0x7f1300d4;
  public static int deleting = 0x7f1300d5;
  public static int desc_cloud_sync = 0x7f1300d6;
  public static int detail = 0x7f1300d7;
  public static int dial_number = 0x7f1300d8;
  public static int dialog_cancel = 0x7f1300d9;
  public static int dialog_done = 0x7f1300da;
  public static int dialog_lack_camere_permission = 0x7f1300db;
  public static int dialog_lack_mic_permission = 0x7f1300dc;
  public static int dialog_lack_notification_permission = 0x7f1300dd;
  public static int dialog_lack_storage_permission = 0x7f1300de;
  public static int dialog_list_photo = 0x7f1300df;
  public static int dialog_list_picture1 = 0x7f1300e0;
  public static int dialog_list_picture2 = 0x7f1300e1;
  public static int dialog_list_record = 0x7f1300e2;
  public static int dialog_settings = 0x7f1300e3;
  public static int dialog_title_notice = 0x7f1300e4;
  public static int disable_land_thunderback_toast = 0x7f1300e5;
  public static int draw_card_title = 0x7f1300e7;
  public static int draw_content = 0x7f1300e8;
  public static int draw_first = 0x7f1300e9;
  public static int edit_delete_dialog_title_fold_one = 0x7f1300eb;
  public static int edit_delete_dialog_title_fold_other = 0x7f1300ec;
  public static int edit_dialog_max_limit = 0x7f1300ee;
  public static int edit_done = 0x7f1300ef;
  public static int edit_todo = 0x7f1300f0;
  public static int empty_text = 0x7f1300f1;
  public static int encrypt_note = 0x7f1300f2;
  public static int encrypted_notes = 0x7f1300f3;
  public static int encrypted_notes_dlg_guide = 0x7f1300f4;
  public static int enter_answer = 0x7f1300f5;
  public static int enter_question = 0x7f1300f6;
  public static int enter_secret_answer = 0x7f1300f7;
  public static int exceed_limit = 0x7f1300fc;
  public static int experience_immediately = 0x7f1300fe;
  /**
   * A switch cannot use case StringRes.find_password: as a label, because a case label needs a
   * constant expression and a non-final field is not one. Matching a number against these fields
   * has to be done with equality tests instead.
   */
  public static int find_password = 0x7f130103;
  public static int fingerprint_verify_sec_pattern_msg = 0x7f130104;
  public static int five_wrong_entries = 0x7f130105;
  public static int folder = 0x7f130106;
  public static int folder_function_view = 0x7f130108;
  public static int folder_hint_name = 0x7f130109;
  public static int folder_manager_edit = 0x7f13010a;
  public static int forbid_play_when_call = 0x7f13010b;
  public static int forget_password = 0x7f13010c;
  public static int from_text = 0x7f130123;
  /**
   * generate_fail and generate_failed hold different numbers, 0x7f130124 and 0x7f130125, and
   * guide_page_grid_view (0x7f13012c) and guide_page_gridview (0x7f13012d) differ only by an
   * underscore. Both names in each pair compile, so picking the wrong one silently yields the
   * other value with no error.
   */
  public static int generate_fail = 0x7f130124;
  public static int generate_failed = 0x7f130125;
  public static int go_to_setting = 0x7f130126;
  public static int grid_list_view = 0x7f130127;
  public static int guide_grid_view = 0x7f130128;
  public static int guide_page_cover = 0x7f130129;
  public static int guide_page_cover_name = 0x7f13012a;
  public static int guide_page_enter = 0x7f13012b;
  public static int guide_page_grid_view = 0x7f13012c;
  public static int guide_page_gridview = 0x7f13012d;
  public static int guide_page_lock = 0x7f13012e;
  public static int guide_page_next = 0x7f13012f;
  public static int guide_page_ocr_name = 0x7f130130;
  public static int guide_page_ocr_scan = 0x7f130131;
  public static int guide_page_thumbnail = 0x7f130132;
  public static int guide_page_thumbnail_name = 0x7f130133;
  public static int handwriting_clearly = 0x7f130134;
  /**
   * This value, 0x7f130140, follows handwriting_clearly at 0x7f130134 with 11 values skipped. A
   * little further on, one more value, 0x7f130148, is skipped before input_illegal_content.
   */
  public static int hour_minute_after = 0x7f130140;
  public static int id_for_infinix = 0x7f130142;
  public static int id_for_itel = 0x7f130143;
  public static int id_for_tecno = 0x7f130144;
  public static int ignore = 0x7f130145;
  public static int illegal_content = 0x7f130146;
  public static int image_expired = 0x7f130147;
  public static int input_illegal_content = 0x7f130149;
  public static int insert_note = 0x7f13014a;
  public static int internal_error = 0x7f13014b;
  public static int invalid_param = 0x7f13014c;
  /**
   * From invalid_param at 0x7f13014c to this field at 0x7f13016d, 32 values go unused.
   */
  public static int join_fan_group_link = 0x7f13016d;
  public static int join_the_official_fan_group = 0x7f13016e;
  public static int just_time = 0x7f130171;
  public static int keep_at_least_three_colors = 0x7f130172;
  public static int key_expired = 0x7f130173;
  /**
   * language sits at 0x7f13018f, with 27 unused values between it and key_expired at 0x7f130173.
   */
  public static int language = 0x7f13018f;
  public static int last_delete = 0x7f130190;
  public static int lattice_show = 0x7f130191;
  public static int list_show = 0x7f13019a;
  public static int loading_text = 0x7f13019b;
  public static int lock = 0x7f13019c;
  public static int lockpattern_doned = 0x7f13019d;
  public static int lockpattern_in_draw = 0x7f13019e;
  public static int lockpattern_need_to_check = 0x7f13019f;
  public static int lockpattern_need_to_confirm = 0x7f1301a0;
  public static int lockpattern_pattern_confirmed_header = 0x7f1301a1;
  public static int lockpattern_pattern_entered_header = 0x7f1301a2;
  public static int lockpattern_pattern_unlock_wrong = 0x7f1301a3;
  public static int lockpattern_pwd_check = 0x7f1301a4;
  public static int lockpattern_recording_incorrect_desc = 0x7f1301a5;
  public static int lockpattern_recording_incorrect_too_short = 0x7f1301a6;
  public static int lockpattern_recording_intro_header = 0x7f1301a7;
  public static int lockpattern_verify_des = 0x7f1301a8;
  public static int lottie_file_caculate = 0x7f1301a9;
  public static int lottie_file_cloud_sync = 0x7f1301aa;
  public static int lottie_file_drag_drop = 0x7f1301ab;
  public static int lottie_file_drag_drop_expand = 0x7f1301ac;
  public static int lottie_file_shorthand = 0x7f1301ad;
  public static int low_memory_cannot_edit = 0x7f1301ae;
  public static int low_memory_cannot_new = 0x7f1301af;
  /**
   * max_resources_tip at 0x7f1301d7 follows low_memory_cannot_new at 0x7f1301af with 39 values
   * skipped, and the next field jumps again, past 11 values, to 0x7f1301e3.
   */
  public static int max_resources_tip = 0x7f1301d7;
  public static int menu_personalized_reminder = 0x7f1301e3;
  public static int menu_setting = 0x7f1301e4;
  public static int minute_after = 0x7f1301e5;
  public static int minute_ago = 0x7f1301e6;
  public static int modify_password = 0x7f1301e7;
  public static int move_folder_toast = 0x7f1301e8;
  public static int move_note = 0x7f1301e9;
  /**
   * name_not_null, at 0x7f130228, lies 63 above move_note at 0x7f1301e9, so the 62 values between
   * them have no field.
   */
  public static int name_not_null = 0x7f130228;
  /**
   * The fields from here to netework_hint share the prefix netework_, while network_check_toast
   * below uses network_. A text search or auto-complete on one spelling will not list the other
   * group.
   */
  public static int netework_connect = 0x7f130229;
  public static int netework_data_hint = 0x7f13022a;
  public static int netework_data_open = 0x7f13022b;
  public static int netework_data_title = 0x7f13022c;
  public static int netework_exp = 0x7f13022d;
  public static int netework_hint = 0x7f13022e;
  public static int network_check_toast = 0x7f13022f;
  public static int new_ai_canvas = 0x7f130230;
  public static int new_contact = 0x7f130231;
  public static int new_tips = 0x7f130232;
  public static int new_title = 0x7f130233;
  public static int new_todo = 0x7f130234;
  public static int newly_build = 0x7f130235;
  public static int next = 0x7f130236;
  public static int no_browser_toast = 0x7f130237;
  public static int no_file_manager = 0x7f130238;
  public static int no_network_hint = 0x7f130239;
  public static int no_note_info = 0x7f13023a;
  public static int no_notes = 0x7f13023b;
  public static int no_search_history = 0x7f13023c;
  public static int no_search_result = 0x7f13023d;
  public static int no_title = 0x7f13023e;
  public static int no_todo = 0x7f13023f;
  public static int no_todo_info = 0x7f130240;
  public static int no_todo_yet = 0x7f130241;
  public static int not_access_server = 0x7f130242;
  public static int not_selected = 0x7f130243;
  public static int not_support_file_type = 0x7f130245;
  public static int note_app = 0x7f130246;
  /**
   * The month fields follow name order, not calendar order: note_april is 0x7f130247, note_august
   * is 0x7f130248, and note_january is 0x7f130265, above note_december at 0x7f13024d. Code that
   * needs month n must name the field for that month rather than add an offset to one of them.
   */
  public static int note_april = 0x7f130247;
  public static int note_august = 0x7f130248;
  public static int note_background = 0x7f130249;
  public static int note_bg_guide = 0x7f13024a;
  public static int note_bold = 0x7f13024b;
  public static int note_copy_number_tint = 0x7f13024c;
  public static int note_december = 0x7f13024d;
  public static int note_delete_tint_one = 0x7f13024e;
  public static int note_delete_tint_other = 0x7f13024f;
  public static int note_february = 0x7f130250;
  public static int note_generate_notification_content = 0x7f130251;
  public static int note_guide_content = 0x7f130252;
  public static int note_guide_content1 = 0x7f130253;
  public static int note_guide_content2 = 0x7f130254;
  /**
   * Numeric suffixes do not map to offsets. note_guide_content2 is 0x7f130254, content21 is
   * 0x7f130255 and content3 is 0x7f130256, because 21 sorts between 2 and 3 as text. Likewise
   * content5, 51, 52 and 53 take four consecutive values ending at 0x7f13025c.
   */
  public static int note_guide_content21 = 0x7f130255;
  public static int note_guide_content3 = 0x7f130256;
  public static int note_guide_content31 = 0x7f130257;
  public static int note_guide_content4 = 0x7f130258;
  public static int note_guide_content5 = 0x7f130259;
  public static int note_guide_content51 = 0x7f13025a;
  public static int note_guide_content52 = 0x7f13025b;
  public static int note_guide_content53 = 0x7f13025c;
  public static int note_guide_content_config = 0x7f13025d;
  public static int note_guide_content_fold = 0x7f13025e;
  public static int note_guide_logo_infinix = 0x7f13025f;
  public static int note_guide_logo_tecno = 0x7f130260;
  public static int note_guide_text_type = 0x7f130261;
  public static int note_guide_title = 0x7f130262;
  public static int note_has_delete = 0x7f130263;
  public static int note_italic = 0x7f130264;
  public static int note_january = 0x7f130265;
  public static int note_july = 0x7f130266;
  public static int note_june = 0x7f130267;
  public static int note_list = 0x7f130268;
  public static int note_logo_text_fold = 0x7f130269;
  public static int note_logo_text_infinix = 0x7f13026a;
  public static int note_logo_text_itel = 0x7f13026b;
  public static int note_logo_text_tecno = 0x7f13026c;
  public static int note_logo_text_tecno_jk = 0x7f13026d;
  public static int note_march = 0x7f13026e;
  public static int note_max_length_tip = 0x7f13026f;
  public static int note_may = 0x7f130270;
  public static int note_no_folder_hios = 0x7f130271;
  public static int note_no_folder_hios_images = 0x7f130272;
  public static int note_no_folder_xos = 0x7f130273;
  public static int note_no_folder_xos_images = 0x7f130274;
  public static int note_no_sync = 0x7f130275;
  public static int note_notification_sound = 0x7f130276;
  public static int note_november = 0x7f130277;
  public static int note_october = 0x7f130278;
  public static int note_save_tip = 0x7f130279;
  public static int note_september = 0x7f13027a;
  public static int note_set_locked = 0x7f13027b;
  public static int note_setting_cloud_find = 0x7f13027c;
  public static int note_setting_cloud_switch = 0x7f13027d;
  public static int note_setting_cloud_switch_off = 0x7f13027e;
  public static int note_setting_cloud_switch_on = 0x7f13027f;
  public static int note_setting_share_title = 0x7f130280;
  public static int note_setting_sync_cloud_server = 0x7f130281;
  public static int note_settings_mark_tertiary = 0x7f130282;
  public static int note_settings_mark_title = 0x7f130283;
  public static int note_share_button_text = 0x7f130284;
  public static int note_share_copy_tip = 0x7f130285;
  public static int note_share_creating_pic = 0x7f130286;
  public static int note_share_creating_pic_fail = 0x7f130287;
  public static int note_share_creating_text = 0x7f130288;
  public static int note_share_creating_text_fail = 0x7f130289;
  public static int note_share_preview = 0x7f13028a;
  public static int note_share_savetofile_tip = 0x7f13028b;
  public static int note_share_style = 0x7f13028c;
  public static int note_share_style_picture = 0x7f13028d;
  public static int note_share_style_text = 0x7f13028e;
  public static int note_underline = 0x7f13028f;
  public static int notes_appwidget = 0x7f130290;
  public static int notification_todo_done = 0x7f130291;
  public static int notification_todo_ten_later = 0x7f130292;
  /**
   * One value in the ocr_ group, 0x7f130296, is skipped between ocr_camera_hint and
   * ocr_guide_text, so even fields sharing a prefix are not always adjacent.
   */
  public static int ocr_add_text = 0x7f130294;
  public static int ocr_camera_hint = 0x7f130295;
  public static int ocr_guide_text = 0x7f130297;
  public static int ocr_no_text_recognized = 0x7f130298;
  public static int ocr_recapture = 0x7f130299;
  public static int ocr_recognition_fail = 0x7f13029a;
  public static int ocr_recognize = 0x7f13029b;
  public static int off = 0x7f13029e;
  public static int ok = 0x7f13029f;
  public static int on = 0x7f1302a0;
  public static int one_note = 0x7f1302a1;
  public static int open_cloud_sync = 0x7f1302a3;
  public static int operation_continue = 0x7f1302a4;
  public static int original_passage = 0x7f1302a5;
  /**
   * This is the widest jump in the class: original_passage holds 0x7f1302a5 and over_stroke_limit
   * holds 0x7f130481, so the 475 values from 0x7f1302a6 to 0x7f130480 belong to no field here.
   */
  public static int over_stroke_limit = 0x7f130481;
  public static int password_updated = 0x7f130483;
  public static int path_rubber = 0x7f13048e;
  public static int permission_setting = 0x7f13048f;
  public static int phone_link_click_unenable_sign = 0x7f130490;
  public static int phone_message = 0x7f130491;
  public static int pic_delete_dialog_title = 0x7f130492;
  public static int pic_large_view = 0x7f130493;
  public static int pic_small_view = 0x7f130494;
  public static int picture = 0x7f130495;
  public static int picture_delete_sure = 0x7f130496;
  public static int picture_insert_dialog_title = 0x7f130497;
  public static int pin_appwidget_success = 0x7f130498;
  public static int pixel_rubber = 0x7f130499;
  public static int previous_30_days = 0x7f13049d;
  public static int previous_7_days = 0x7f13049e;
  public static int privacy_policy = 0x7f13049f;
  public static int quick_access_note = 0x7f1304a0;
  public static int reach_max_amount = 0x7f1304a1;
  public static int record = 0x7f1304a2;
  public static int record_delete_dialog_content = 0x7f1304a3;
  public static int record_delete_dialog_title = 0x7f1304a4;
  public static int record_recording = 0x7f1304a5;
  public static int record_resource_is_not_available = 0x7f1304a6;
  public static int record_stop = 0x7f1304a7;
  public static int record_summary_fail_notification_content = 0x7f1304a8;
  public static int record_text = 0x7f1304a9;
  public static int record_text_copy = 0x7f1304aa;
  public static int reduce_request_rate = 0x7f1304ab;
  public static int remind = 0x7f1304ac;
  public static int remind_cancel = 0x7f1304ad;
  public static int remind_notification_ignore = 0x7f1304ae;
  public static int remind_notification_title = 0x7f1304af;
  public static int remind_notification_view_detail = 0x7f1304b0;
  public static int remind_set_successfully = 0x7f1304b1;
  public static int remind_time_order = 0x7f1304b2;
  /**
   * Another skip, of 23 values, from remind_time_order at 0x7f1304b2 to this field at 0x7f1304ca.
   */
  public static int sample_notification_summary_content = 0x7f1304ca;
  public static int save = 0x7f1304cc;
  public static int save_drawing = 0x7f1304cd;
  public static int save_image = 0x7f1304ce;
  public static int search = 0x7f1304cf;
  public static int search_hint = 0x7f1304d0;
  public static int search_history = 0x7f1304d1;
  public static int search_result_multi = 0x7f1304d3;
  public static int search_result_single = 0x7f1304d4;
  public static int search_todo = 0x7f1304d5;
  public static int secret_answer = 0x7f1304d9;
  public static int secret_enter_hint = 0x7f1304da;
  public static int secret_question = 0x7f1304db;
  /**
   * The five numbered secret_question fields take values in word order, not number order: five is
   * 0x7f1304dc and four is 0x7f1304dd. Then secret_question_hint takes 0x7f1304de, followed by one
   * at 0x7f1304df, three at 0x7f1304e0 and two at 0x7f1304e1. Choosing question i as a base plus i
   * lands on the wrong field or on the hint, so a caller that wants them in order must list them
   * by name.
   */
  public static int secret_question_five = 0x7f1304dc;
  public static int secret_question_four = 0x7f1304dd;
  public static int secret_question_hint = 0x7f1304de;
  public static int secret_question_one = 0x7f1304df;
  public static int secret_question_three = 0x7f1304e0;
  public static int secret_question_two = 0x7f1304e1;
  public static int see_all = 0x7f1304e2;
  public static int select_note = 0x7f1304e3;
  public static int select_notes_displayed_here = 0x7f1304e4;
  public static int select_operation = 0x7f1304e5;
  public static int select_record = 0x7f1304e6;
  public static int selected = 0x7f1304e7;
  public static int send_note_to_widget_success = 0x7f1304e8;
  public static int send_sms = 0x7f1304e9;
  public static int server_busy = 0x7f1304eb;
  public static int set_password = 0x7f1304ec;
  public static int set_remind = 0x7f1304ed;
  public static int set_secret_question = 0x7f1304ee;
  public static int setting_lock_pwd = 0x7f1304ef;
  public static int settings = 0x7f1304f0;
  public static int shortcuts_label = 0x7f1304f1;
  public static int skip = 0x7f1304f4;
  public static int small_list_guide = 0x7f1304f5;
  public static int small_list_view = 0x7f1304f6;
  public static int smart_summary = 0x7f1304f7;
  public static int special_permission = 0x7f1304f8;
  public static int start_record = 0x7f1304f9;
  public static int storage_full_tips = 0x7f1304fb;
  public static int stylus_copy = 0x7f1304fd;
  public static int stylus_cut = 0x7f1304fe;
  public static int stylus_grid = 0x7f1304ff;
  public static int stylus_not_connect = 0x7f130500;
  public static int stylus_paste = 0x7f130501;
  public static int stylus_spectrum = 0x7f130502;
  /**
   * From this field through text_unnamed_folder_plural every value is used with no gap. These 139
   * fields hold 0x7f130504 to 0x7f13058e, the longest unbroken run in the class.
   */
  public static int summary_cutoff_hint = 0x7f130504;
  public static int summary_folder = 0x7f130505;
  public static int summary_note_dialog_content = 0x7f130506;
  public static int summary_notification_content = 0x7f130507;
  public static int sync = 0x7f130508;
  public static int sync_down = 0x7f130509;
  public static int sync_fail = 0x7f13050a;
  public static int sync_ing = 0x7f13050b;
  public static int sync_success = 0x7f13050c;
  public static int sync_unclasp = 0x7f13050d;
  /**
   * Java names are case-sensitive, so tab_folder_category_four would not compile. The capital F
   * also puts this field before tab_folder_category_one in value, 0x7f13050e against 0x7f13050f,
   * because capital letters come before lower-case ones by character code.
   */
  public static int tab_folder_category_Four = 0x7f13050e;
  public static int tab_folder_category_one = 0x7f13050f;
  public static int tab_folder_category_three = 0x7f130510;
  public static int tab_folder_category_two = 0x7f130511;
  public static int template_string = 0x7f130512;
  public static int text_add_to_desktop = 0x7f130513;
  public static int text_ai_artboard = 0x7f130514;
  public static int text_ai_typesetting = 0x7f130515;
  public static int text_ai_typesetting_loading = 0x7f130516;
  public static int text_all = 0x7f130517;
  public static int text_audio_to_text = 0x7f130518;
  public static int text_audio_to_text_explain = 0x7f130519;
  public static int text_audio_to_text_fail = 0x7f13051a;
  public static int text_audio_to_text_guide = 0x7f13051b;
  public static int text_audio_to_text_loading = 0x7f13051c;
  public static int text_audio_to_text_no_network = 0x7f13051d;
  public static int text_audio_to_text_unrecognized = 0x7f13051e;
  public static int text_build_failure = 0x7f13051f;
  public static int text_changed_max = 0x7f130520;
  public static int text_continuation = 0x7f130521;
  public static int text_continuation_loading = 0x7f130522;
  public static int text_error_correction = 0x7f130523;
  public static int text_error_correction_loading = 0x7f130524;
  public static int text_exceeded_limit = 0x7f130525;
  public static int text_few_characters = 0x7f130526;
  public static int text_function_development = 0x7f130527;
  public static int text_go_settings = 0x7f130528;
  public static int text_insert = 0x7f130529;
  /**
   * The text_language_ fields form a block of 74 consecutive values, 0x7f13052a through
   * 0x7f130573. A check lo <= v && v <= hi using text_language_albanian and text_language_zulu as
   * bounds therefore matches exactly these fields and no other field in the class. That bound
   * holds only while the two end fields keep these values, since nothing here enforces it.
   */
  public static int text_language_albanian = 0x7f13052a;
  public static int text_language_amharic = 0x7f13052b;
  public static int text_language_arabic = 0x7f13052c;
  public static int text_language_armenian = 0x7f13052d;
  public static int text_language_azerbaijani = 0x7f13052e;
  public static int text_language_basque = 0x7f13052f;
  public static int text_language_bengali = 0x7f130530;
  public static int text_language_bosnian = 0x7f130531;
  public static int text_language_bulgarian = 0x7f130532;
  public static int text_language_burmese = 0x7f130533;
  public static int text_language_catalan = 0x7f130534;
  public static int text_language_chinese = 0x7f130535;
  public static int text_language_croatian = 0x7f130536;
  public static int text_language_czech = 0x7f130537;
  public static int text_language_danish = 0x7f130538;
  public static int text_language_dutch = 0x7f130539;
  public static int text_language_english = 0x7f13053a;
  public static int text_language_filipino = 0x7f13053b;
  public static int text_language_finnish = 0x7f13053c;
  public static int text_language_french = 0x7f13053d;
  /**
   * This name contains a non-ASCII letter, which Java allows in identifiers. The source must be
   * compiled with the encoding it is saved in, such as UTF-8 via javac -encoding; otherwise the
   * compiler reads a different name or rejects the line. Callers must also spell it with the same
   * accented character.
   */
  public static int text_language_gailís = 0x7f13053e;
  public static int text_language_georgian = 0x7f13053f;
  public static int text_language_german = 0x7f130540;
  public static int text_language_greek = 0x7f130541;
  public static int text_language_gujarati = 0x7f130542;
  public static int text_language_hebrew = 0x7f130543;
  public static int text_language_hindi = 0x7f130544;
  public static int text_language_icelandic = 0x7f130545;
  public static int text_language_indonesian = 0x7f130546;
  public static int text_language_irish = 0x7f130547;
  public static int text_language_italian = 0x7f130548;
  public static int text_language_japanese = 0x7f130549;
  public static int text_language_javanese = 0x7f13054a;
  public static int text_language_kannada = 0x7f13054b;
  public static int text_language_kazakh = 0x7f13054c;
  public static int text_language_khmer = 0x7f13054d;
  public static int text_language_korean = 0x7f13054e;
  public static int text_language_laotian = 0x7f13054f;
  public static int text_language_latvian = 0x7f130550;
  public static int text_language_lithuanian = 0x7f130551;
  public static int text_language_magyar = 0x7f130552;
  public static int text_language_malay = 0x7f130553;
  public static int text_language_malayalam = 0x7f130554;
  public static int text_language_maltese = 0x7f130555;
  public static int text_language_marathi = 0x7f130556;
  public static int text_language_mongolian = 0x7f130557;
  public static int text_language_nepali = 0x7f130558;
  public static int text_language_northern_macedonian = 0x7f130559;
  public static int text_language_norwegian = 0x7f13055a;
  public static int text_language_pashto = 0x7f13055b;
  public static int text_language_persian = 0x7f13055c;
  public static int text_language_polish = 0x7f13055d;
  public static int text_language_portuguese = 0x7f13055e;
  public static int text_language_punjabi = 0x7f13055f;
  public static int text_language_romanian = 0x7f130560;
  public static int text_language_russian = 0x7f130561;
  public static int text_language_serb = 0x7f130562;
  public static int text_language_sinhala = 0x7f130563;
  public static int text_language_slovak = 0x7f130564;
  public static int text_language_slovene = 0x7f130565;
  public static int text_language_soomaali = 0x7f130566;
  public static int text_language_spanish = 0x7f130567;
  public static int text_language_swahili = 0x7f130568;
  public static int text_language_swedish = 0x7f130569;
  public static int text_language_tamil = 0x7f13056a;
  public static int text_language_telugu = 0x7f13056b;
  public static int text_language_thai = 0x7f13056c;
  public static int text_language_turkish = 0x7f13056d;
  public static int text_language_ukrainian = 0x7f13056e;
  public static int text_language_urdu = 0x7f13056f;
  public static int text_language_uzbek = 0x7f130570;
  public static int text_language_vietnamese = 0x7f130571;
  public static int text_language_welsh = 0x7f130572;
  public static int text_language_zulu = 0x7f130573;
  public static int text_length_overrun = 0x7f130574;
  public static int text_little_content = 0x7f130575;
  public static int text_new_ai_creation = 0x7f130576;
  public static int text_new_ai_marketing = 0x7f130577;
  public static int text_no_network_connection = 0x7f130578;
  public static int text_no_text_content = 0x7f130579;
  public static int text_not_find = 0x7f13057a;
  public static int text_recently = 0x7f13057b;
  public static int text_recording_to_text = 0x7f13057c;
  public static int text_replace = 0x7f13057d;
  public static int text_requests_limit = 0x7f13057e;
  public static int text_set_language = 0x7f13057f;
  public static int text_summary = 0x7f130580;
  public static int text_summary_loading = 0x7f130581;
  public static int text_table = 0x7f130582;
  public static int text_transcribe_to_text = 0x7f130583;
  public static int text_translate = 0x7f130584;
  public static int text_translating = 0x7f130585;
  public static int text_translation_error = 0x7f130586;
  public static int text_translation_error_toast = 0x7f130587;
  public static int text_translation_flow_notice = 0x7f130588;
  public static int text_translation_no_match_toast = 0x7f130589;
  public static int text_translation_view = 0x7f13058a;
  public static int text_unable_response = 0x7f13058b;
  public static int text_unable_typesetting = 0x7f13058c;
  public static int text_unnamed_folder = 0x7f13058d;
  public static int text_unnamed_folder_plural = 0x7f13058e;
  /**
   * text_use_overrun, at 0x7f13059e, ends the unbroken run above after a skip of 15 values from
   * 0x7f13058e.
   */
  public static int text_use_overrun = 0x7f13059e;
  public static int thme_text = 0x7f13059f;
  public static int time_out = 0x7f1305a0;
  public static int time_tomorrow = 0x7f1305a1;
  public static int tip_add_audio = 0x7f1305a2;
  public static int tip_add_image = 0x7f1305a3;
  public static int tip_add_video = 0x7f1305a4;
  public static int title_cloud_sync = 0x7f1305a5;
  public static int to_open = 0x7f1305a8;
  public static int toast_system_files = 0x7f1305a9;
  public static int todo_content = 0x7f1305aa;
  public static int todo_delete_dialog_title_fold_one = 0x7f1305ab;
  public static int todo_delete_dialog_title_fold_other = 0x7f1305ac;
  public static int todo_done = 0x7f1305ad;
  public static int todo_expired = 0x7f1305ae;
  public static int todo_future = 0x7f1305af;
  public static int todo_help_text1 = 0x7f1305b0;
  public static int todo_help_text2 = 0x7f1305b1;
  public static int todo_help_text3 = 0x7f1305b2;
  public static int todo_help_text4 = 0x7f1305b3;
  public static int todo_list = 0x7f1305b4;
  public static int todo_no_folder_hios = 0x7f1305b5;
  public static int todo_no_folder_hios_images = 0x7f1305b6;
  public static int todo_no_folder_xos = 0x7f1305b7;
  public static int todo_no_folder_xos_images = 0x7f1305b8;
  public static int todo_no_sync = 0x7f1305b9;
  public static int todo_tab = 0x7f1305ba;
  public static int todo_title = 0x7f1305bb;
  public static int todo_today = 0x7f1305bc;
  public static int todo_undone = 0x7f1305bd;
  public static int todolist = 0x7f1305be;
  public static int too_large_file = 0x7f1305bf;
  public static int toto_notime = 0x7f1305c0;
  public static int tv_widget_load = 0x7f1305c1;
  public static int unlock_success = 0x7f1305c2;
  /**
   * The last fields are sparse: 0x7f1305c3, 0x7f1305c5, 0x7f1305c6 and 0x7f1305c9 lie between
   * unlock_success and yesterday_info with no field.
   */
  public static int user_agreement = 0x7f1305c4;
  public static int view_note_content_quickly = 0x7f1305c7;
  public static int visit_url = 0x7f1305c8;
  public static int warm_tips = 0x7f1305ca;
  public static int web_guide_link = 0x7f1305cb;
  public static int whatsapp_record_note = 0x7f1305cc;
  /**
   * This is the last and largest value, 0x7f1305cd, or 2131953101 in decimal. The values rise
   * strictly from the first field to this one, so no two fields share a number, and the 618 fields
   * occupy 618 of the 1486 values from 0x7f130000 to here. A reverse lookup from number to name
   * therefore gives at most one name, while many numbers in that span give none.
   */
  public static int yesterday_info = 0x7f1305cd;

  /**
   * Replaces the public no-argument constructor Java would otherwise add, so new StringRes() fails
   * to compile outside this class. The class has no instance state, so an object of it would serve
   * no purpose.
   */
  private StringRes() {}
}
