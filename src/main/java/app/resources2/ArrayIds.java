/*
 * Holds named integer identifiers as static fields of a class that cannot be instantiated or
 * subclassed, so callers read them as ArrayIds.name. The fields are listed in ascending name
 * order, and their values rise in that same order, mostly by one, with a few numbers skipped.
 * Several names come in icon and string pairs that share a stem, such as
 * action_more_popup_icon_all and action_more_popup_string_all.
 */
package app.resources2;

public final class ArrayIds {
    /**
     * The private constructor keeps the class a holder of static values only, since nothing
     * outside it can create an instance.
     */
    private ArrayIds() {
    }

    /**
     * The fields are not final, so their values are not compile-time constants: callers read them
     * at run time instead of having them copied in, and they cannot serve as case labels in a
     * switch.
     */
    public static int action_more_popup_icon_all = 2130903040;
    public static int action_more_popup_icon_un_lock = 2130903041;
    public static int action_more_popup_icon_un_pin = 2130903042;
    public static int action_more_popup_string_all = 2130903043;
    public static int action_more_popup_string_un_lock = 2130903044;
    public static int action_more_popup_string_un_pin = 2130903045;
    public static int add_delete_column = 2130903046;
    public static int add_delete_row = 2130903047;
    public static int audio_to_text_icon = 2130903048;
    public static int audio_to_text_string = 2130903049;
    public static int ballpoint_pen_width = 2130903050;
    public static int color_line0 = 2130903051;
    public static int color_line1 = 2130903052;
    public static int color_line2 = 2130903053;
    public static int color_line3 = 2130903054;
    public static int color_line4 = 2130903055;
    public static int color_line5 = 2130903056;
    public static int color_line6 = 2130903057;
    public static int color_line7 = 2130903058;
    public static int color_line8 = 2130903059;
    public static int colors_array = 2130903060;
    public static int dashboard_recycle_item_background_colors = 2130903061;
    public static int dashboard_recycle_lattice_item_background_colors = 2130903062;
    public static int def_common_color_array = 2130903063;
    public static int dialog_list_phone_oprate = 2130903064;
    /**
     * The value jumps from 2130903064 to 2130903066 here, so no field in this class holds
     * 2130903065.
     */
    public static int dialog_list_record = 2130903066;
    public static int dialog_list_url_oprate = 2130903067;
    public static int dialog_remind_choose = 2130903068;
    public static int draw_long_click_popup_icon = 2130903069;
    public static int draw_long_click_popup_string = 2130903070;
    public static int image_function_popup_icon = 2130903071;
    public static int image_function_popup_string = 2130903072;
    public static int image_long_click_popup_icon = 2130903073;
    public static int image_long_click_popup_string = 2130903074;
    public static int language_array = 2130903075;
    public static int large_image_long_click_popup_string = 2130903076;
    public static int list_function_popup_icon = 2130903077;
    public static int list_function_popup_string = 2130903078;
    public static int list_style_function_popup_icon = 2130903079;
    public static int list_style_function_popup_string = 2130903080;
    public static int mark_pen_width = 2130903081;
    public static int note_share_styles = 2130903082;
    public static int pencil_width = 2130903083;
    public static int pop_list_note_menu = 2130903084;
    public static int record_function_popup_icon = 2130903085;
    public static int record_function_popup_string = 2130903086;
    public static int record_text_string = 2130903087;
    /**
     * After record_text_string at 2130903087 the next value is 2130903091, which leaves three
     * numbers with no field.
     */
    public static int rubber_width = 2130903091;
    public static int secret_questions = 2130903092;
    public static int small_image_long_click_popup_string = 2130903093;
    public static int steel_pen_width = 2130903094;
    public static int summary_long_cl_popup_icon = 2130903095;
    public static int summary_long_cl_popup_string = 2130903096;
    public static int support_instructions_for_use_phone = 2130903097;
    public static int support_list = 2130903098;
    public static int water_pen_width = 2130903099;
}
