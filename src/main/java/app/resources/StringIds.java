/*
 * Holds one public static int per string name, and other code refers to each id by its field name,
 * such as StringIds.os_back, rather than by its number. The class has no behavior: a private
 * constructor blocks instances, and every member is a static field set by its own initializer when
 * the class is first initialized. Fields are listed in character-code order of their names, so
 * uppercase letters sort ahead of lowercase ones within a prefix, and the values rise down the
 * list with gaps. No field is final, so every reader gets the field's current value at run time
 * rather than a constant copied into its own code.
 */
package app.resources;

/**
 * String resource ids.
 */
public final class StringIds {
  /**
   * Private and empty so no code outside this class can create an instance, and nothing inside
   * creates one either; the class is only a holder for the static fields below.
   */
  private StringIds() {
  }

  /**
   * The field is not final, so it is not a constant expression: it cannot be a switch case label
   * or an annotation value, and callers read 2131951619 from this class each time instead of
   * inlining it. Any assignment to a field elsewhere is seen by every later reader in the same
   * process.
   */
  public static int abc_action_bar_home_description=2131951619;
  public static int abc_action_bar_up_description=2131951620;
  /**
   * Values skip numbers: the field above is 2131951620 and this one is 2131951622, so 2131951621
   * has no name in this class. A reverse lookup from number to name must treat an unlisted value
   * as absent.
   */
  public static int abc_action_menu_overflow_description=2131951622;
  public static int abc_action_mode_done=2131951623;
  /**
   * abc_activity_chooser_view_see_all sorts before abc_activitychooserview_choose_application
   * because at the first difference '_' (95) has a lower character code than 'c' (99), which gives
   * ids 2131951624 and then 2131951625.
   */
  public static int abc_activity_chooser_view_see_all=2131951624;
  public static int abc_activitychooserview_choose_application=2131951625;
  /**
   * abc_capital_off (2131951626) comes before abc_capital_on (2131951627) only because 'f' sorts
   * before 'n'. Pairs appear in name order, not in any pairing order, and neither id is derived
   * from the other.
   */
  public static int abc_capital_off=2131951626;
  public static int abc_capital_on=2131951627;
  /**
   * The nine abc_menu_*_shortcut_label fields hold consecutive ids 2131951628 through 2131951636,
   * and abc_prepend_shortcut_label follows at 2131951637. Each value is fixed by its own
   * initializer, so inserting a new name between them here would not renumber the others.
   */
  public static int abc_menu_alt_shortcut_label=2131951628;
  public static int abc_menu_ctrl_shortcut_label=2131951629;
  public static int abc_menu_delete_shortcut_label=2131951630;
  public static int abc_menu_enter_shortcut_label=2131951631;
  public static int abc_menu_function_shortcut_label=2131951632;
  public static int abc_menu_meta_shortcut_label=2131951633;
  public static int abc_menu_shift_shortcut_label=2131951634;
  public static int abc_menu_space_shortcut_label=2131951635;
  public static int abc_menu_sym_shortcut_label=2131951636;
  public static int abc_prepend_shortcut_label=2131951637;
  public static int abc_search_hint=2131951638;
  public static int abc_searchview_description_clear=2131951639;
  public static int abc_searchview_description_query=2131951640;
  public static int abc_searchview_description_search=2131951641;
  public static int abc_searchview_description_submit=2131951642;
  public static int abc_searchview_description_voice=2131951643;
  public static int abc_shareactionprovider_share_with=2131951644;
  public static int abc_shareactionprovider_share_with_application=2131951645;
  public static int abc_toolbar_collapse_description=2131951646;
  /**
   * am is 2131951668 and pm is 2131952794. They sit far apart only because of name order, so code
   * that uses both must reference both fields rather than compute one id from the other.
   */
  public static int am=2131951668;
  public static int androidx_startup=2131951669;
  public static int appbar_scrolling_view_behavior=2131951672;
  /**
   * apr is 2131951673 and aug is 2131951677, a gap of four unlisted numbers between neighbouring
   * fields.
   */
  public static int apr=2131951673;
  public static int aug=2131951677;
  public static int bottom_sheet_behavior=2131951691;
  /**
   * The three character_counter_ fields take consecutive ids 2131951751, 2131951752 and
   * 2131951753. character_counter_content_description comes first because 'c' sorts before 'o' in
   * overflowed and 'p' in pattern.
   */
  public static int character_counter_content_description=2131951751;
  public static int character_counter_overflowed_content_description=2131951752;
  public static int character_counter_pattern=2131951753;
  public static int clear_text_end_icon_content_description=2131951760;
  public static int day_time_picker=2131951815;
  /**
   * dec (2131951816) directly follows day_time_picker (2131951815) because "da" sorts before "de".
   * Short names share no numbering scheme of their own: dec is not a fixed step away from feb or
   * jan.
   */
  public static int dec=2131951816;
  public static int error_icon_content_description=2131951867;
  public static int exposed_dropdown_menu_content_description=2131951871;
  public static int fab_transformation_scrim_behavior=2131951872;
  public static int fab_transformation_sheet_behavior=2131951873;
  public static int feb=2131951874;
  public static int hide_bottom_view_on_scroll_behavior=2131951935;
  public static int icon_content_description=2131951937;
  /**
   * jan is 2131951980, while mar, further down, is 2131952064. No id among the three-letter names
   * can be reached from another by adding a constant.
   */
  public static int jan=2131951980;
  public static int jul=2131951983;
  public static int jun=2131951984;
  public static int mar=2131952064;
  public static int may=2131952088;
  /**
   * The mtrl_ fields run from 2131952106 to 2131952157 with holes, for example nothing at
   * 2131952107 through 2131952117 before mtrl_chip_close_icon_content_description.
   */
  public static int mtrl_badge_numberless_content_description=2131952106;
  public static int mtrl_chip_close_icon_content_description=2131952118;
  public static int mtrl_exceed_max_badge_number_suffix=2131952120;
  /**
   * mtrl_picker_a11y_next_month (2131952121) precedes mtrl_picker_a11y_prev_month (2131952122)
   * because 'n' sorts before 'p', so file position says nothing about which one a screen shows
   * first.
   */
  public static int mtrl_picker_a11y_next_month=2131952121;
  public static int mtrl_picker_a11y_prev_month=2131952122;
  /**
   * mtrl_picker_announce_current_selection is 2131952124 and mtrl_picker_cancel is 2131952126, so
   * 2131952123 and 2131952125 are holes in the mtrl_picker_ run.
   */
  public static int mtrl_picker_announce_current_selection=2131952124;
  public static int mtrl_picker_cancel=2131952126;
  public static int mtrl_picker_confirm=2131952127;
  public static int mtrl_picker_date_header_selected=2131952128;
  public static int mtrl_picker_date_header_title=2131952129;
  public static int mtrl_picker_date_header_unselected=2131952130;
  public static int mtrl_picker_day_of_week_column_header=2131952131;
  /**
   * A name that is a prefix of another sorts first, so mtrl_picker_invalid_format (2131952133)
   * precedes mtrl_picker_invalid_format_example (2131952134) and mtrl_picker_invalid_format_use
   * (2131952135). Each is a separate id, and the longer names do not extend the shorter one's
   * value.
   */
  public static int mtrl_picker_invalid_format=2131952133;
  public static int mtrl_picker_invalid_format_example=2131952134;
  public static int mtrl_picker_invalid_format_use=2131952135;
  public static int mtrl_picker_invalid_range=2131952136;
  public static int mtrl_picker_navigate_to_year_description=2131952138;
  public static int mtrl_picker_out_of_range=2131952139;
  /**
   * The five mtrl_picker_range_header_ fields are consecutive, from 2131952140 to 2131952144.
   * only_end_selected sorts before only_start_selected because 'e' precedes 's'.
   */
  public static int mtrl_picker_range_header_only_end_selected=2131952140;
  public static int mtrl_picker_range_header_only_start_selected=2131952141;
  public static int mtrl_picker_range_header_selected=2131952142;
  public static int mtrl_picker_range_header_title=2131952143;
  public static int mtrl_picker_range_header_unselected=2131952144;
  public static int mtrl_picker_save=2131952145;
  public static int mtrl_picker_text_input_date_hint=2131952147;
  public static int mtrl_picker_text_input_date_range_end_hint=2131952148;
  public static int mtrl_picker_text_input_date_range_start_hint=2131952149;
  /**
   * The three _abbr fields take 2131952150, 2131952151 and 2131952152, in the order day, month,
   * year, which is also alphabetical.
   */
  public static int mtrl_picker_text_input_day_abbr=2131952150;
  public static int mtrl_picker_text_input_month_abbr=2131952151;
  public static int mtrl_picker_text_input_year_abbr=2131952152;
  /**
   * mtrl_picker_text_input_year_abbr (2131952152) and mtrl_picker_toggle_to_calendar_input_mode
   * (2131952154) leave 2131952153 unlisted.
   */
  public static int mtrl_picker_toggle_to_calendar_input_mode=2131952154;
  public static int mtrl_picker_toggle_to_day_selection=2131952155;
  public static int mtrl_picker_toggle_to_text_input_mode=2131952156;
  public static int mtrl_picker_toggle_to_year_selection=2131952157;
  /**
   * nov is 2131952275 and oct is 2131952285, ten apart. Neighbouring short names are not evenly
   * spaced.
   */
  public static int nov=2131952275;
  public static int oct=2131952285;
  /**
   * The os_ names fill one block, from 2131952294 here to 2131952768 at os_world_clock_fill. It is
   * consecutive except for a single run of 13 missing values after os_game_perception.
   */
  public static int os_AI_subtitles=2131952294;
  public static int os_AR_avatar=2131952295;
  /**
   * os_AI_subtitles, os_AR_avatar and os_Accumulated_precipitation sort in that order because
   * uppercase letters have lower codes than lowercase ones: at the third character 'R' (82)
   * precedes 'c' (99).
   */
  public static int os_Accumulated_precipitation=2131952296;
  public static int os_Add_Contact=2131952297;
  public static int os_Advertising_Sales=2131952298;
  public static int os_Alarm_clock_Disable=2131952299;
  public static int os_Anti_peeping=2131952300;
  public static int os_Article_summary=2131952301;
  public static int os_Auto_flash=2131952302;
  public static int os_Background_replacement=2131952303;
  public static int os_Backup_and_recovery=2131952304;
  public static int os_Backward_fill=2131952305;
  public static int os_Bank_Card=2131952306;
  public static int os_Barrage_notification=2131952307;
  public static int os_Beauty=2131952308;
  public static int os_Blood_oxygen_fill=2131952309;
  public static int os_Bluetooth=2131952310;
  public static int os_Bluetooth_Headset_Answering=2131952311;
  public static int os_Bluetooth_fill=2131952312;
  /**
   * A name and its _fill form are two fields with two ids, here 2131952313 and 2131952314. A _fill
   * field does not always have a partner: os_Delete2_fill has no os_Delete2 in this class.
   */
  public static int os_Bokeh=2131952313;
  public static int os_Bokeh_fill=2131952314;
  public static int os_Brightness_lock=2131952315;
  public static int os_Browse_privately=2131952316;
  public static int os_Bypass_charging=2131952317;
  public static int os_CU=2131952318;
  /**
   * Java names are case-sensitive, so os_Call_Summary (2131952319) and os_call_summary
   * (2131952517) are different fields with different ids. The same applies to os_Recording and
   * os_recording, and to os_Lock and os_lock_management.
   */
  public static int os_Call_Summary=2131952319;
  public static int os_Calorie_fill=2131952320;
  public static int os_Card=2131952321;
  public static int os_Change_voice=2131952322;
  public static int os_Circle_Search=2131952323;
  /**
   * os_Clear_Call (2131952324) is distinct from os_HIOS_Clear_Call (2131952367) and
   * os_XOS_Clear_Call (2131952484). All three exist, and which one a caller gets depends only on
   * the field it names.
   */
  public static int os_Clear_Call=2131952324;
  public static int os_Close_fill=2131952325;
  public static int os_Cloud_refresh_fill=2131952326;
  public static int os_Company=2131952327;
  public static int os_Complete=2131952328;
  public static int os_Contact_person=2131952329;
  public static int os_Contact_person_fill=2131952330;
  public static int os_Conversion_between_Chinese_and_English=2131952331;
  public static int os_Convert_audio_to_text=2131952332;
  public static int os_Counter_rotation=2131952333;
  public static int os_Crop=2131952334;
  public static int os_DIY_fill=2131952335;
  public static int os_Delete2_fill=2131952336;
  public static int os_Desktop_settings_fill=2131952337;
  public static int os_Do_not_disturb=2131952338;
  public static int os_Document_Summary_fill=2131952339;
  public static int os_Dolby=2131952340;
  public static int os_Done_fill=2131952341;
  public static int os_Double_speed=2131952342;
  public static int os_Download_fill=2131952343;
  public static int os_Download_management=2131952344;
  public static int os_Exchange_rate_conversion=2131952345;
  public static int os_Expand=2131952346;
  public static int os_Expand_up_and_down=2131952347;
  public static int os_Extract_text=2131952348;
  public static int os_Female_physiological_health_fill=2131952349;
  public static int os_Folding_Panel=2131952350;
  public static int os_Forward_fill=2131952351;
  public static int os_Fraud=2131952352;
  public static int os_Front_and_rear_dual_camera=2131952353;
  public static int os_GPU_optimization=2131952354;
  public static int os_Game_anti_disturbance=2131952355;
  public static int os_Game_anti_disturbance_fill=2131952356;
  public static int os_Game_storage=2131952357;
  public static int os_Gameplay_gain=2131952358;
  public static int os_Gameplay_gain_fill=2131952359;
  public static int os_Gesture_guidance=2131952360;
  public static int os_Grid=2131952361;
  /**
   * os_HDR_video (2131952362) sorts before os_HD_quality (2131952363) because at the fourth letter
   * 'R' (82) has a lower code than '_' (95).
   */
  public static int os_HDR_video=2131952362;
  public static int os_HD_quality=2131952363;
  /**
   * Each of the 14 os_HIOS_ fields has an os_XOS_ field with the same suffix, in the same order,
   * 117 higher: os_HIOS_Answer_Card1 is 2131952364 and os_XOS_Answer_Card1 is 2131952481. The
   * offset holds only for the values written here, so code should name each field instead of
   * adding 117.
   */
  public static int os_HIOS_Answer_Card1=2131952364;
  public static int os_HIOS_Answer_Card2=2131952365;
  public static int os_HIOS_Auto_Answer=2131952366;
  public static int os_HIOS_Clear_Call=2131952367;
  public static int os_HIOS_Flash_call=2131952368;
  public static int os_HIOS_Incoming_fill=2131952369;
  public static int os_HIOS_Missed_Call_fill=2131952370;
  public static int os_HIOS_Mobile_Answering=2131952371;
  public static int os_HIOS_Outgoing_fill=2131952372;
  public static int os_HIOS_Phone=2131952373;
  public static int os_HIOS_Phone_fill=2131952374;
  public static int os_HIOS_Robocall=2131952375;
  public static int os_HIOS_SMS=2131952376;
  public static int os_HIOS_SMS_fill=2131952377;
  public static int os_HRV_fill=2131952378;
  public static int os_Hearing_aid_fill=2131952379;
  public static int os_Heart_Rate_fill=2131952380;
  public static int os_High_Definition=2131952381;
  public static int os_Image_quality=2131952382;
  public static int os_Insert_Notes=2131952383;
  public static int os_Label=2131952384;
  public static int os_Laptop=2131952385;
  public static int os_Laptop_fill=2131952386;
  public static int os_List_loop=2131952387;
  public static int os_Live_subtitles=2131952388;
  public static int os_Live_wallpaper_fill=2131952389;
  public static int os_Lock=2131952390;
  public static int os_Lock_fill=2131952391;
  public static int os_Long_battery_life=2131952392;
  public static int os_Magic_Voice_Change_fill=2131952393;
  /**
   * os_Meetvideo_Call (2131952394) and os_Meetvideo_Call2 (2131952395) are separate fields. The
   * digit is part of the name and does not index into a series.
   */
  public static int os_Meetvideo_Call=2131952394;
  public static int os_Meetvideo_Call2=2131952395;
  public static int os_Mind_Mapping=2131952396;
  public static int os_Mobile_Notes=2131952397;
  public static int os_Navigation_gestures_Disable=2131952398;
  public static int os_Neck_hanging_fill=2131952399;
  public static int os_Network_Search_fill=2131952400;
  public static int os_Next=2131952401;
  public static int os_Next_fill=2131952402;
  public static int os_No_effect=2131952403;
  public static int os_No_effect_fill=2131952404;
  public static int os_Noise_cancelling_headphones_fill=2131952405;
  public static int os_Noise_reduction=2131952406;
  public static int os_Official_fan_group=2131952407;
  public static int os_Omacp_fill=2131952408;
  public static int os_Online_topics_fill=2131952409;
  public static int os_PC_Interconnection=2131952410;
  public static int os_Performance_mode_fill=2131952411;
  public static int os_Photograph=2131952412;
  public static int os_Photograph_fill=2131952413;
  public static int os_Play_in_background=2131952414;
  public static int os_Pressure_fill=2131952415;
  public static int os_Previous=2131952416;
  public static int os_Previous_fill=2131952417;
  public static int os_Privacy_Policy=2131952418;
  public static int os_Proofreading=2131952419;
  public static int os_Protect=2131952420;
  public static int os_Protect_fill=2131952421;
  public static int os_QC_code=2131952422;
  public static int os_Recognize_Text=2131952423;
  public static int os_Record_screen=2131952424;
  public static int os_Record_screen_fill=2131952425;
  /**
   * os_Recording_Files (2131952427) sorts before os_Recording_completed (2131952428) because
   * uppercase 'F' has a lower code than lowercase 'c'.
   */
  public static int os_Recording=2131952426;
  public static int os_Recording_Files=2131952427;
  public static int os_Recording_completed=2131952428;
  public static int os_Return=2131952429;
  public static int os_Ring_fill=2131952430;
  public static int os_Rotate_forward=2131952431;
  /**
   * os_SIM_Card1 and os_SIM_Card2 hold consecutive ids, 2131952432 and 2131952433. They are still
   * two separate fields, and the second id is not the first plus a card index supplied by callers.
   */
  public static int os_SIM_Card1=2131952432;
  public static int os_SIM_Card2=2131952433;
  public static int os_SMS_Alerts_fill=2131952434;
  public static int os_SP=2131952435;
  public static int os_SP_fill=2131952436;
  public static int os_Scan=2131952437;
  public static int os_Send_to_the_desktop=2131952438;
  public static int os_Set_Target_fill=2131952439;
  public static int os_Shut_down=2131952440;
  public static int os_Sketch_Raw_Drawing=2131952441;
  public static int os_Sleep=2131952442;
  public static int os_Sleep_fill=2131952443;
  public static int os_Smart_Island_fill=2131952444;
  public static int os_Smeart_Screen=2131952445;
  public static int os_Sound_system_fill=2131952446;
  public static int os_Stable_frame_rate=2131952447;
  public static int os_Step_fill=2131952448;
  public static int os_Stop_generating=2131952449;
  public static int os_Stopwatch=2131952450;
  public static int os_Stopwatch_fill=2131952451;
  public static int os_Summarize=2131952452;
  public static int os_Switch_Voice=2131952453;
  public static int os_Taken_before_and_after=2131952454;
  public static int os_Task=2131952455;
  public static int os_Touch_response=2131952456;
  public static int os_Turn_Off_Camera=2131952457;
  public static int os_Turn_off_the_flash=2131952458;
  public static int os_Turn_on_the_flash=2131952459;
  /**
   * A trailing digit makes a distinct field: os_Two_way_translation is 2131952460 and
   * os_Two_way_translation1 is 2131952461.
   */
  public static int os_Two_way_translation=2131952460;
  public static int os_Two_way_translation1=2131952461;
  public static int os_Undo_text_replacement=2131952462;
  public static int os_Unfinished_Task_fill=2131952463;
  public static int os_Unit_conversion=2131952464;
  public static int os_Unlock=2131952465;
  public static int os_Unlock_fill=2131952466;
  public static int os_Upgrade_fill=2131952467;
  public static int os_Upload_and_download=2131952468;
  public static int os_Upload_fill=2131952469;
  public static int os_Vault=2131952470;
  public static int os_Visual_effects_enhancement=2131952471;
  public static int os_Voice_Changer=2131952472;
  public static int os_Voice_Enhancement=2131952473;
  public static int os_Watch_fill=2131952474;
  public static int os_Watch_screen_lightsup=2131952475;
  public static int os_Weather_next7_days=2131952476;
  public static int os_Weight_fill=2131952477;
  public static int os_WhatsApp=2131952478;
  public static int os_Word=2131952479;
  public static int os_Wristband_fill=2131952480;
  public static int os_XOS_Answer_Card1=2131952481;
  public static int os_XOS_Answer_Card2=2131952482;
  public static int os_XOS_Auto_Answer=2131952483;
  public static int os_XOS_Clear_Call=2131952484;
  public static int os_XOS_Flash_call=2131952485;
  public static int os_XOS_Incoming_fill=2131952486;
  public static int os_XOS_Missed_Call_fill=2131952487;
  public static int os_XOS_Mobile_Answering=2131952488;
  public static int os_XOS_Outgoing_fill=2131952489;
  public static int os_XOS_Phone=2131952490;
  public static int os_XOS_Phone_fill=2131952491;
  public static int os_XOS_Robocall=2131952492;
  public static int os_XOS_SMS=2131952493;
  public static int os_XOS_SMS_fill=2131952494;
  /**
   * The lowercase os_ names begin here at 2131952495, one past os_XOS_SMS_fill, because every
   * uppercase letter sorts before 'a'.
   */
  public static int os_add=2131952495;
  public static int os_agenda=2131952496;
  public static int os_air_quality=2131952497;
  public static int os_alarm_clock=2131952498;
  public static int os_alarm_clock_fill=2131952499;
  public static int os_album=2131952500;
  public static int os_arrow_down=2131952501;
  public static int os_arrow_right=2131952502;
  public static int os_arrow_right_bold=2131952503;
  public static int os_arrow_up=2131952504;
  public static int os_audio_summary=2131952505;
  public static int os_back=2131952506;
  public static int os_back_to_today_fill=2131952507;
  public static int os_background_call=2131952508;
  public static int os_breath=2131952509;
  public static int os_breathe_fill=2131952510;
  public static int os_brightness=2131952511;
  public static int os_brightness_fill=2131952512;
  public static int os_brush=2131952513;
  public static int os_calendar_year=2131952514;
  public static int os_calendar_year_fill=2131952515;
  public static int os_call_Disable=2131952516;
  public static int os_call_summary=2131952517;
  public static int os_car=2131952518;
  public static int os_child_mode_fill=2131952519;
  public static int os_classification=2131952520;
  public static int os_clean=2131952521;
  public static int os_clean_up=2131952522;
  public static int os_close=2131952523;
  public static int os_cloud_disk=2131952524;
  public static int os_cloud_disk_fill=2131952525;
  public static int os_cloud_disk_removal=2131952526;
  public static int os_cold=2131952527;
  public static int os_cold_fill=2131952528;
  public static int os_collect=2131952529;
  public static int os_collect_fill=2131952530;
  public static int os_color=2131952531;
  public static int os_color_enhancement=2131952532;
  public static int os_color_wheel_fill=2131952533;
  public static int os_comfort_fill=2131952534;
  public static int os_comfort_level=2131952535;
  public static int os_computer=2131952536;
  public static int os_computer_fill=2131952537;
  public static int os_concise=2131952538;
  public static int os_copy=2131952539;
  public static int os_copy_fill=2131952540;
  public static int os_cut=2131952541;
  public static int os_cutover=2131952542;
  public static int os_cutover_h=2131952543;
  /**
   * The five os_dampingl_ fields are consecutive, from 2131952544 to 2131952548, ordered by the
   * word after the prefix: down, loading, refresh, refreshing, release.
   */
  public static int os_dampingl_down_pull_refresh=2131952544;
  public static int os_dampingl_loading=2131952545;
  public static int os_dampingl_refresh_finish=2131952546;
  public static int os_dampingl_refreshing=2131952547;
  public static int os_dampingl_release_for_refresh=2131952548;
  public static int os_date_time_invalid_value=2131952549;
  public static int os_delete=2131952550;
  public static int os_delete_fill=2131952551;
  public static int os_determine=2131952552;
  public static int os_dialog_input_tip_max=2131952553;
  public static int os_document=2131952554;
  public static int os_document_fill=2131952555;
  public static int os_download=2131952556;
  public static int os_dressing_fill=2131952557;
  public static int os_drive_fill=2131952558;
  public static int os_drop_down_list_fill=2131952559;
  /**
   * os_e_Wallet_fill (2131952560) precedes os_earphone (2131952561) because '_' (95) sorts before
   * 'a' (97).
   */
  public static int os_e_Wallet_fill=2131952560;
  public static int os_earphone=2131952561;
  public static int os_earphone_fill=2131952562;
  public static int os_edit=2131952563;
  public static int os_ella=2131952564;
  public static int os_enlarge=2131952565;
  public static int os_equalizer=2131952566;
  public static int os_exercise=2131952567;
  public static int os_favor=2131952568;
  public static int os_favor_fill=2131952569;
  public static int os_feedback=2131952570;
  public static int os_feedback_fill=2131952571;
  public static int os_figure=2131952572;
  public static int os_figure_fill=2131952573;
  public static int os_file=2131952574;
  public static int os_file_fill=2131952575;
  public static int os_file_manager=2131952576;
  public static int os_fill_light=2131952577;
  public static int os_filter=2131952578;
  public static int os_filter_fill=2131952579;
  public static int os_fingerprint=2131952580;
  public static int os_floating_window=2131952581;
  public static int os_focus=2131952582;
  /**
   * The three os_fontweight_ fields take 2131952583, 2131952584 and 2131952585 in the order bold,
   * medium, regular, which is alphabetical, not by weight.
   */
  public static int os_fontweight_bold=2131952583;
  public static int os_fontweight_medium=2131952584;
  public static int os_fontweight_regular=2131952585;
  public static int os_foot_opt_bar_more=2131952586;
  public static int os_form=2131952587;
  public static int os_friendly=2131952588;
  public static int os_full_screen=2131952589;
  public static int os_game=2131952590;
  public static int os_game_acceleration=2131952591;
  public static int os_game_acceleration_fill=2131952592;
  public static int os_game_assistant_Disable=2131952593;
  public static int os_game_mode_fill=2131952594;
  /**
   * os_game_perception is 2131952595 and the next field, os_humidity, is 2131952609, so 2131952596
   * through 2131952608, 13 values, have no field here. This is the only break in the os_ block.
   */
  public static int os_game_perception=2131952595;
  public static int os_humidity=2131952609;
  public static int os_icon=2131952610;
  public static int os_important_day_fill=2131952611;
  public static int os_info=2131952612;
  public static int os_info_completion=2131952613;
  public static int os_info_fill=2131952614;
  public static int os_invisible=2131952615;
  public static int os_invisible_fill=2131952616;
  public static int os_keyboard=2131952617;
  public static int os_keyboard_fill=2131952618;
  public static int os_like=2131952619;
  public static int os_like_fill=2131952620;
  public static int os_list=2131952621;
  public static int os_load=2131952622;
  public static int os_locate=2131952623;
  public static int os_lock_management=2131952624;
  public static int os_long_arrow_down=2131952625;
  public static int os_long_arrow_right=2131952626;
  public static int os_long_arrow_up=2131952627;
  public static int os_mail=2131952628;
  public static int os_mail_fill=2131952629;
  public static int os_major=2131952630;
  public static int os_make_up=2131952631;
  public static int os_make_up_fill=2131952632;
  public static int os_mark=2131952633;
  public static int os_meeting=2131952634;
  public static int os_menu=2131952635;
  public static int os_month=2131952636;
  public static int os_month_fill=2131952637;
  public static int os_moon=2131952638;
  public static int os_moon_fill=2131952639;
  public static int os_more=2131952640;
  public static int os_mosquito_fill=2131952641;
  public static int os_mosquitoes=2131952642;
  public static int os_mouse=2131952643;
  public static int os_mouse_fill=2131952644;
  public static int os_move=2131952645;
  public static int os_multiple_choice=2131952646;
  public static int os_multiple_choice_fill=2131952647;
  public static int os_music=2131952648;
  public static int os_music_fill=2131952649;
  public static int os_mute=2131952650;
  public static int os_mute_fill=2131952651;
  public static int os_network=2131952652;
  public static int os_noise_reduction_disable=2131952653;
  public static int os_notes=2131952654;
  public static int os_notes_fill=2131952655;
  public static int os_old_files=2131952656;
  public static int os_old_files_fill=2131952657;
  public static int os_other=2131952658;
  public static int os_other_fill=2131952659;
  public static int os_outdoor=2131952660;
  public static int os_outdoor2=2131952661;
  public static int os_pad=2131952662;
  public static int os_pad_fill=2131952663;
  /**
   * The four pause fields run 2131952664 to 2131952667: os_pause, os_pause_circle, os_pause_fill,
   * os_pause_fill1. A name sorts before any longer name that starts with it.
   */
  public static int os_pause=2131952664;
  public static int os_pause_circle=2131952665;
  public static int os_pause_fill=2131952666;
  public static int os_pause_fill1=2131952667;
  public static int os_phone=2131952668;
  public static int os_phone_close=2131952669;
  public static int os_phone_fill=2131952670;
  public static int os_photo=2131952671;
  public static int os_photo_fill=2131952672;
  public static int os_play=2131952673;
  public static int os_play_circle=2131952674;
  public static int os_play_circle_fill=2131952675;
  public static int os_play_fill=2131952676;
  public static int os_position=2131952677;
  public static int os_position_fill=2131952678;
  /**
   * os_preference_dialog_negative_string (2131952679) and os_preference_dialog_positive_string
   * (2131952680) are adjacent only because 'n' sorts before 'p'.
   */
  public static int os_preference_dialog_negative_string=2131952679;
  public static int os_preference_dialog_positive_string=2131952680;
  public static int os_prohibit=2131952681;
  public static int os_prohibit_fill=2131952682;
  public static int os_prompt=2131952683;
  public static int os_prompt_fill=2131952684;
  public static int os_put_on_clothes=2131952685;
  public static int os_question=2131952686;
  public static int os_question_fill=2131952687;
  public static int os_recent=2131952688;
  public static int os_recent_fill=2131952689;
  public static int os_recording=2131952690;
  public static int os_recording_fill=2131952691;
  public static int os_ride=2131952692;
  public static int os_ring=2131952693;
  public static int os_ring_fill=2131952694;
  public static int os_ring_off=2131952695;
  public static int os_ring_off_fill=2131952696;
  public static int os_road=2131952697;
  public static int os_road_fill=2131952698;
  public static int os_rollback=2131952699;
  public static int os_save=2131952700;
  public static int os_save_fill=2131952701;
  public static int os_screen_rotation=2131952702;
  public static int os_screen_rotation2=2131952703;
  public static int os_screenshot=2131952704;
  public static int os_search=2131952705;
  public static int os_settings=2131952706;
  public static int os_settings_fill=2131952707;
  public static int os_share=2131952708;
  public static int os_share_fill=2131952709;
  public static int os_shrink=2131952710;
  public static int os_shuffle=2131952711;
  public static int os_single_loop=2131952712;
  /**
   * '1' (49) sorts before '_' (95), so os_small_window1 (2131952714) comes ahead of
   * os_small_window_fill (2131952715), right after os_small_window (2131952713).
   */
  public static int os_small_window=2131952713;
  public static int os_small_window1=2131952714;
  public static int os_small_window_fill=2131952715;
  public static int os_sort=2131952716;
  public static int os_split_screen1=2131952717;
  public static int os_split_screen2=2131952718;
  public static int os_split_screen_fill=2131952719;
  public static int os_sports_fill=2131952720;
  public static int os_status_bar_Disable=2131952721;
  public static int os_string_fold_dialog_title_verify=2131952722;
  public static int os_string_talkback_untagged=2131952723;
  public static int os_sun_protection=2131952724;
  public static int os_sun_protection_fill=2131952725;
  public static int os_sunrise_and_sunset=2131952726;
  public static int os_temperature=2131952727;
  public static int os_text=2131952728;
  public static int os_text_document=2131952729;
  public static int os_text_document_fill=2131952730;
  public static int os_text_replacement=2131952731;
  public static int os_text_style=2131952732;
  public static int os_theme=2131952733;
  public static int os_theme_fill=2131952734;
  public static int os_timer=2131952735;
  public static int os_timer_fill=2131952736;
  public static int os_to_down=2131952737;
  public static int os_to_down_fill=2131952738;
  public static int os_to_top=2131952739;
  public static int os_to_top_fill=2131952740;
  public static int os_toggle=2131952741;
  public static int os_tool=2131952742;
  public static int os_tool_fill=2131952743;
  public static int os_transfer_station=2131952744;
  public static int os_travel=2131952745;
  public static int os_travel2=2131952746;
  public static int os_travel_fill=2131952747;
  public static int os_tv_cast_screen=2131952748;
  public static int os_upload=2131952749;
  public static int os_video=2131952750;
  public static int os_video_fill=2131952751;
  public static int os_visible=2131952752;
  public static int os_visible_fill=2131952753;
  /**
   * The volume fields alternate a plain name and its _fill form: os_volume1 is 2131952754,
   * os_volume1_fill is 2131952755, and os_volume2 starts again at 2131952756.
   */
  public static int os_volume1=2131952754;
  public static int os_volume1_fill=2131952755;
  public static int os_volume2=2131952756;
  public static int os_volume2_fill=2131952757;
  public static int os_volume_off=2131952758;
  public static int os_volume_off_fill=2131952759;
  public static int os_watch_reminder_fill=2131952760;
  public static int os_water_Clock_fill=2131952761;
  public static int os_week=2131952762;
  public static int os_week_fill=2131952763;
  public static int os_wind=2131952764;
  public static int os_wireless_network=2131952765;
  public static int os_work=2131952766;
  public static int os_work_out=2131952767;
  /**
   * Last os_ field, 2131952768. password_toggle_content_description follows at 2131952770, leaving
   * 2131952769 unlisted.
   */
  public static int os_world_clock_fill=2131952768;
  public static int password_toggle_content_description=2131952770;
  /**
   * The path_ fields run 2131952772 to 2131952781. path_arrow0 through path_arrow2 come first,
   * then the four path_password_ fields, then path_point0 through path_point2, because 'a'
   * precedes 'p', and 'a' in password precedes 'o' in point.
   */
  public static int path_arrow0=2131952772;
  public static int path_arrow1=2131952773;
  public static int path_arrow2=2131952774;
  public static int path_password_eye=2131952775;
  public static int path_password_eye_mask_strike_through=2131952776;
  public static int path_password_eye_mask_visible=2131952777;
  public static int path_password_strike_through=2131952778;
  public static int path_point0=2131952779;
  public static int path_point1=2131952780;
  public static int path_point2=2131952781;
  /**
   * pm (2131952794) follows path_point2 (2131952781) because "pa" sorts before "pm", not because
   * of any link to am.
   */
  public static int pm=2131952794;
  public static int search_menu_title=2131952850;
  public static int sep=2131952874;
  /**
   * This is the largest value here, 2131952890, which still leaves 2147483647 - 2131952890 =
   * 15530757 below Integer.MAX_VALUE. Every value is a positive int and the values rise with name
   * order, so sorting these fields by id gives the same order as sorting them by name.
   */
  public static int status_bar_notification_info_overflow=2131952890;
}
