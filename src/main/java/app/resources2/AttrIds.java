package app.resources2;

public final class AttrIds {
    /**
     * No instances exist, and the private constructor leaves the static fields as the only members
     * in use.
     */
    private AttrIds() {
    }

    /**
     * Like every field here, this is a mutable static int, so it is read at run time and cannot be
     * a switch case label. The jump from 2130968617 to the next value, 2130968649, shows that the
     * numbering skips freely between fields.
     */
    public static int actionMode = 2130968617;
    public static int all_checkbox_margin_end = 2130968649;
    public static int aspect = 2130968670;
    public static int bg_dots_color = 2130968730;
    /**
     * The six biv_ fields hold the consecutive values 2130968731 to 2130968736: border colour and
     * width, followed by four per-side fields for bottom, left, right and top in name order.
     */
    public static int biv_borderColor = 2130968731;
    public static int biv_borderWidth = 2130968732;
    public static int biv_bottomBorder = 2130968733;
    public static int biv_leftBorder = 2130968734;
    public static int biv_rightBorder = 2130968735;
    public static int biv_topBorder = 2130968736;
    /**
     * Colour and size fields come in matching pairs for AlphaSlideBar and BrightnessSlider. The
     * two colours are adjacent (2130968740, 2130968741), then 2130968742 and 2130968743 are
     * skipped before the two sizes.
     */
    public static int borderColor_AlphaSlideBar = 2130968740;
    public static int borderColor_BrightnessSlider = 2130968741;
    public static int borderSize_AlphaSlideBar = 2130968744;
    public static int borderSize_BrightnessSlider = 2130968745;
    public static int checkbox_color = 2130968817;
    public static int circle_distance = 2130968852;
    /**
     * The seven cp fields run without a break from 2130969005 to 2130969011, with three for the
     * index bar and four for sections.
     */
    public static int cpIndexBarNormalTextColor = 2130969005;
    public static int cpIndexBarSelectedTextColor = 2130969006;
    public static int cpIndexBarTextSize = 2130969007;
    public static int cpSectionBackground = 2130969008;
    public static int cpSectionHeight = 2130969009;
    public static int cpSectionTextColor = 2130969010;
    public static int cpSectionTextSize = 2130969011;
    public static int create_time_color = 2130969012;
    public static int debounceDuration = 2130969034;
    public static int default_size = 2130969041;
    public static int default_text_size = 2130969042;
    public static int delete_note_layout_color = 2130969043;
    public static int dotColor = 2130969067;
    public static int edit_alarm_color = 2130969096;
    public static int edit_create_time_color = 2130969097;
    public static int empty_animation_loop = 2130969103;
    public static int empty_history_image = 2130969104;
    public static int empty_list_image = 2130969105;
    public static int empty_note_images_path = 2130969106;
    public static int empty_note_json_file = 2130969107;
    public static int empty_text_pic_margin = 2130969108;
    public static int empty_todo_images_path = 2130969109;
    public static int empty_todo_json_file = 2130969110;
    public static int errorColor = 2130969130;
    public static int first_operation_icon = 2130969180;
    public static int fromAi = 2130969255;
    /**
     * The nine ic_ fields take the unbroken run 2130969299 to 2130969307.
     */
    public static int ic_alarm = 2130969299;
    public static int ic_audio = 2130969300;
    public static int ic_bottom_delete = 2130969301;
    public static int ic_icon_delete = 2130969302;
    public static int ic_imageview_stub = 2130969303;
    public static int ic_img_note_empty = 2130969304;
    public static int ic_img_todo_empty = 2130969305;
    public static int ic_record_play_seletor = 2130969306;
    public static int ic_todolist = 2130969307;
    public static int initialColor = 2130969335;
    public static int inner_circle_radius = 2130969337;
    /**
     * is_hios and is_xos sit on the adjacent values 2130969349 and 2130969350.
     */
    public static int is_hios = 2130969349;
    public static int is_xos = 2130969350;
    /**
     * Each of the four corners appears twice, as name and name_value, with the _value field one
     * above its partner; the left bottom corner, for example, uses 2130969465 and 2130969466.
     */
    public static int left_bottom_radius = 2130969465;
    public static int left_bottom_radius_value = 2130969466;
    public static int left_top_radius = 2130969467;
    public static int left_top_radius_value = 2130969468;
    public static int main_icon = 2130969548;
    public static int max_height = 2130969611;
    public static int max_select = 2130969612;
    /**
     * The three new_note_bg fields end at 2130969697. 2130969698 is skipped, and the note_ fields
     * that follow form one unbroken run of 23 values up to 2130969721.
     */
    public static int new_note_bg = 2130969695;
    public static int new_note_bg_color = 2130969696;
    public static int new_note_bg_radius = 2130969697;
    public static int note_check_box_select = 2130969699;
    public static int note_content_margin_start = 2130969700;
    public static int note_edit_delete_bg = 2130969701;
    public static int note_folder_none = 2130969702;
    public static int note_item_bg_margin = 2130969703;
    public static int note_item_bg_padding = 2130969704;
    public static int note_item_bg_when_left = 2130969705;
    public static int note_item_margin_bottom = 2130969706;
    public static int note_item_margin_end = 2130969707;
    public static int note_item_margin_start = 2130969708;
    public static int note_item_margin_top = 2130969709;
    public static int note_item_padding_end = 2130969710;
    public static int note_item_padding_start = 2130969711;
    public static int note_navigation_bar_color = 2130969712;
    public static int note_radio_button_color = 2130969713;
    public static int note_record_rounded_bg = 2130969714;
    public static int note_record_rounded_wave_bg = 2130969715;
    public static int note_text_color = 2130969716;
    public static int note_text_font_appearance = 2130969717;
    public static int note_theme_accent_color = 2130969718;
    public static int note_theme_primary_color = 2130969719;
    public static int note_thumbnail_radius = 2130969720;
    public static int note_title_color = 2130969721;
    /**
     * The three os_float_button colours use 2130969844 to 2130969846.
     */
    public static int os_float_button_basic_color = 2130969844;
    public static int os_float_button_pressed_color = 2130969845;
    public static int os_float_button_shadow_color = 2130969846;
    public static int palette = 2130969978;
    public static int pathColor = 2130969988;
    public static int radio_text_color = 2130970056;
    public static int radio_text_selected_color = 2130970057;
    public static int radius = 2130970058;
    /**
     * rcl_ and rhs_ each give one shared radius and four corner radii. rcl_ ends at 2130970067 and
     * rhs_ starts at 2130970081, so the fields listed between them fall inside that gap.
     */
    public static int rcl_bottomLeft_radius = 2130970063;
    public static int rcl_bottomRight_radius = 2130970064;
    public static int rcl_radius = 2130970065;
    public static int rcl_topLeft_radius = 2130970066;
    public static int rcl_topRight_radius = 2130970067;
    public static int recycler_item_bg_color = 2130970073;
    public static int regularColor = 2130970078;
    public static int rhs_bottomLeft_radius = 2130970081;
    public static int rhs_bottomRight_radius = 2130970082;
    public static int rhs_radius = 2130970083;
    public static int rhs_topLeft_radius = 2130970084;
    public static int rhs_topRight_radius = 2130970085;
    public static int right_bottom_radius = 2130970086;
    public static int right_bottom_radius_value = 2130970087;
    public static int right_top_radius = 2130970088;
    public static int right_top_radius_value = 2130970089;
    /**
     * riv_ and rlv_ each have seven fields, border colour and width plus five radius fields, and
     * together they fill the unbroken run 2130970091 to 2130970104.
     */
    public static int riv_borderColor = 2130970091;
    public static int riv_borderWidth = 2130970092;
    public static int riv_bottomLeft_radius = 2130970093;
    public static int riv_bottomRight_radius = 2130970094;
    public static int riv_radius = 2130970095;
    public static int riv_topLeft_radius = 2130970096;
    public static int riv_topRight_radius = 2130970097;
    public static int rlv_borderColor = 2130970098;
    public static int rlv_borderWidth = 2130970099;
    public static int rlv_bottomLeft_radius = 2130970100;
    public static int rlv_bottomRight_radius = 2130970101;
    public static int rlv_radius = 2130970102;
    public static int rlv_topLeft_radius = 2130970103;
    public static int rlv_topRight_radius = 2130970104;
    public static int second_operation_icon = 2130970154;
    public static int selectColor = 2130970171;
    public static int select_box_margin_end = 2130970172;
    public static int selector = 2130970178;
    public static int selector_AlphaSlideBar = 2130970180;
    public static int selector_BrightnessSlider = 2130970181;
    public static int selector_alpha = 2130970182;
    public static int selector_size = 2130970183;
    public static int settings_image = 2130970185;
    public static int share_footbar_color = 2130970197;
    public static int share_layout_bg_color = 2130970198;
    public static int share_preview_copy = 2130970199;
    public static int share_preview_save = 2130970200;
    public static int successColor = 2130970284;
    public static int tag_gravity = 2130970331;
    public static int theme_background = 2130970406;
    public static int theme_color = 2130970407;
    public static int theme_color_alpha = 2130970408;
    /**
     * The three tile fields use the adjacent values 2130970431 to 2130970433.
     */
    public static int tileEvenColor = 2130970431;
    public static int tileOddColor = 2130970432;
    public static int tileSize = 2130970433;
    public static int tips_text_color = 2130970437;
    public static int title = 2130970438;
    public static int todo_check_img = 2130970454;
    public static int todo_check_layout_width = 2130970455;
    public static int todo_check_margin_layout_width = 2130970456;
    public static int todo_edit_layout_background_clolor = 2130970457;
    public static int todo_item_bg_color = 2130970458;
    public static int todo_item_head_margin_top = 2130970459;
    public static int todo_item_padding_start = 2130970460;
    public static int transsion_colorAccent = 2130970497;
}
