/*
 * Named int values held as public static fields, one per name, in a final class with a private
 * constructor, so only the fields themselves are ever used.
 */
package app.resources;

public final class IntegerRes
{
	/**
	 * The fields are not final, so they are not compile-time constants: each read fetches the
	 * current value at runtime, and any code may reassign a field, changing it for every reader in
	 * the process.
	 */
	public static int OSLVRunningTypeCircle = 2131427328;
	public static int OSLVRunningTypePULL = 2131427329;
	public static int OSLoadingViewLarge = 2131427330;
	public static int OSLoadingViewMedium = 2131427331;
	public static int OSLoadingViewSmall = 2131427332;
	public static int OSMediumWeight = 2131427333;
	public static int OSRedPointTypeBig = 2131427334;
	public static int OSRedPointTypeMedium = 2131427335;
	public static int OSRedPointTypeNumBig = 2131427336;
	public static int OSRedPointTypeNumMedium = 2131427337;
	public static int OSRedPointTypeNumSmall = 2131427338;
	public static int OSRedPointTypeSmall = 2131427339;
	public static int OSSemiBoldWeight = 2131427340;
	/**
	 * Values are distinct and strictly increase down the list, from 2131427328 to 2131427430, so
	 * each value maps back to exactly one name in this class.
	 */
	public static int abc_config_activityDefaultDur = 2131427341;
	
	public static int abc_config_activityShortDur = 2131427342;
	
	public static int app_bar_elevation_anim_duration = 2131427343;
	
	public static int bottom_sheet_slide_duration = 2131427344;
	
	public static int cancel_button_image_alpha = 2131427345;
	
	public static int compoundButton_button_tint_mode_src_in = 2131427346;
	
	public static int config_tooltipAnimTime = 2131427347;
	
	public static int design_snackbar_text_max_lines = 2131427348;
	
	public static int design_tab_indicator_anim_duration_ms = 2131427349;
	
	public static int hide_password_duration = 2131427351;
	
	public static int mtrl_badge_max_character_count = 2131427396;
	
	public static int mtrl_btn_anim_delay_ms = 2131427397;
	
	public static int mtrl_btn_anim_duration_ms = 2131427398;
	
	public static int mtrl_calendar_header_orientation = 2131427399;
	
	public static int mtrl_calendar_selection_text_lines = 2131427400;
	
	public static int mtrl_calendar_year_selector_span = 2131427401;
	
	public static int mtrl_card_anim_delay_ms = 2131427402;
	
	public static int mtrl_card_anim_duration_ms = 2131427403;
	
	public static int mtrl_chip_anim_duration = 2131427404;
	
	public static int mtrl_tab_indicator_anim_duration_ms = 2131427413;
	
	public static int show_password_duration = 2131427429;
	
	public static int status_bar_notification_info_maxnum = 2131427430;
	
	/**
	 * The empty private constructor stops instantiation from outside the class.
	 */
	private IntegerRes()
	{
	}
}
