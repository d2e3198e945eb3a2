/*
 * Maps 1196 color names to int values, held as public static fields of a final class that cannot
 * be instantiated, so a value is read by naming its field. Each field gets its value from its
 * initializer when the class is initialized. No field is final, so any code can reassign one.
 * Fields are listed in character order of their names, and the values rise strictly from
 * 2131099651 at the top to 2131101555 at the bottom, so no value appears twice. Because the
 * numbers have gaps, adjacent names often but not always hold adjacent numbers, and arithmetic on
 * one value cannot be relied on to reach another name.
 */
package app.ids;

/**
 * Being final, with only a private constructor, the class cannot be subclassed or instantiated
 * from outside, so every field is reached through the class name, as in ColorIds.white. No field
 * is declared final, so none is a constant variable under the Java language rules. javac does not
 * copy the numbers into calling classes, and each read fetches the current static value. None of
 * these names can be a case label in a switch statement, so callers must compare with if and else
 * chains. A reassignment made on one thread needs synchronization before another thread is
 * guaranteed to see it.
 */
public final class ColorIds {
	/**
	 * The empty private constructor blocks new ColorIds() from other classes; the class has no
	 * instance state, so an object would serve no purpose.
	 */
	private ColorIds() {}
	/**
	 * The first 25 fields share the abc_ prefix and hold the unbroken run 2131099651 through
	 * 2131099675, one value per name in name order. A name that is a prefix of another sorts
	 * first: abc_search_url_text is 2131099664 and abc_search_url_text_normal follows at
	 * 2131099665. A new field inserted here would need a number not already held by any field.
	 */
	public static int abc_background_cache_hint_selector_material_dark = 2131099651;
	public static int abc_background_cache_hint_selector_material_light = 2131099652;
	public static int abc_btn_colored_borderless_text_material = 2131099653;
	public static int abc_btn_colored_text_material = 2131099654;
	public static int abc_color_highlight_material = 2131099655;
	public static int abc_decor_view_status_guard = 2131099656;
	public static int abc_decor_view_status_guard_light = 2131099657;
	public static int abc_hint_foreground_material_dark = 2131099658;
	public static int abc_hint_foreground_material_light = 2131099659;
	public static int abc_primary_text_disable_only_material_dark = 2131099660;
	public static int abc_primary_text_disable_only_material_light = 2131099661;
	public static int abc_primary_text_material_dark = 2131099662;
	public static int abc_primary_text_material_light = 2131099663;
	public static int abc_search_url_text = 2131099664;
	public static int abc_search_url_text_normal = 2131099665;
	public static int abc_search_url_text_pressed = 2131099666;
	public static int abc_search_url_text_selected = 2131099667;
	public static int abc_secondary_text_material_dark = 2131099668;
	public static int abc_secondary_text_material_light = 2131099669;
	/**
	 * The six abc_tint_ fields, 2131099670 to 2131099675, close the abc_ run. The next value
	 * listed is 2131099688, so the twelve numbers 2131099676 through 2131099687 name no field in
	 * this class, and the last abc_ value plus one reaches nothing.
	 */
	public static int abc_tint_btn_checkable = 2131099670;
	public static int abc_tint_default = 2131099671;
	public static int abc_tint_edittext = 2131099672;
	public static int abc_tint_seek_thumb = 2131099673;
	public static int abc_tint_spinner = 2131099674;
	public static int abc_tint_switch_track = 2131099675;
	/**
	 * From here to cardview, each dark and light pair holds two adjacent values with dark first,
	 * as 2131099688 and 2131099689 here, because _dark sorts before _light. The adjacency holds
	 * only inside a pair: the three values 2131099690 to 2131099692 between this pair and
	 * androidx_core_ are unused.
	 */
	public static int accent_material_dark = 2131099688;
	public static int accent_material_light = 2131099689;
	public static int androidx_core_ripple_material_light = 2131099693;
	public static int androidx_core_secondary_text_default_material_light = 2131099694;
	/**
	 * The background_floating_material_ pair is 2131099701 and 2131099702, and the
	 * background_material_ pair is 2131099704 and 2131099705. The value 2131099703 between them
	 * belongs to no field, so stepping by two from one pair does not land on the next.
	 */
	public static int background_floating_material_dark = 2131099701;
	public static int background_floating_material_light = 2131099702;
	public static int background_material_dark = 2131099704;
	public static int background_material_light = 2131099705;
	/**
	 * The six bright_foreground_ values form one run, 2131099726 through 2131099731, in name
	 * order: disabled, then inverse, then plain, each with dark before light. For example,
	 * bright_foreground_inverse_material_light is 2131099726 plus three, 2131099729.
	 */
	public static int bright_foreground_disabled_material_dark = 2131099726;
	public static int bright_foreground_disabled_material_light = 2131099727;
	public static int bright_foreground_inverse_material_dark = 2131099728;
	public static int bright_foreground_inverse_material_light = 2131099729;
	public static int bright_foreground_material_dark = 2131099730;
	public static int bright_foreground_material_light = 2131099731;
	/**
	 * The button_material_ pair, 2131099736 and 2131099737, keeps the dark-then-light adjacency
	 * after a gap of four unused values following bright_foreground_material_light.
	 */
	public static int button_material_dark = 2131099736;
	public static int button_material_light = 2131099737;
	/**
	 * The four cardview_ fields fill 2131099772 through 2131099775. cardview_dark_background
	 * precedes cardview_light_background because d sorts before l, and the shadow end color
	 * precedes the shadow start color for the same alphabetical reason, not because of any drawing
	 * order.
	 */
	public static int cardview_dark_background = 2131099772;
	public static int cardview_light_background = 2131099773;
	public static int cardview_shadow_end_color = 2131099774;
	public static int cardview_shadow_start_color = 2131099775;
	/**
	 * The design_ fields and the four dim_ fields after them form one unbroken block of 42 values,
	 * 2131099868 through 2131099909, from design_bottom_navigation_shadow_color to
	 * dim_foreground_material_light.
	 */
	public static int design_bottom_navigation_shadow_color = 2131099868;
	public static int design_box_stroke_color = 2131099869;
	/**
	 * The thirteen design_dark_default_color_ fields occupy 2131099870 to 2131099882, and each is
	 * exactly 13 below the design_default_color_ field with the same suffix. For example,
	 * design_dark_default_color_primary is 2131099877 and design_default_color_primary is
	 * 2131099890, a difference of 13. The offset holds because both groups list the same 13
	 * suffixes in the same order.
	 */
	public static int design_dark_default_color_background = 2131099870;
	public static int design_dark_default_color_error = 2131099871;
	public static int design_dark_default_color_on_background = 2131099872;
	public static int design_dark_default_color_on_error = 2131099873;
	public static int design_dark_default_color_on_primary = 2131099874;
	public static int design_dark_default_color_on_secondary = 2131099875;
	public static int design_dark_default_color_on_surface = 2131099876;
	public static int design_dark_default_color_primary = 2131099877;
	/**
	 * primary, primary_dark and primary_variant appear in that order because a name that is a
	 * prefix of another sorts first. So primary_dark, at 2131099878, is one above primary at
	 * 2131099877.
	 */
	public static int design_dark_default_color_primary_dark = 2131099878;
	public static int design_dark_default_color_primary_variant = 2131099879;
	public static int design_dark_default_color_secondary = 2131099880;
	public static int design_dark_default_color_secondary_variant = 2131099881;
	public static int design_dark_default_color_surface = 2131099882;
	/**
	 * design_default_color_ repeats the dark group's 13 suffixes at 2131099883 to 2131099895, with
	 * background first and surface last, as in the dark group's 2131099870 and 2131099882.
	 */
	public static int design_default_color_background = 2131099883;
	public static int design_default_color_error = 2131099884;
	public static int design_default_color_on_background = 2131099885;
	public static int design_default_color_on_error = 2131099886;
	public static int design_default_color_on_primary = 2131099887;
	public static int design_default_color_on_secondary = 2131099888;
	public static int design_default_color_on_surface = 2131099889;
	public static int design_default_color_primary = 2131099890;
	public static int design_default_color_primary_dark = 2131099891;
	public static int design_default_color_primary_variant = 2131099892;
	public static int design_default_color_secondary = 2131099893;
	public static int design_default_color_secondary_variant = 2131099894;
	public static int design_default_color_surface = 2131099895;
	/**
	 * design_error, at 2131099896, directly follows design_default_color_surface at 2131099895,
	 * since design_e sorts after design_d. The fab shadow and stroke fields then take 2131099897
	 * to 2131099903 in name order: end before mid before start, and end before top.
	 */
	public static int design_error = 2131099896;
	public static int design_fab_shadow_end_color = 2131099897;
	public static int design_fab_shadow_mid_color = 2131099898;
	public static int design_fab_shadow_start_color = 2131099899;
	public static int design_fab_stroke_end_inner_color = 2131099900;
	public static int design_fab_stroke_end_outer_color = 2131099901;
	public static int design_fab_stroke_top_inner_color = 2131099902;
	public static int design_fab_stroke_top_outer_color = 2131099903;
	public static int design_icon_tint = 2131099904;
	public static int design_snackbar_background_color = 2131099905;
	/**
	 * The dim_ fields continue the design_ run with no gap, 2131099906 to 2131099909, so the
	 * block's last value is design_snackbar_background_color plus four.
	 */
	public static int dim_foreground_disabled_material_dark = 2131099906;
	public static int dim_foreground_disabled_material_light = 2131099907;
	public static int dim_foreground_material_dark = 2131099908;
	public static int dim_foreground_material_light = 2131099909;
	/**
	 * error_color_material_, foreground_material_ and highlighted_text_material_ are three more
	 * dark and light pairs, at 2131099916 and 2131099917, 2131099923 and 2131099924, and
	 * 2131099955 and 2131099956. Each pair is adjacent, but the pairs are separated by unused
	 * values.
	 */
	public static int error_color_material_dark = 2131099916;
	public static int error_color_material_light = 2131099917;
	public static int foreground_material_dark = 2131099923;
	public static int foreground_material_light = 2131099924;
	public static int highlighted_text_material_dark = 2131099955;
	public static int highlighted_text_material_light = 2131099956;
	/**
	 * letter_select_color, 2131099990, has no dark or light partner. The next field jumps to
	 * 2131100001, leaving the ten values 2131099991 to 2131100000 unused here.
	 */
	public static int letter_select_color = 2131099990;
	/**
	 * The m3_ fields start here at 2131100001 and run in name order to
	 * m3_tonal_button_ripple_color_selector at 2131100432. Some values inside that span are
	 * skipped; for instance, 2131100004 sits between m3_assist_chip_stroke_color and
	 * m3_button_background_color_selector.
	 */
	public static int m3_appbar_overlay_color = 2131100001;
	public static int m3_assist_chip_icon_tint_color = 2131100002;
	public static int m3_assist_chip_stroke_color = 2131100003;
	public static int m3_button_background_color_selector = 2131100005;
	public static int m3_button_foreground_color_selector = 2131100006;
	public static int m3_button_outline_color_selector = 2131100007;
	public static int m3_button_ripple_color = 2131100008;
	public static int m3_button_ripple_color_selector = 2131100009;
	/**
	 * The m3_calendar_ and m3_card_ fields take 2131100010 to 2131100014, and the m3_chip_ fields
	 * take 2131100017 to 2131100021. The values 2131100015 and 2131100016 belong to no field in
	 * this class.
	 */
	public static int m3_calendar_item_disabled_text = 2131100010;
	public static int m3_calendar_item_stroke_color = 2131100011;
	public static int m3_card_foreground_color = 2131100012;
	public static int m3_card_ripple_color = 2131100013;
	public static int m3_card_stroke_color = 2131100014;
	public static int m3_chip_assist_text_color = 2131100017;
	public static int m3_chip_background_color = 2131100018;
	public static int m3_chip_ripple_color = 2131100019;
	public static int m3_chip_stroke_color = 2131100020;
	public static int m3_chip_text_color = 2131100021;
	/**
	 * Each of the five m3_dark_ fields, 2131100022 to 2131100026, is exactly 7 below the
	 * m3_dynamic_dark_ field with the same suffix, 2131100029 to 2131100033. For example,
	 * m3_dark_hint_foreground at 2131100025 plus 7 gives m3_dynamic_dark_hint_foreground at
	 * 2131100032. The two m3_default_color_ fields keep the same offset: 2131100027 and 2131100028
	 * against 2131100034 and 2131100035.
	 */
	public static int m3_dark_default_color_primary_text = 2131100022;
	public static int m3_dark_default_color_secondary_text = 2131100023;
	public static int m3_dark_highlighted_text = 2131100024;
	public static int m3_dark_hint_foreground = 2131100025;
	public static int m3_dark_primary_text_disable_only = 2131100026;
	public static int m3_default_color_primary_text = 2131100027;
	public static int m3_default_color_secondary_text = 2131100028;
	public static int m3_dynamic_dark_default_color_primary_text = 2131100029;
	public static int m3_dynamic_dark_default_color_secondary_text = 2131100030;
	public static int m3_dynamic_dark_highlighted_text = 2131100031;
	public static int m3_dynamic_dark_hint_foreground = 2131100032;
	public static int m3_dynamic_dark_primary_text_disable_only = 2131100033;
	public static int m3_dynamic_default_color_primary_text = 2131100034;
	public static int m3_dynamic_default_color_secondary_text = 2131100035;
	/**
	 * The plain m3_dynamic_ text fields do not share one offset with their non-dynamic namesakes.
	 * m3_dynamic_highlighted_text is 2131100036 while m3_highlighted_text is 2131100045, 9 higher,
	 * and m3_dynamic_primary_text_disable_only at 2131100038 is 21 below
	 * m3_primary_text_disable_only at 2131100059.
	 */
	public static int m3_dynamic_highlighted_text = 2131100036;
	public static int m3_dynamic_hint_foreground = 2131100037;
	public static int m3_dynamic_primary_text_disable_only = 2131100038;
	public static int m3_elevated_chip_background_color = 2131100040;
	public static int m3_highlighted_text = 2131100045;
	public static int m3_hint_foreground = 2131100046;
	/**
	 * The m3_navigation_ fields fill 2131100048 to 2131100054 in one run, with bar fields before
	 * item fields because bar sorts before item. m3_popupmenu_overlay_color then jumps to
	 * 2131100058.
	 */
	public static int m3_navigation_bar_item_with_indicator_icon_tint = 2131100048;
	public static int m3_navigation_bar_item_with_indicator_label_tint = 2131100049;
	public static int m3_navigation_bar_ripple_color_selector = 2131100050;
	public static int m3_navigation_item_background_color = 2131100051;
	public static int m3_navigation_item_icon_tint = 2131100052;
	public static int m3_navigation_item_ripple_color = 2131100053;
	public static int m3_navigation_item_text_color = 2131100054;
	public static int m3_popupmenu_overlay_color = 2131100058;
	/**
	 * m3_primary_text_disable_only at 2131100059 and m3_radiobutton_ripple_tint at 2131100061
	 * surround the unused value 2131100060.
	 */
	public static int m3_primary_text_disable_only = 2131100059;
	public static int m3_radiobutton_ripple_tint = 2131100061;
	/**
	 * m3_ref_palette_black, 2131100062, leads the palette fields because black sorts before
	 * dynamic. Every tonal family below uses the same 13 suffixes in string order: 0, 10, 100, 20,
	 * 30, 40, 50, 60, 70, 80, 90, 95, 99. So tone 100 is third in each family, not last.
	 */
	public static int m3_ref_palette_black = 2131100062;
	/**
	 * The thirteen dynamic_neutral values are not contiguous: they span the 24 numbers 2131100063
	 * to 2131100086 and skip eleven of them. Their offsets from neutral0 are 0, 1, 2, 5, 8, 10,
	 * 11, 13, 14, 15, 17, 20 and 23. So neutral40 is 2131100063 plus 10, which is 2131100073, and
	 * a tone's value cannot be found by counting positions from neutral0.
	 */
	public static int m3_ref_palette_dynamic_neutral0 = 2131100063;
	public static int m3_ref_palette_dynamic_neutral10 = 2131100064;
	public static int m3_ref_palette_dynamic_neutral100 = 2131100065;
	public static int m3_ref_palette_dynamic_neutral20 = 2131100068;
	public static int m3_ref_palette_dynamic_neutral30 = 2131100071;
	public static int m3_ref_palette_dynamic_neutral40 = 2131100073;
	public static int m3_ref_palette_dynamic_neutral50 = 2131100074;
	public static int m3_ref_palette_dynamic_neutral60 = 2131100076;
	public static int m3_ref_palette_dynamic_neutral70 = 2131100077;
	public static int m3_ref_palette_dynamic_neutral80 = 2131100078;
	public static int m3_ref_palette_dynamic_neutral90 = 2131100080;
	public static int m3_ref_palette_dynamic_neutral95 = 2131100083;
	public static int m3_ref_palette_dynamic_neutral99 = 2131100086;
	/**
	 * dynamic_neutral_variant repeats the offset pattern of dynamic_neutral exactly, shifted up by
	 * 24. neutral0 at 2131100063 corresponds to neutral_variant0 at 2131100087, and neutral99 at
	 * 2131100086 to neutral_variant99 at 2131100110. The eleven skipped numbers inside this run
	 * mirror those of the neutral run.
	 */
	public static int m3_ref_palette_dynamic_neutral_variant0 = 2131100087;
	public static int m3_ref_palette_dynamic_neutral_variant10 = 2131100088;
	public static int m3_ref_palette_dynamic_neutral_variant100 = 2131100089;
	public static int m3_ref_palette_dynamic_neutral_variant20 = 2131100092;
	public static int m3_ref_palette_dynamic_neutral_variant30 = 2131100095;
	public static int m3_ref_palette_dynamic_neutral_variant40 = 2131100097;
	public static int m3_ref_palette_dynamic_neutral_variant50 = 2131100098;
	public static int m3_ref_palette_dynamic_neutral_variant60 = 2131100100;
	public static int m3_ref_palette_dynamic_neutral_variant70 = 2131100101;
	public static int m3_ref_palette_dynamic_neutral_variant80 = 2131100102;
	public static int m3_ref_palette_dynamic_neutral_variant90 = 2131100104;
	public static int m3_ref_palette_dynamic_neutral_variant95 = 2131100107;
	public static int m3_ref_palette_dynamic_neutral_variant99 = 2131100110;
	/**
	 * Unlike the neutral families, the dynamic primary, secondary and tertiary families are
	 * contiguous: 39 values from 2131100111 to 2131100149, 13 per family, starting at 2131100111,
	 * 2131100124 and 2131100137. Within a family, the k-th suffix in string order is the family
	 * start plus k minus one. For example, dynamic_secondary40 is the sixth suffix, so 2131100124
	 * plus 5 gives 2131100129.
	 */
	public static int m3_ref_palette_dynamic_primary0 = 2131100111;
	public static int m3_ref_palette_dynamic_primary10 = 2131100112;
	public static int m3_ref_palette_dynamic_primary100 = 2131100113;
	public static int m3_ref_palette_dynamic_primary20 = 2131100114;
	public static int m3_ref_palette_dynamic_primary30 = 2131100115;
	public static int m3_ref_palette_dynamic_primary40 = 2131100116;
	public static int m3_ref_palette_dynamic_primary50 = 2131100117;
	public static int m3_ref_palette_dynamic_primary60 = 2131100118;
	public static int m3_ref_palette_dynamic_primary70 = 2131100119;
	public static int m3_ref_palette_dynamic_primary80 = 2131100120;
	public static int m3_ref_palette_dynamic_primary90 = 2131100121;
	public static int m3_ref_palette_dynamic_primary95 = 2131100122;
	public static int m3_ref_palette_dynamic_primary99 = 2131100123;
	public static int m3_ref_palette_dynamic_secondary0 = 2131100124;
	public static int m3_ref_palette_dynamic_secondary10 = 2131100125;
	public static int m3_ref_palette_dynamic_secondary100 = 2131100126;
	public static int m3_ref_palette_dynamic_secondary20 = 2131100127;
	public static int m3_ref_palette_dynamic_secondary30 = 2131100128;
	public static int m3_ref_palette_dynamic_secondary40 = 2131100129;
	public static int m3_ref_palette_dynamic_secondary50 = 2131100130;
	public static int m3_ref_palette_dynamic_secondary60 = 2131100131;
	public static int m3_ref_palette_dynamic_secondary70 = 2131100132;
	public static int m3_ref_palette_dynamic_secondary80 = 2131100133;
	public static int m3_ref_palette_dynamic_secondary90 = 2131100134;
	public static int m3_ref_palette_dynamic_secondary95 = 2131100135;
	public static int m3_ref_palette_dynamic_secondary99 = 2131100136;
	public static int m3_ref_palette_dynamic_tertiary0 = 2131100137;
	public static int m3_ref_palette_dynamic_tertiary10 = 2131100138;
	public static int m3_ref_palette_dynamic_tertiary100 = 2131100139;
	public static int m3_ref_palette_dynamic_tertiary20 = 2131100140;
	public static int m3_ref_palette_dynamic_tertiary30 = 2131100141;
	public static int m3_ref_palette_dynamic_tertiary40 = 2131100142;
	public static int m3_ref_palette_dynamic_tertiary50 = 2131100143;
	public static int m3_ref_palette_dynamic_tertiary60 = 2131100144;
	public static int m3_ref_palette_dynamic_tertiary70 = 2131100145;
	public static int m3_ref_palette_dynamic_tertiary80 = 2131100146;
	public static int m3_ref_palette_dynamic_tertiary90 = 2131100147;
	public static int m3_ref_palette_dynamic_tertiary95 = 2131100148;
	public static int m3_ref_palette_dynamic_tertiary99 = 2131100149;
	/**
	 * The m3_ref_palette_error family follows dynamic_tertiary99 with no gap, 2131100150 to
	 * 2131100162. It has no dynamic counterpart among these fields, and because error sorts after
	 * dynamic, it sits between the dynamic families and the plain neutral ones.
	 */
	public static int m3_ref_palette_error0 = 2131100150;
	public static int m3_ref_palette_error10 = 2131100151;
	public static int m3_ref_palette_error100 = 2131100152;
	public static int m3_ref_palette_error20 = 2131100153;
	public static int m3_ref_palette_error30 = 2131100154;
	public static int m3_ref_palette_error40 = 2131100155;
	public static int m3_ref_palette_error50 = 2131100156;
	public static int m3_ref_palette_error60 = 2131100157;
	public static int m3_ref_palette_error70 = 2131100158;
	public static int m3_ref_palette_error80 = 2131100159;
	public static int m3_ref_palette_error90 = 2131100160;
	public static int m3_ref_palette_error95 = 2131100161;
	public static int m3_ref_palette_error99 = 2131100162;
	/**
	 * m3_ref_palette_neutral mirrors dynamic_neutral exactly, 100 higher for every tone, gaps
	 * included. neutral0 is 2131100163 against 2131100063, neutral20 is 2131100168 against
	 * 2131100068, and neutral99 is 2131100186 against 2131100086.
	 */
	public static int m3_ref_palette_neutral0 = 2131100163;
	public static int m3_ref_palette_neutral10 = 2131100164;
	public static int m3_ref_palette_neutral100 = 2131100165;
	public static int m3_ref_palette_neutral20 = 2131100168;
	public static int m3_ref_palette_neutral30 = 2131100171;
	public static int m3_ref_palette_neutral40 = 2131100173;
	public static int m3_ref_palette_neutral50 = 2131100174;
	public static int m3_ref_palette_neutral60 = 2131100176;
	public static int m3_ref_palette_neutral70 = 2131100177;
	public static int m3_ref_palette_neutral80 = 2131100178;
	public static int m3_ref_palette_neutral90 = 2131100180;
	public static int m3_ref_palette_neutral95 = 2131100183;
	public static int m3_ref_palette_neutral99 = 2131100186;
	/**
	 * m3_ref_palette_neutral_variant breaks that mirror: its 13 values are contiguous, 2131100187
	 * to 2131100199, while dynamic_neutral_variant has gaps. Only tones 0, 10 and 100 stay 100
	 * apart. neutral_variant20 is 2131100190 against 2131100092, a difference of 98, so no fixed
	 * offset converts one family into the other.
	 */
	public static int m3_ref_palette_neutral_variant0 = 2131100187;
	public static int m3_ref_palette_neutral_variant10 = 2131100188;
	public static int m3_ref_palette_neutral_variant100 = 2131100189;
	public static int m3_ref_palette_neutral_variant20 = 2131100190;
	public static int m3_ref_palette_neutral_variant30 = 2131100191;
	public static int m3_ref_palette_neutral_variant40 = 2131100192;
	public static int m3_ref_palette_neutral_variant50 = 2131100193;
	public static int m3_ref_palette_neutral_variant60 = 2131100194;
	public static int m3_ref_palette_neutral_variant70 = 2131100195;
	public static int m3_ref_palette_neutral_variant80 = 2131100196;
	public static int m3_ref_palette_neutral_variant90 = 2131100197;
	public static int m3_ref_palette_neutral_variant95 = 2131100198;
	public static int m3_ref_palette_neutral_variant99 = 2131100199;
	/**
	 * The plain primary, secondary and tertiary families run contiguously from 2131100200 to
	 * 2131100238, 13 per family like the dynamic ones, and each is exactly 89 above its dynamic
	 * counterpart. dynamic_primary0 is 2131100111 and primary0 is 2131100200; dynamic_tertiary99
	 * is 2131100149 and tertiary99 is 2131100238.
	 */
	public static int m3_ref_palette_primary0 = 2131100200;
	public static int m3_ref_palette_primary10 = 2131100201;
	public static int m3_ref_palette_primary100 = 2131100202;
	public static int m3_ref_palette_primary20 = 2131100203;
	public static int m3_ref_palette_primary30 = 2131100204;
	public static int m3_ref_palette_primary40 = 2131100205;
	public static int m3_ref_palette_primary50 = 2131100206;
	public static int m3_ref_palette_primary60 = 2131100207;
	public static int m3_ref_palette_primary70 = 2131100208;
	public static int m3_ref_palette_primary80 = 2131100209;
	public static int m3_ref_palette_primary90 = 2131100210;
	public static int m3_ref_palette_primary95 = 2131100211;
	public static int m3_ref_palette_primary99 = 2131100212;
	public static int m3_ref_palette_secondary0 = 2131100213;
	public static int m3_ref_palette_secondary10 = 2131100214;
	public static int m3_ref_palette_secondary100 = 2131100215;
	public static int m3_ref_palette_secondary20 = 2131100216;
	public static int m3_ref_palette_secondary30 = 2131100217;
	public static int m3_ref_palette_secondary40 = 2131100218;
	public static int m3_ref_palette_secondary50 = 2131100219;
	public static int m3_ref_palette_secondary60 = 2131100220;
	public static int m3_ref_palette_secondary70 = 2131100221;
	public static int m3_ref_palette_secondary80 = 2131100222;
	public static int m3_ref_palette_secondary90 = 2131100223;
	public static int m3_ref_palette_secondary95 = 2131100224;
	public static int m3_ref_palette_secondary99 = 2131100225;
	public static int m3_ref_palette_tertiary0 = 2131100226;
	public static int m3_ref_palette_tertiary10 = 2131100227;
	public static int m3_ref_palette_tertiary100 = 2131100228;
	public static int m3_ref_palette_tertiary20 = 2131100229;
	public static int m3_ref_palette_tertiary30 = 2131100230;
	public static int m3_ref_palette_tertiary40 = 2131100231;
	public static int m3_ref_palette_tertiary50 = 2131100232;
	public static int m3_ref_palette_tertiary60 = 2131100233;
	public static int m3_ref_palette_tertiary70 = 2131100234;
	public static int m3_ref_palette_tertiary80 = 2131100235;
	public static int m3_ref_palette_tertiary90 = 2131100236;
	public static int m3_ref_palette_tertiary95 = 2131100237;
	public static int m3_ref_palette_tertiary99 = 2131100238;
	/**
	 * m3_ref_palette_white, 2131100239, closes the palette fields one above tertiary99, because
	 * white sorts after tertiary.
	 */
	public static int m3_ref_palette_white = 2131100239;
	/**
	 * The value 2131100241 between this field and the slider fields is unused. The slider fields
	 * start at 2131100242, and the two switch fields end the run at 2131100247.
	 */
	public static int m3_selection_control_ripple_color_selector = 2131100240;
	public static int m3_slider_active_track_color = 2131100242;
	public static int m3_slider_halo_color = 2131100243;
	public static int m3_slider_inactive_track_color = 2131100244;
	public static int m3_slider_thumb_color = 2131100245;
	public static int m3_switch_thumb_tint = 2131100246;
	public static int m3_switch_track_tint = 2131100247;
	/**
	 * m3_sys_color_dark_ holds 26 fields across the 34 values 2131100248 to 2131100281. It leaves
	 * out 2131100266 and the seven values 2131100272 to 2131100278. The dynamic_dark,
	 * dynamic_light and light groups below keep the same positions inside their own 34-value
	 * spans, so a suffix's value in those groups is its dark value plus 34, 68 or 114.
	 */
	public static int m3_sys_color_dark_background = 2131100248;
	public static int m3_sys_color_dark_error = 2131100249;
	public static int m3_sys_color_dark_error_container = 2131100250;
	public static int m3_sys_color_dark_inverse_on_surface = 2131100251;
	public static int m3_sys_color_dark_inverse_primary = 2131100252;
	public static int m3_sys_color_dark_inverse_surface = 2131100253;
	public static int m3_sys_color_dark_on_background = 2131100254;
	public static int m3_sys_color_dark_on_error = 2131100255;
	public static int m3_sys_color_dark_on_error_container = 2131100256;
	public static int m3_sys_color_dark_on_primary = 2131100257;
	public static int m3_sys_color_dark_on_primary_container = 2131100258;
	public static int m3_sys_color_dark_on_secondary = 2131100259;
	public static int m3_sys_color_dark_on_secondary_container = 2131100260;
	public static int m3_sys_color_dark_on_surface = 2131100261;
	public static int m3_sys_color_dark_on_surface_variant = 2131100262;
	public static int m3_sys_color_dark_on_tertiary = 2131100263;
	public static int m3_sys_color_dark_on_tertiary_container = 2131100264;
	public static int m3_sys_color_dark_outline = 2131100265;
	/**
	 * m3_sys_color_dark_primary is 2131100267, two above outline at 2131100265, and no field here
	 * holds the value between them. The same hole appears at 2131100300 and 2131100334 in the two
	 * dynamic groups and at 2131100380 in the light group.
	 */
	public static int m3_sys_color_dark_primary = 2131100267;
	public static int m3_sys_color_dark_primary_container = 2131100268;
	public static int m3_sys_color_dark_secondary = 2131100269;
	public static int m3_sys_color_dark_secondary_container = 2131100270;
	public static int m3_sys_color_dark_surface = 2131100271;
	/**
	 * surface_variant jumps from surface at 2131100271 to 2131100279, leaving seven unused values.
	 * The matching jumps are 2131100305 to 2131100313, 2131100339 to 2131100347, and 2131100385 to
	 * 2131100393 in the other three groups.
	 */
	public static int m3_sys_color_dark_surface_variant = 2131100279;
	public static int m3_sys_color_dark_tertiary = 2131100280;
	public static int m3_sys_color_dark_tertiary_container = 2131100281;
	/**
	 * The 22 m3_sys_color_dynamic_dark_ fields have no error, error_container, on_error or
	 * on_error_container names, yet their values keep the dark group's spacing. background is
	 * 2131100248 plus 34, which is 2131100282, and inverse_on_surface jumps to 2131100285. That
	 * leaves 2131100283 and 2131100284 unused, where the dark group has error and error_container.
	 */
	public static int m3_sys_color_dynamic_dark_background = 2131100282;
	public static int m3_sys_color_dynamic_dark_inverse_on_surface = 2131100285;
	public static int m3_sys_color_dynamic_dark_inverse_primary = 2131100286;
	public static int m3_sys_color_dynamic_dark_inverse_surface = 2131100287;
	public static int m3_sys_color_dynamic_dark_on_background = 2131100288;
	/**
	 * on_primary is 2131100291 rather than 2131100289, because the two values matching the dark
	 * group's on_error and on_error_container are also left out.
	 */
	public static int m3_sys_color_dynamic_dark_on_primary = 2131100291;
	public static int m3_sys_color_dynamic_dark_on_primary_container = 2131100292;
	public static int m3_sys_color_dynamic_dark_on_secondary = 2131100293;
	public static int m3_sys_color_dynamic_dark_on_secondary_container = 2131100294;
	public static int m3_sys_color_dynamic_dark_on_surface = 2131100295;
	public static int m3_sys_color_dynamic_dark_on_surface_variant = 2131100296;
	public static int m3_sys_color_dynamic_dark_on_tertiary = 2131100297;
	public static int m3_sys_color_dynamic_dark_on_tertiary_container = 2131100298;
	public static int m3_sys_color_dynamic_dark_outline = 2131100299;
	public static int m3_sys_color_dynamic_dark_primary = 2131100301;
	public static int m3_sys_color_dynamic_dark_primary_container = 2131100302;
	public static int m3_sys_color_dynamic_dark_secondary = 2131100303;
	public static int m3_sys_color_dynamic_dark_secondary_container = 2131100304;
	public static int m3_sys_color_dynamic_dark_surface = 2131100305;
	public static int m3_sys_color_dynamic_dark_surface_variant = 2131100313;
	public static int m3_sys_color_dynamic_dark_tertiary = 2131100314;
	public static int m3_sys_color_dynamic_dark_tertiary_container = 2131100315;
	/**
	 * m3_sys_color_dynamic_light_ repeats the dynamic_dark layout 34 higher, field for field.
	 * dynamic_dark_tertiary_container at 2131100315 corresponds to
	 * dynamic_light_tertiary_container at 2131100349, and the four holes reappear at 2131100317,
	 * 2131100318, 2131100323 and 2131100324.
	 */
	public static int m3_sys_color_dynamic_light_background = 2131100316;
	public static int m3_sys_color_dynamic_light_inverse_on_surface = 2131100319;
	public static int m3_sys_color_dynamic_light_inverse_primary = 2131100320;
	public static int m3_sys_color_dynamic_light_inverse_surface = 2131100321;
	public static int m3_sys_color_dynamic_light_on_background = 2131100322;
	public static int m3_sys_color_dynamic_light_on_primary = 2131100325;
	public static int m3_sys_color_dynamic_light_on_primary_container = 2131100326;
	public static int m3_sys_color_dynamic_light_on_secondary = 2131100327;
	public static int m3_sys_color_dynamic_light_on_secondary_container = 2131100328;
	public static int m3_sys_color_dynamic_light_on_surface = 2131100329;
	public static int m3_sys_color_dynamic_light_on_surface_variant = 2131100330;
	public static int m3_sys_color_dynamic_light_on_tertiary = 2131100331;
	public static int m3_sys_color_dynamic_light_on_tertiary_container = 2131100332;
	public static int m3_sys_color_dynamic_light_outline = 2131100333;
	public static int m3_sys_color_dynamic_light_primary = 2131100335;
	public static int m3_sys_color_dynamic_light_primary_container = 2131100336;
	public static int m3_sys_color_dynamic_light_secondary = 2131100337;
	public static int m3_sys_color_dynamic_light_secondary_container = 2131100338;
	public static int m3_sys_color_dynamic_light_surface = 2131100339;
	public static int m3_sys_color_dynamic_light_surface_variant = 2131100347;
	public static int m3_sys_color_dynamic_light_tertiary = 2131100348;
	public static int m3_sys_color_dynamic_light_tertiary_container = 2131100349;
	/**
	 * m3_sys_color_light_ has all 26 suffixes of the dark group, each 114 above it; for example,
	 * dark_error 2131100249 maps to light_error 2131100363. The twelve values 2131100350 to
	 * 2131100361 between the dynamic_light and light groups belong to no field here.
	 */
	public static int m3_sys_color_light_background = 2131100362;
	public static int m3_sys_color_light_error = 2131100363;
	public static int m3_sys_color_light_error_container = 2131100364;
	public static int m3_sys_color_light_inverse_on_surface = 2131100365;
	public static int m3_sys_color_light_inverse_primary = 2131100366;
	public static int m3_sys_color_light_inverse_surface = 2131100367;
	public static int m3_sys_color_light_on_background = 2131100368;
	public static int m3_sys_color_light_on_error = 2131100369;
	public static int m3_sys_color_light_on_error_container = 2131100370;
	public static int m3_sys_color_light_on_primary = 2131100371;
	public static int m3_sys_color_light_on_primary_container = 2131100372;
	public static int m3_sys_color_light_on_secondary = 2131100373;
	public static int m3_sys_color_light_on_secondary_container = 2131100374;
	public static int m3_sys_color_light_on_surface = 2131100375;
	public static int m3_sys_color_light_on_surface_variant = 2131100376;
	public static int m3_sys_color_light_on_tertiary = 2131100377;
	public static int m3_sys_color_light_on_tertiary_container = 2131100378;
	public static int m3_sys_color_light_outline = 2131100379;
	public static int m3_sys_color_light_primary = 2131100381;
	public static int m3_sys_color_light_primary_container = 2131100382;
	public static int m3_sys_color_light_secondary = 2131100383;
	public static int m3_sys_color_light_secondary_container = 2131100384;
	public static int m3_sys_color_light_surface = 2131100385;
	public static int m3_sys_color_light_surface_variant = 2131100393;
	public static int m3_sys_color_light_tertiary = 2131100394;
	public static int m3_sys_color_light_tertiary_container = 2131100395;
	/**
	 * The trailing m3_ component fields skip a few values. m3_tabs_ripple_color is 2131100410,
	 * with 2131100409 unused. The text button fields start at 2131100414, after three unused
	 * values. m3_tonal_button_ripple_color_selector at 2131100432 sits one past an unused
	 * 2131100431.
	 */
	public static int m3_tabs_icon_color = 2131100408;
	public static int m3_tabs_ripple_color = 2131100410;
	public static int m3_text_button_background_color_selector = 2131100414;
	public static int m3_text_button_foreground_color_selector = 2131100415;
	public static int m3_text_button_ripple_color_selector = 2131100416;
	public static int m3_textfield_filled_background_color = 2131100417;
	public static int m3_textfield_indicator_text_color = 2131100418;
	public static int m3_textfield_input_text_color = 2131100419;
	public static int m3_textfield_label_color = 2131100420;
	public static int m3_textfield_stroke_color = 2131100421;
	/**
	 * The nine m3_timepicker_ fields form one unbroken run, 2131100422 to 2131100430, ordered by
	 * name, so the secondary text button fields come last.
	 */
	public static int m3_timepicker_button_background_color = 2131100422;
	public static int m3_timepicker_button_ripple_color = 2131100423;
	public static int m3_timepicker_button_text_color = 2131100424;
	public static int m3_timepicker_clock_text_color = 2131100425;
	public static int m3_timepicker_display_background_color = 2131100426;
	public static int m3_timepicker_display_ripple_color = 2131100427;
	public static int m3_timepicker_display_text_color = 2131100428;
	public static int m3_timepicker_secondary_text_button_ripple_color = 2131100429;
	public static int m3_timepicker_secondary_text_button_text_color = 2131100430;
	public static int m3_tonal_button_ripple_color_selector = 2131100432;
	/**
	 * The material_ fields begin at 2131100434, after 2131100433 is skipped. The three blue_grey
	 * values are ordered by their number strings: 800, 900, 950.
	 */
	public static int material_blue_grey_800 = 2131100434;
	public static int material_blue_grey_900 = 2131100435;
	public static int material_blue_grey_950 = 2131100436;
	/**
	 * material_cursor_color, the two deep_teal values and material_divider_color continue the run
	 * to 2131100440. material_dynamic_ then starts at 2131100449, so the eight values 2131100441
	 * to 2131100448 are unused here.
	 */
	public static int material_cursor_color = 2131100437;
	public static int material_deep_teal_200 = 2131100438;
	public static int material_deep_teal_500 = 2131100439;
	public static int material_divider_color = 2131100440;
	/**
	 * The five material_dynamic_ families (neutral, neutral_variant, primary, secondary and
	 * tertiary) fill 65 consecutive values from 2131100449 to 2131100513, 13 each, with none of
	 * the gaps seen in m3_ref_palette_dynamic_. A tone's value is therefore its family start plus
	 * its position in the suffix string order. For example, material_dynamic_neutral40 is the
	 * sixth suffix, 2131100449 plus 5, which is 2131100454, while m3_ref_palette_dynamic_neutral40
	 * is 2131100073.
	 */
	public static int material_dynamic_neutral0 = 2131100449;
	public static int material_dynamic_neutral10 = 2131100450;
	public static int material_dynamic_neutral100 = 2131100451;
	public static int material_dynamic_neutral20 = 2131100452;
	public static int material_dynamic_neutral30 = 2131100453;
	public static int material_dynamic_neutral40 = 2131100454;
	public static int material_dynamic_neutral50 = 2131100455;
	public static int material_dynamic_neutral60 = 2131100456;
	public static int material_dynamic_neutral70 = 2131100457;
	public static int material_dynamic_neutral80 = 2131100458;
	public static int material_dynamic_neutral90 = 2131100459;
	public static int material_dynamic_neutral95 = 2131100460;
	public static int material_dynamic_neutral99 = 2131100461;
	/**
	 * neutral_variant0 starts at 2131100462, exactly 13 above neutral0, because the neutral family
	 * here has no holes. The later families begin at 2131100475, 2131100488 and 2131100501.
	 */
	public static int material_dynamic_neutral_variant0 = 2131100462;
	public static int material_dynamic_neutral_variant10 = 2131100463;
	public static int material_dynamic_neutral_variant100 = 2131100464;
	public static int material_dynamic_neutral_variant20 = 2131100465;
	public static int material_dynamic_neutral_variant30 = 2131100466;
	public static int material_dynamic_neutral_variant40 = 2131100467;
	public static int material_dynamic_neutral_variant50 = 2131100468;
	public static int material_dynamic_neutral_variant60 = 2131100469;
	public static int material_dynamic_neutral_variant70 = 2131100470;
	public static int material_dynamic_neutral_variant80 = 2131100471;
	public static int material_dynamic_neutral_variant90 = 2131100472;
	public static int material_dynamic_neutral_variant95 = 2131100473;
	public static int material_dynamic_neutral_variant99 = 2131100474;
	public static int material_dynamic_primary0 = 2131100475;
	public static int material_dynamic_primary10 = 2131100476;
	public static int material_dynamic_primary100 = 2131100477;
	public static int material_dynamic_primary20 = 2131100478;
	public static int material_dynamic_primary30 = 2131100479;
	public static int material_dynamic_primary40 = 2131100480;
	public static int material_dynamic_primary50 = 2131100481;
	public static int material_dynamic_primary60 = 2131100482;
	public static int material_dynamic_primary70 = 2131100483;
	public static int material_dynamic_primary80 = 2131100484;
	public static int material_dynamic_primary90 = 2131100485;
	public static int material_dynamic_primary95 = 2131100486;
	public static int material_dynamic_primary99 = 2131100487;
	public static int material_dynamic_secondary0 = 2131100488;
	public static int material_dynamic_secondary10 = 2131100489;
	public static int material_dynamic_secondary100 = 2131100490;
	public static int material_dynamic_secondary20 = 2131100491;
	public static int material_dynamic_secondary30 = 2131100492;
	public static int material_dynamic_secondary40 = 2131100493;
	public static int material_dynamic_secondary50 = 2131100494;
	public static int material_dynamic_secondary60 = 2131100495;
	public static int material_dynamic_secondary70 = 2131100496;
	public static int material_dynamic_secondary80 = 2131100497;
	public static int material_dynamic_secondary90 = 2131100498;
	public static int material_dynamic_secondary95 = 2131100499;
	public static int material_dynamic_secondary99 = 2131100500;
	public static int material_dynamic_tertiary0 = 2131100501;
	public static int material_dynamic_tertiary10 = 2131100502;
	public static int material_dynamic_tertiary100 = 2131100503;
	public static int material_dynamic_tertiary20 = 2131100504;
	public static int material_dynamic_tertiary30 = 2131100505;
	public static int material_dynamic_tertiary40 = 2131100506;
	public static int material_dynamic_tertiary50 = 2131100507;
	public static int material_dynamic_tertiary60 = 2131100508;
	public static int material_dynamic_tertiary70 = 2131100509;
	public static int material_dynamic_tertiary80 = 2131100510;
	public static int material_dynamic_tertiary90 = 2131100511;
	public static int material_dynamic_tertiary95 = 2131100512;
	public static int material_dynamic_tertiary99 = 2131100513;
	/**
	 * The material_grey_ values follow the string order of their numbers: 100, 300, 50, 600, 800,
	 * 850, 900. So material_grey_50 is 2131100516, between grey_300 and grey_600, rather than the
	 * lowest of the seven.
	 */
	public static int material_grey_100 = 2131100514;
	public static int material_grey_300 = 2131100515;
	public static int material_grey_50 = 2131100516;
	public static int material_grey_600 = 2131100517;
	public static int material_grey_800 = 2131100518;
	public static int material_grey_850 = 2131100519;
	public static int material_grey_900 = 2131100520;
	/**
	 * The four harmonized color fields, 2131100521 to 2131100524, come right after grey_900 and
	 * sort as error, error_container, on_error, on_error_container, since a name sorts before any
	 * longer name it prefixes.
	 */
	public static int material_harmonized_color_error = 2131100521;
	public static int material_harmonized_color_error_container = 2131100522;
	public static int material_harmonized_color_on_error = 2131100523;
	public static int material_harmonized_color_on_error_container = 2131100524;
	/**
	 * The material_on_ fields fill 2131100525 to 2131100534. Each of background, primary and
	 * surface has disabled, emphasis_high_type and emphasis_medium in that order, and surface
	 * alone adds stroke as the tenth value.
	 */
	public static int material_on_background_disabled = 2131100525;
	public static int material_on_background_emphasis_high_type = 2131100526;
	public static int material_on_background_emphasis_medium = 2131100527;
	public static int material_on_primary_disabled = 2131100528;
	public static int material_on_primary_emphasis_high_type = 2131100529;
	public static int material_on_primary_emphasis_medium = 2131100530;
	public static int material_on_surface_disabled = 2131100531;
	public static int material_on_surface_emphasis_high_type = 2131100532;
	public static int material_on_surface_emphasis_medium = 2131100533;
	public static int material_on_surface_stroke = 2131100534;
	/**
	 * material_slider_ resumes at 2131100587, so the 52 values from 2131100535 to 2131100586 are
	 * unused by this class. The slider and timepicker fields then run without a gap to 2131100597.
	 */
	public static int material_slider_active_tick_marks_color = 2131100587;
	public static int material_slider_active_track_color = 2131100588;
	public static int material_slider_halo_color = 2131100589;
	public static int material_slider_inactive_tick_marks_color = 2131100590;
	public static int material_slider_inactive_track_color = 2131100591;
	public static int material_slider_thumb_color = 2131100592;
	public static int material_timepicker_button_background = 2131100593;
	public static int material_timepicker_button_stroke = 2131100594;
	public static int material_timepicker_clock_text_color = 2131100595;
	public static int material_timepicker_clockface = 2131100596;
	public static int material_timepicker_modebutton_tint = 2131100597;
	/**
	 * The mtrl_ fields start at 2131100599, one past an unused 2131100598, and stay contiguous for
	 * forty values through mtrl_scrim_color at 2131100638.
	 */
	public static int mtrl_btn_bg_color_selector = 2131100599;
	public static int mtrl_btn_ripple_color = 2131100600;
	public static int mtrl_btn_stroke_color_selector = 2131100601;
	public static int mtrl_btn_text_btn_bg_color_selector = 2131100602;
	public static int mtrl_btn_text_btn_ripple_color = 2131100603;
	public static int mtrl_btn_text_color_disabled = 2131100604;
	public static int mtrl_btn_text_color_selector = 2131100605;
	public static int mtrl_btn_transparent_bg_color = 2131100606;
	public static int mtrl_calendar_item_stroke_color = 2131100607;
	public static int mtrl_calendar_selected_range = 2131100608;
	public static int mtrl_card_view_foreground = 2131100609;
	public static int mtrl_card_view_ripple = 2131100610;
	public static int mtrl_chip_background_color = 2131100611;
	public static int mtrl_chip_close_icon_tint = 2131100612;
	public static int mtrl_chip_surface_color = 2131100613;
	public static int mtrl_chip_text_color = 2131100614;
	public static int mtrl_choice_chip_background_color = 2131100615;
	public static int mtrl_choice_chip_ripple_color = 2131100616;
	public static int mtrl_choice_chip_text_color = 2131100617;
	public static int mtrl_error = 2131100618;
	public static int mtrl_fab_bg_color_selector = 2131100619;
	public static int mtrl_fab_icon_text_color_selector = 2131100620;
	public static int mtrl_fab_ripple_color = 2131100621;
	public static int mtrl_filled_background_color = 2131100622;
	public static int mtrl_filled_icon_tint = 2131100623;
	public static int mtrl_filled_stroke_color = 2131100624;
	public static int mtrl_indicator_text_color = 2131100625;
	public static int mtrl_navigation_bar_colored_item_tint = 2131100626;
	public static int mtrl_navigation_bar_colored_ripple_color = 2131100627;
	public static int mtrl_navigation_bar_item_tint = 2131100628;
	public static int mtrl_navigation_bar_ripple_color = 2131100629;
	public static int mtrl_navigation_item_background_color = 2131100630;
	public static int mtrl_navigation_item_icon_tint = 2131100631;
	public static int mtrl_navigation_item_text_color = 2131100632;
	public static int mtrl_on_primary_text_btn_text_color_selector = 2131100633;
	public static int mtrl_on_surface_ripple_color = 2131100634;
	public static int mtrl_outlined_icon_tint = 2131100635;
	public static int mtrl_outlined_stroke_color = 2131100636;
	public static int mtrl_popupmenu_overlay_color = 2131100637;
	public static int mtrl_scrim_color = 2131100638;
	/**
	 * After mtrl_scrim_color, the four values 2131100639 to 2131100642 are skipped. The tabs, text
	 * button and textinput fields then take 2131100643 to 2131100653 with no further gaps.
	 */
	public static int mtrl_tabs_colored_ripple_color = 2131100643;
	public static int mtrl_tabs_icon_color_selector = 2131100644;
	public static int mtrl_tabs_icon_color_selector_colored = 2131100645;
	public static int mtrl_tabs_legacy_text_color_selector = 2131100646;
	public static int mtrl_tabs_ripple_color = 2131100647;
	public static int mtrl_text_btn_text_color_selector = 2131100648;
	public static int mtrl_textinput_default_box_stroke_color = 2131100649;
	public static int mtrl_textinput_disabled_color = 2131100650;
	public static int mtrl_textinput_filled_box_default_background_color = 2131100651;
	public static int mtrl_textinput_focused_box_stroke_color = 2131100652;
	public static int mtrl_textinput_hovered_box_stroke_color = 2131100653;
	/**
	 * The two notification_ fields sit at 2131100702 and 2131100703. The 48 values between the
	 * last mtrl_ field and these are not used here.
	 */
	public static int notification_action_color_filter = 2131100702;
	public static int notification_icon_bg_color = 2131100703;
	/**
	 * The os_ fields form the largest group, from 2131100733 here to
	 * os_white_disabled_material_light at 2131101392, in the same name order. Where an _hios and
	 * an _xos name share a stem and nothing sorts between them, they sit side by side with _hios
	 * first, as at 2131100754 and 2131100755.
	 */
	public static int os_accent_activated_color = 2131100733;
	public static int os_actionbar_background_color = 2131100734;
	public static int os_altitude_primary_color = 2131100735;
	/**
	 * The altitude primary fields go plain, then _ims_, then _oled_, following the letter order c,
	 * i, o after primary_. So the _oled_color field at 2131100737 is two above the _color field at
	 * 2131100735.
	 */
	public static int os_altitude_primary_ims_color = 2131100736;
	public static int os_altitude_primary_oled_color = 2131100737;
	public static int os_altitude_quaternary_color = 2131100738;
	public static int os_altitude_quaternary_color_solid = 2131100739;
	public static int os_altitude_secondary_black_color = 2131100740;
	public static int os_altitude_secondary_color = 2131100741;
	public static int os_altitude_tertiary_color = 2131100742;
	public static int os_background_material_light = 2131100743;
	/**
	 * os_bg_primary_ has eight fields, 2131100746 to 2131100753. The _color_ variants come before
	 * the bare _hios, _ims_, _oled_ and _xos ones because c sorts before h. That is why
	 * os_bg_primary_hios at 2131100750 and os_bg_primary_xos at 2131100753 are three apart rather
	 * than adjacent.
	 */
	public static int os_bg_primary_color = 2131100746;
	public static int os_bg_primary_color_hios = 2131100747;
	public static int os_bg_primary_color_itel = 2131100748;
	public static int os_bg_primary_color_xos = 2131100749;
	public static int os_bg_primary_hios = 2131100750;
	public static int os_bg_primary_ims_color = 2131100751;
	public static int os_bg_primary_oled_color = 2131100752;
	public static int os_bg_primary_xos = 2131100753;
	/**
	 * From os_bg_secondary_ through os_brand_primary_, each stem has an _hios field directly
	 * followed by its _xos field. These seven pairs fill 2131100754 to 2131100767, with every xos
	 * value one above its hios value.
	 */
	public static int os_bg_secondary_hios = 2131100754;
	public static int os_bg_secondary_xos = 2131100755;
	public static int os_border_default_hios = 2131100756;
	public static int os_border_default_xos = 2131100757;
	public static int os_border_disable_hios = 2131100758;
	public static int os_border_disable_xos = 2131100759;
	public static int os_border_focus_hios = 2131100760;
	public static int os_border_focus_xos = 2131100761;
	public static int os_brand_background_hios = 2131100762;
	public static int os_brand_background_xos = 2131100763;
	public static int os_brand_disabled_hios = 2131100764;
	public static int os_brand_disabled_xos = 2131100765;
	public static int os_brand_primary_hios = 2131100766;
	public static int os_brand_primary_xos = 2131100767;
	/**
	 * The os_btn_checkbox_ fields run from 2131100768 to 2131100778 in name order. The plain and
	 * _white variants of a stem are adjacent, such as end_selector at 2131100768 and
	 * end_selector_white at 2131100769, and the four new_color fields close the run.
	 */
	public static int os_btn_checkbox_color_end_selector = 2131100768;
	public static int os_btn_checkbox_color_end_selector_white = 2131100769;
	public static int os_btn_checkbox_color_secondary = 2131100770;
	public static int os_btn_checkbox_color_secondary_white = 2131100771;
	public static int os_btn_checkbox_color_selector = 2131100772;
	public static int os_btn_checkbox_color_start_selector = 2131100773;
	public static int os_btn_checkbox_color_start_selector_white = 2131100774;
	public static int os_btn_checkbox_new_color_selected_basic_selector = 2131100775;
	public static int os_btn_checkbox_new_color_selected_white_selector = 2131100776;
	public static int os_btn_checkbox_new_color_unselected_fill_selector = 2131100777;
	public static int os_btn_checkbox_new_color_unselected_outline_selector = 2131100778;
	public static int os_btn_color_white = 2131100779;
	/**
	 * The os_btn_radio_ group has four fields, 2131100780 to 2131100783, and no _white variants.
	 * os_btn_color_white, at 2131100779, sorts between the checkbox and radio groups.
	 */
	public static int os_btn_radio_color_end_selector = 2131100780;
	public static int os_btn_radio_color_secondary = 2131100781;
	public static int os_btn_radio_color_selector = 2131100782;
	public static int os_btn_radio_color_start_selector = 2131100783;
	public static int os_btn_ripple_color = 2131100784;
	public static int os_btn_solid_light = 2131100785;
	public static int os_btn_stroke_light = 2131100786;
	public static int os_btn_text_dark = 2131100787;
	public static int os_btn_text_light = 2131100788;
	public static int os_button_on_color = 2131100789;
	public static int os_button_on_color_outline_selector = 2131100790;
	public static int os_button_on_color_selector = 2131100791;
	public static int os_button_on_disable_color = 2131100792;
	public static int os_button_text_dark_color = 2131100793;
	public static int os_button_text_light_color = 2131100794;
	public static int os_candwhile_primary_color = 2131100795;
	public static int os_candwhile_primary_disabled_color = 2131100796;
	public static int os_check_box_pic_bg_color = 2131100797;
	public static int os_check_box_pic_border_color = 2131100798;
	/**
	 * The os_color_ palettes order their suffixes as strings, not as numbers. Hue palettes such as
	 * amber have ten tones, 10 and 100 first and then 20 through 90. So os_color_amber100 is
	 * 2131100800, just one above amber10 at 2131100799, and amber20 is 2131100801.
	 */
	public static int os_color_amber10 = 2131100799;
	public static int os_color_amber100 = 2131100800;
	public static int os_color_amber20 = 2131100801;
	public static int os_color_amber30 = 2131100802;
	public static int os_color_amber40 = 2131100803;
	public static int os_color_amber50 = 2131100804;
	public static int os_color_amber60 = 2131100805;
	public static int os_color_amber70 = 2131100806;
	public static int os_color_amber80 = 2131100807;
	public static int os_color_amber90 = 2131100808;
	/**
	 * black has 14 tones: the ten hue tones plus 2, 4, 8 and 85, spread over 2131100809 to
	 * 2131100822. String order puts black2 at 2131100811, between black100 and black20, and
	 * black85 at 2131100821, between black80 and black90.
	 */
	public static int os_color_black10 = 2131100809;
	public static int os_color_black100 = 2131100810;
	public static int os_color_black2 = 2131100811;
	public static int os_color_black20 = 2131100812;
	public static int os_color_black30 = 2131100813;
	public static int os_color_black4 = 2131100814;
	public static int os_color_black40 = 2131100815;
	public static int os_color_black50 = 2131100816;
	public static int os_color_black60 = 2131100817;
	public static int os_color_black70 = 2131100818;
	public static int os_color_black8 = 2131100819;
	public static int os_color_black80 = 2131100820;
	public static int os_color_black85 = 2131100821;
	public static int os_color_black90 = 2131100822;
	/**
	 * blue takes the ten values 2131100823 to 2131100832 in the hue tone order. Its tone 50 is the
	 * sixth suffix, so it is 2131100823 plus 5, which is 2131100828.
	 */
	public static int os_color_blue10 = 2131100823;
	public static int os_color_blue100 = 2131100824;
	public static int os_color_blue20 = 2131100825;
	public static int os_color_blue30 = 2131100826;
	public static int os_color_blue40 = 2131100827;
	public static int os_color_blue50 = 2131100828;
	public static int os_color_blue60 = 2131100829;
	public static int os_color_blue70 = 2131100830;
	public static int os_color_blue80 = 2131100831;
	public static int os_color_blue90 = 2131100832;
	/**
	 * os_color_dialog_per_negative, 2131100833, is a single field that sorts between blue and
	 * gray. As a result, gray starts at 2131100834 instead of directly after blue.
	 */
	public static int os_color_dialog_per_negative = 2131100833;
	/**
	 * gray has 15 tones: black's 14 plus 65, which lands between 60 and 70 at 2131100843. The run
	 * ends at gray90, 2131100848, and green starts at the next value.
	 */
	public static int os_color_gray10 = 2131100834;
	public static int os_color_gray100 = 2131100835;
	public static int os_color_gray2 = 2131100836;
	public static int os_color_gray20 = 2131100837;
	public static int os_color_gray30 = 2131100838;
	public static int os_color_gray4 = 2131100839;
	public static int os_color_gray40 = 2131100840;
	public static int os_color_gray50 = 2131100841;
	public static int os_color_gray60 = 2131100842;
	public static int os_color_gray65 = 2131100843;
	public static int os_color_gray70 = 2131100844;
	public static int os_color_gray8 = 2131100845;
	public static int os_color_gray80 = 2131100846;
	public static int os_color_gray85 = 2131100847;
	public static int os_color_gray90 = 2131100848;
	public static int os_color_green10 = 2131100849;
	public static int os_color_green100 = 2131100850;
	public static int os_color_green20 = 2131100851;
	public static int os_color_green30 = 2131100852;
	public static int os_color_green40 = 2131100853;
	public static int os_color_green50 = 2131100854;
	public static int os_color_green60 = 2131100855;
	public static int os_color_green70 = 2131100856;
	public static int os_color_green80 = 2131100857;
	public static int os_color_green90 = 2131100858;
	public static int os_color_indigo10 = 2131100859;
	public static int os_color_indigo100 = 2131100860;
	public static int os_color_indigo20 = 2131100861;
	public static int os_color_indigo30 = 2131100862;
	public static int os_color_indigo40 = 2131100863;
	public static int os_color_indigo50 = 2131100864;
	public static int os_color_indigo60 = 2131100865;
	public static int os_color_indigo70 = 2131100866;
	public static int os_color_indigo80 = 2131100867;
	public static int os_color_indigo90 = 2131100868;
	public static int os_color_lakeblue10 = 2131100869;
	public static int os_color_lakeblue100 = 2131100870;
	public static int os_color_lakeblue20 = 2131100871;
	public static int os_color_lakeblue30 = 2131100872;
	public static int os_color_lakeblue40 = 2131100873;
	public static int os_color_lakeblue50 = 2131100874;
	public static int os_color_lakeblue60 = 2131100875;
	public static int os_color_lakeblue70 = 2131100876;
	public static int os_color_lakeblue80 = 2131100877;
	public static int os_color_lakeblue90 = 2131100878;
	/**
	 * Four light_blue and switch fields, 2131100879 to 2131100882, separate lakeblue from mint,
	 * because light follows lakeblue letter by letter. mint10 therefore begins at 2131100883.
	 */
	public static int os_color_light_blue_off = 2131100879;
	public static int os_color_light_blue_on = 2131100880;
	public static int os_color_light_switch_thumb_disable_blue_off = 2131100881;
	public static int os_color_light_switch_track_disable_blue_off = 2131100882;
	public static int os_color_mint10 = 2131100883;
	public static int os_color_mint100 = 2131100884;
	public static int os_color_mint20 = 2131100885;
	public static int os_color_mint30 = 2131100886;
	public static int os_color_mint40 = 2131100887;
	public static int os_color_mint50 = 2131100888;
	public static int os_color_mint60 = 2131100889;
	public static int os_color_mint70 = 2131100890;
	public static int os_color_mint80 = 2131100891;
	public static int os_color_mint90 = 2131100892;
	public static int os_color_orange10 = 2131100893;
	public static int os_color_orange100 = 2131100894;
	public static int os_color_orange20 = 2131100895;
	public static int os_color_orange30 = 2131100896;
	public static int os_color_orange40 = 2131100897;
	public static int os_color_orange50 = 2131100898;
	public static int os_color_orange60 = 2131100899;
	public static int os_color_orange70 = 2131100900;
	public static int os_color_orange80 = 2131100901;
	public static int os_color_orange90 = 2131100902;
	public static int os_color_pink10 = 2131100903;
	public static int os_color_pink100 = 2131100904;
	public static int os_color_pink20 = 2131100905;
	public static int os_color_pink30 = 2131100906;
	public static int os_color_pink40 = 2131100907;
	public static int os_color_pink50 = 2131100908;
	public static int os_color_pink60 = 2131100909;
	public static int os_color_pink70 = 2131100910;
	public static int os_color_pink80 = 2131100911;
	public static int os_color_pink90 = 2131100912;
	public static int os_color_purple10 = 2131100913;
	public static int os_color_purple100 = 2131100914;
	public static int os_color_purple20 = 2131100915;
	public static int os_color_purple30 = 2131100916;
	public static int os_color_purple40 = 2131100917;
	public static int os_color_purple50 = 2131100918;
	public static int os_color_purple60 = 2131100919;
	public static int os_color_purple70 = 2131100920;
	public static int os_color_purple80 = 2131100921;
	public static int os_color_purple90 = 2131100922;
	public static int os_color_red10 = 2131100923;
	public static int os_color_red100 = 2131100924;
	public static int os_color_red20 = 2131100925;
	public static int os_color_red30 = 2131100926;
	public static int os_color_red40 = 2131100927;
	public static int os_color_red50 = 2131100928;
	public static int os_color_red60 = 2131100929;
	public static int os_color_red70 = 2131100930;
	public static int os_color_red80 = 2131100931;
	public static int os_color_red90 = 2131100932;
	/**
	 * white repeats black's 14 tones in the same order and is 124 above black for every tone.
	 * black10 at 2131100809 maps to white10 at 2131100933, and black90 at 2131100822 maps to
	 * white90 at 2131100946. yellow follows at 2131100947 with the ten hue tones.
	 */
	public static int os_color_white10 = 2131100933;
	public static int os_color_white100 = 2131100934;
	public static int os_color_white2 = 2131100935;
	public static int os_color_white20 = 2131100936;
	public static int os_color_white30 = 2131100937;
	public static int os_color_white4 = 2131100938;
	public static int os_color_white40 = 2131100939;
	public static int os_color_white50 = 2131100940;
	public static int os_color_white60 = 2131100941;
	public static int os_color_white70 = 2131100942;
	public static int os_color_white8 = 2131100943;
	public static int os_color_white80 = 2131100944;
	public static int os_color_white85 = 2131100945;
	public static int os_color_white90 = 2131100946;
	public static int os_color_yellow10 = 2131100947;
	public static int os_color_yellow100 = 2131100948;
	public static int os_color_yellow20 = 2131100949;
	public static int os_color_yellow30 = 2131100950;
	public static int os_color_yellow40 = 2131100951;
	public static int os_color_yellow50 = 2131100952;
	public static int os_color_yellow60 = 2131100953;
	public static int os_color_yellow70 = 2131100954;
	public static int os_color_yellow80 = 2131100955;
	public static int os_color_yellow90 = 2131100956;
	/**
	 * The nine os_comp_color_ stems each have an _hios field directly followed by an _xos field,
	 * 2131100957 to 2131100974. So every xos value here is its hios value plus one, for example
	 * 2131100969 and 2131100970 for switch.
	 */
	public static int os_comp_color_actionbar_bg_hios = 2131100957;
	public static int os_comp_color_actionbar_bg_xos = 2131100958;
	public static int os_comp_color_guide_bg_hios = 2131100959;
	public static int os_comp_color_guide_bg_xos = 2131100960;
	public static int os_comp_color_loading_hios = 2131100961;
	public static int os_comp_color_loading_xos = 2131100962;
	public static int os_comp_color_navbar_icon_hios = 2131100963;
	public static int os_comp_color_navbar_icon_xos = 2131100964;
	public static int os_comp_color_page_default_hios = 2131100965;
	public static int os_comp_color_page_default_xos = 2131100966;
	public static int os_comp_color_page_focus_hios = 2131100967;
	public static int os_comp_color_page_focus_xos = 2131100968;
	public static int os_comp_color_switch_hios = 2131100969;
	public static int os_comp_color_switch_xos = 2131100970;
	public static int os_comp_color_tab_bg_hios = 2131100971;
	public static int os_comp_color_tab_bg_xos = 2131100972;
	public static int os_comp_color_tab_icon_hios = 2131100973;
	public static int os_comp_color_tab_icon_xos = 2131100974;
	public static int os_control_checked_color = 2131100975;
	public static int os_control_highlight_material_light_blue = 2131100976;
	public static int os_control_unchecked_color = 2131100977;
	/**
	 * The fourteen os_dialog_ fields form one unbroken run, 2131100978 to 2131100991, ordered by
	 * the words after os_dialog_, so the negative button fields come before the positive ones.
	 */
	public static int os_dialog_alert_text_color = 2131100978;
	public static int os_dialog_background_color = 2131100979;
	public static int os_dialog_btn_bg = 2131100980;
	public static int os_dialog_button_negative_text_color = 2131100981;
	public static int os_dialog_divider_color = 2131100982;
	public static int os_dialog_message_text_color = 2131100983;
	public static int os_dialog_negative_btn_color = 2131100984;
	public static int os_dialog_negative_btn_normal_color = 2131100985;
	public static int os_dialog_negative_btn_text_color = 2131100986;
	public static int os_dialog_negative_text_color = 2131100987;
	public static int os_dialog_original_list_text_color = 2131100988;
	public static int os_dialog_positive_btn_alert_color = 2131100989;
	public static int os_dialog_positive_btn_text_color = 2131100990;
	public static int os_dialog_positive_text_color = 2131100991;
	public static int os_edge_effect_color = 2131100992;
	public static int os_edittext_bg_color = 2131100993;
	public static int os_edittext_bg_stroke_color = 2131100994;
	public static int os_edittext_hios_bg_color = 2131100995;
	public static int os_edittext_hios_underline_color = 2131100996;
	/**
	 * After the edittext fields end at 2131100996, two values are skipped. The three pressed
	 * fields take 2131100999 to 2131101001. The four shadow fields, with a _white variant between
	 * itel and xos, take 2131101003 to 2131101006, leaving 2131101002 unused.
	 */
	public static int os_fab_bg_pressed_color_hios = 2131100999;
	public static int os_fab_bg_pressed_color_itel = 2131101000;
	public static int os_fab_bg_pressed_color_xos = 2131101001;
	public static int os_fab_shadow_color_hios = 2131101003;
	public static int os_fab_shadow_color_itel = 2131101004;
	public static int os_fab_shadow_color_white = 2131101005;
	public static int os_fab_shadow_color_xos = 2131101006;
	public static int os_fill_base_hios = 2131101007;
	public static int os_fill_base_xos = 2131101008;
	/**
	 * The os_fill_icon_ fields run from 2131101009 to 2131101021. The toggle group sorts as color,
	 * disabled_color, ims_color, ims_disable_color, ims_press_color, press_color, so the plain
	 * press value 2131101021 comes after all the ims variants.
	 */
	public static int os_fill_icon_delete_color = 2131101009;
	public static int os_fill_icon_primary_color = 2131101010;
	public static int os_fill_icon_primary_ims_color = 2131101011;
	public static int os_fill_icon_quaternary_color = 2131101012;
	public static int os_fill_icon_secondary_color = 2131101013;
	public static int os_fill_icon_secondary_ims_color = 2131101014;
	public static int os_fill_icon_tertiary_color = 2131101015;
	public static int os_fill_icon_toggle_color = 2131101016;
	public static int os_fill_icon_toggle_disabled_color = 2131101017;
	public static int os_fill_icon_toggle_ims_color = 2131101018;
	public static int os_fill_icon_toggle_ims_disable_color = 2131101019;
	public static int os_fill_icon_toggle_ims_press_color = 2131101020;
	public static int os_fill_icon_toggle_press_color = 2131101021;
	/**
	 * From the strong fields through weakest, each strength (strong, stronger, strongest, weak,
	 * weaker, weakest) has adjacent _hios and _xos values, with xos one above hios. The only break
	 * is os_fill_tertiary_color at 2131101034, which sorts between strongest and weak.
	 */
	public static int os_fill_primary_color = 2131101022;
	public static int os_fill_quaternary_color = 2131101023;
	public static int os_fill_secondary_color = 2131101024;
	public static int os_fill_solid_quaternary_color = 2131101025;
	public static int os_fill_solid_secondary_color = 2131101026;
	public static int os_fill_solid_tertiary_color = 2131101027;
	public static int os_fill_strong_hios = 2131101028;
	public static int os_fill_strong_xos = 2131101029;
	public static int os_fill_stronger_hios = 2131101030;
	public static int os_fill_stronger_xos = 2131101031;
	public static int os_fill_strongest_hios = 2131101032;
	public static int os_fill_strongest_xos = 2131101033;
	public static int os_fill_tertiary_color = 2131101034;
	public static int os_fill_weak_hios = 2131101035;
	public static int os_fill_weak_xos = 2131101036;
	public static int os_fill_weaker_hios = 2131101037;
	public static int os_fill_weaker_xos = 2131101038;
	public static int os_fill_weakest_hios = 2131101039;
	public static int os_fill_weakest_xos = 2131101040;
	/**
	 * os_flash_call_bg_color is 2131101041 and os_flow_window_shadow_color is 2131101051, so the
	 * nine values between them are unused here. The foot bar fields after them run without a gap
	 * to 2131101063.
	 */
	public static int os_flash_call_bg_color = 2131101041;
	public static int os_flow_window_shadow_color = 2131101051;
	public static int os_fob_divide_line = 2131101052;
	public static int os_foot_action_bar_text_color = 2131101053;
	public static int os_foot_bar_divider_color = 2131101054;
	public static int os_foot_bar_item_text_color = 2131101055;
	public static int os_foot_bar_more_icon_color = 2131101056;
	public static int os_foot_bar_popup_bg = 2131101057;
	public static int os_footactionbar_bg_end = 2131101058;
	public static int os_footactionbar_bg_start = 2131101059;
	public static int os_footoperationbar_bg_end = 2131101060;
	public static int os_footoperationbar_bg_start = 2131101061;
	public static int os_footoperationbar_popup_bg = 2131101062;
	public static int os_foreground_material_light = 2131101063;
	/**
	 * After os_foreground_material_light at 2131101063, nineteen values are skipped before
	 * os_gray_fifth_color at 2131101083. The gray_solid_primary_color variants then order as
	 * plain, _day, _day_night, _night, at 2131101088 to 2131101091.
	 */
	public static int os_gray_fifth_color = 2131101083;
	public static int os_gray_primary_color = 2131101084;
	public static int os_gray_quaternary_color = 2131101085;
	public static int os_gray_quinary_color = 2131101086;
	public static int os_gray_secondary_color = 2131101087;
	public static int os_gray_solid_primary_color = 2131101088;
	public static int os_gray_solid_primary_color_day = 2131101089;
	public static int os_gray_solid_primary_color_day_night = 2131101090;
	public static int os_gray_solid_primary_color_night = 2131101091;
	public static int os_gray_solid_secondary_color = 2131101092;
	public static int os_gray_solid_tertiary_color = 2131101093;
	public static int os_gray_tertiary_color = 2131101094;
	/**
	 * The os_grayfill_ names sort after every os_gray_ name, because the underscore after gray
	 * ranks below the letter f. os_grayfill_az_weaker_hios, at 2131101095, has no _xos partner, so
	 * the hios and xos pairs begin with base at 2131101096.
	 */
	public static int os_grayfill_az_weaker_hios = 2131101095;
	public static int os_grayfill_base_hios = 2131101096;
	public static int os_grayfill_base_xos = 2131101097;
	public static int os_grayfill_strong_hios = 2131101098;
	public static int os_grayfill_strong_xos = 2131101099;
	public static int os_grayfill_stronger_hios = 2131101100;
	public static int os_grayfill_stronger_xos = 2131101101;
	public static int os_grayfill_weak_hios = 2131101102;
	public static int os_grayfill_weak_xos = 2131101103;
	public static int os_grayfill_weaker_hios = 2131101104;
	public static int os_grayfill_weaker_xos = 2131101105;
	public static int os_highlighted_text_material_light = 2131101106;
	public static int os_icon_color = 2131101107;
	public static int os_icon_disable_hios = 2131101108;
	public static int os_icon_disable_xos = 2131101109;
	/**
	 * The os_icon_ fields skip 2131101110 and 2131101117. os_icon_primary_press, at 2131101112,
	 * sits between the hios and xos primary values because p sorts between h and x.
	 */
	public static int os_icon_primary_hios = 2131101111;
	public static int os_icon_primary_press = 2131101112;
	public static int os_icon_primary_xos = 2131101113;
	public static int os_icon_secondary = 2131101114;
	public static int os_icon_secondary_hios = 2131101115;
	public static int os_icon_secondary_xos = 2131101116;
	public static int os_icon_tertiary_hios = 2131101118;
	public static int os_icon_tertiary_xos = 2131101119;
	public static int os_indeterminate_dialog_text_color = 2131101120;
	public static int os_indicator_normal_color = 2131101121;
	public static int os_indicator_selected_color = 2131101122;
	/**
	 * The four os_layer_ strengths (high, higher, low and medium) each have adjacent hios and xos
	 * values from 2131101123 to 2131101130, ordered by name, so higher comes after high and low
	 * before medium.
	 */
	public static int os_layer_high_hios = 2131101123;
	public static int os_layer_high_xos = 2131101124;
	public static int os_layer_higher_hios = 2131101125;
	public static int os_layer_higher_xos = 2131101126;
	public static int os_layer_low_hios = 2131101127;
	public static int os_layer_low_xos = 2131101128;
	public static int os_layer_medium_hios = 2131101129;
	public static int os_layer_medium_xos = 2131101130;
	public static int os_letter_bubble_bg = 2131101131;
	public static int os_letter_enable_color = 2131101132;
	public static int os_list_divider_color = 2131101133;
	public static int os_list_item_shadow_color = 2131101134;
	public static int os_liv_hios_normal = 2131101135;
	public static int os_liv_selected = 2131101136;
	public static int os_loading_view_dot_color = 2131101137;
	/**
	 * The os_mask_ fields go plain color, then ims_color, then hios and xos pairs for primary,
	 * secondary and tertiary, from 2131101138 to 2131101145.
	 */
	public static int os_mask_color = 2131101138;
	public static int os_mask_ims_color = 2131101139;
	public static int os_mask_primary_hios = 2131101140;
	public static int os_mask_primary_xos = 2131101141;
	public static int os_mask_secondary_hios = 2131101142;
	public static int os_mask_secondary_xos = 2131101143;
	public static int os_mask_tertiary_hios = 2131101144;
	public static int os_mask_tertiary_xos = 2131101145;
	/**
	 * The os_platform_basic_color_ names mix suffixes such as _dy, _dy_default, _secondary_ and
	 * _tertiary_, and their values have gaps. 2131101151, 2131101154, 2131101156 to 2131101158,
	 * 2131101169, 2131101170 and 2131101174 belong to no field in this class. A variant's value
	 * therefore has to be read from its own field, not derived from a neighbour.
	 */
	public static int os_platform_basic_color_elegant_dy = 2131101146;
	public static int os_platform_basic_color_hios = 2131101147;
	public static int os_platform_basic_color_hios_dy = 2131101148;
	public static int os_platform_basic_color_itel = 2131101149;
	public static int os_platform_basic_color_itel_dy = 2131101150;
	public static int os_platform_basic_color_secondary_elegant_dy = 2131101152;
	public static int os_platform_basic_color_secondary_hios_dy = 2131101153;
	public static int os_platform_basic_color_secondary_itel_dy = 2131101155;
	public static int os_platform_basic_color_secondary_trendy_dy = 2131101159;
	public static int os_platform_basic_color_secondary_xos_dy = 2131101160;
	public static int os_platform_basic_color_secondary_xos_dy_default = 2131101161;
	public static int os_platform_basic_color_selector = 2131101162;
	public static int os_platform_basic_color_selector_btn = 2131101163;
	public static int os_platform_basic_color_tertiary_elegant_dy = 2131101164;
	public static int os_platform_basic_color_tertiary_hios_dy = 2131101165;
	public static int os_platform_basic_color_tertiary_hios_dy_default = 2131101166;
	public static int os_platform_basic_color_tertiary_itel_dy = 2131101167;
	public static int os_platform_basic_color_tertiary_itel_dy_default = 2131101168;
	public static int os_platform_basic_color_tertiary_trendy_dy = 2131101171;
	public static int os_platform_basic_color_tertiary_xos_dy = 2131101172;
	public static int os_platform_basic_color_tertiary_xos_dy_default = 2131101173;
	public static int os_platform_basic_color_trendy_dy = 2131101175;
	public static int os_platform_basic_color_xos = 2131101176;
	public static int os_platform_basic_color_xos_dy = 2131101177;
	public static int os_platform_basic_ims_color_hios = 2131101178;
	public static int os_platform_basic_ims_color_xos = 2131101179;
	/**
	 * os_platform_bg_color_ has five _dy fields, 2131101180 to 2131101185, with 2131101183 unused
	 * between itel and trendy.
	 */
	public static int os_platform_bg_color_elegant_dy = 2131101180;
	public static int os_platform_bg_color_hios_dy = 2131101181;
	public static int os_platform_bg_color_itel_dy = 2131101182;
	public static int os_platform_bg_color_trendy_dy = 2131101184;
	public static int os_platform_bg_color_xos_dy = 2131101185;
	/**
	 * Each os_platform_ hue (blue, green, orange2, orange, pink, purple2, purple, red and yellow)
	 * has basic, bg and disabled fields in that order on consecutive values. orange2 precedes
	 * orange because the digit 2 sorts before the underscore. red alone adds color_selector
	 * between bg and disabled, at 2131101246, which gives it four values.
	 */
	public static int os_platform_blue_basic = 2131101186;
	public static int os_platform_blue_bg = 2131101187;
	public static int os_platform_blue_disabled = 2131101188;
	/**
	 * The clickable, disabled and disabled_solid color families list plain, hios and itel variants
	 * with and without _dy. Their runs skip 2131101195 and 2131101196, 2131101205 and 2131101206,
	 * and 2131101218 and 2131101219, each just before the trendy_dy field.
	 */
	public static int os_platform_clickable_color = 2131101189;
	public static int os_platform_clickable_color_elegant_dy = 2131101190;
	public static int os_platform_clickable_color_hios = 2131101191;
	public static int os_platform_clickable_color_hios_dy = 2131101192;
	public static int os_platform_clickable_color_itel = 2131101193;
	public static int os_platform_clickable_color_itel_dy = 2131101194;
	public static int os_platform_clickable_color_trendy_dy = 2131101197;
	public static int os_platform_clickable_color_xos = 2131101198;
	public static int os_platform_clickable_color_xos_dy = 2131101199;
	public static int os_platform_disabled_color_elegant_dy = 2131101200;
	public static int os_platform_disabled_color_hios = 2131101201;
	public static int os_platform_disabled_color_hios_dy = 2131101202;
	public static int os_platform_disabled_color_itel = 2131101203;
	public static int os_platform_disabled_color_itel_dy = 2131101204;
	public static int os_platform_disabled_color_trendy_dy = 2131101207;
	public static int os_platform_disabled_color_xos = 2131101208;
	public static int os_platform_disabled_color_xos_dy = 2131101209;
	public static int os_platform_disabled_ims_color_hios = 2131101210;
	public static int os_platform_disabled_ims_color_xos = 2131101211;
	public static int os_platform_disabled_ims_solid_color_hios = 2131101212;
	public static int os_platform_disabled_solid_color_elegant_dy = 2131101213;
	public static int os_platform_disabled_solid_color_hios = 2131101214;
	public static int os_platform_disabled_solid_color_hios_dy = 2131101215;
	public static int os_platform_disabled_solid_color_itel = 2131101216;
	public static int os_platform_disabled_solid_color_itel_dy = 2131101217;
	public static int os_platform_disabled_solid_color_trendy_dy = 2131101220;
	public static int os_platform_disabled_solid_color_xos = 2131101221;
	public static int os_platform_disabled_solid_color_xos_dy = 2131101222;
	public static int os_platform_disabled_solid_ims_color_xos = 2131101223;
	public static int os_platform_green_basic = 2131101224;
	public static int os_platform_green_bg = 2131101225;
	public static int os_platform_green_disabled = 2131101226;
	public static int os_platform_hios_bg = 2131101227;
	public static int os_platform_itel_bg = 2131101228;
	public static int os_platform_orange2_basic = 2131101229;
	public static int os_platform_orange2_bg = 2131101230;
	public static int os_platform_orange2_disabled = 2131101231;
	public static int os_platform_orange_basic = 2131101232;
	public static int os_platform_orange_bg = 2131101233;
	public static int os_platform_orange_disabled = 2131101234;
	public static int os_platform_pink_basic = 2131101235;
	public static int os_platform_pink_bg = 2131101236;
	public static int os_platform_pink_disabled = 2131101237;
	public static int os_platform_purple2_basic = 2131101238;
	public static int os_platform_purple2_bg = 2131101239;
	public static int os_platform_purple2_disabled = 2131101240;
	public static int os_platform_purple_basic = 2131101241;
	public static int os_platform_purple_bg = 2131101242;
	public static int os_platform_purple_disabled = 2131101243;
	public static int os_platform_red_basic = 2131101244;
	public static int os_platform_red_bg = 2131101245;
	public static int os_platform_red_color_selector = 2131101246;
	public static int os_platform_red_disabled = 2131101247;
	public static int os_platform_ripple_color_hios = 2131101248;
	public static int os_platform_ripple_color_itel = 2131101249;
	public static int os_platform_ripple_color_xos = 2131101250;
	public static int os_platform_xos_bg = 2131101251;
	public static int os_platform_yellow_basic = 2131101252;
	public static int os_platform_yellow_bg = 2131101253;
	public static int os_platform_yellow_disabled = 2131101254;
	/**
	 * The os_pop_button_ fields sort before the os_popup_ fields, because the underscore ranks
	 * below u. That gives 2131101255 and 2131101256, followed by os_popup_background_color at
	 * 2131101257.
	 */
	public static int os_pop_button_color = 2131101255;
	public static int os_pop_button_press_color = 2131101256;
	public static int os_popup_background_color = 2131101257;
	public static int os_popup_icon = 2131101258;
	public static int os_popup_menu_text_color = 2131101259;
	public static int os_press_per_list_color = 2131101260;
	public static int os_press_primary_color = 2131101261;
	public static int os_press_primary_hios = 2131101262;
	public static int os_press_primary_ims_color = 2131101263;
	public static int os_press_primary_xos = 2131101264;
	public static int os_press_secondary_color = 2131101265;
	public static int os_press_secondary_hios = 2131101266;
	public static int os_press_secondary_ims_color = 2131101267;
	public static int os_press_secondary_xos = 2131101268;
	public static int os_primary_text_blue = 2131101269;
	public static int os_primary_text_dark = 2131101270;
	public static int os_primary_text_dark_color = 2131101271;
	public static int os_primary_text_dark_color_sub = 2131101272;
	public static int os_primary_text_light = 2131101273;
	public static int os_progress_background_bar_color = 2131101274;
	public static int os_progress_bar_color = 2131101275;
	public static int os_progress_second_bar_color = 2131101276;
	public static int os_radio_check_switch_text_color = 2131101277;
	public static int os_radio_check_switch_text_color_selector = 2131101278;
	public static int os_radiobutton_control_color = 2131101279;
	/**
	 * The sixteen os_random_colors_ fields hold 2131101280 to 2131101295, but in the string order
	 * of their suffixes: 0, 1, 10 to 15, then 2 to 9. So os_random_colors_0 plus n does not give
	 * suffix n. For n equal to 2, that sum is 2131101282, which is os_random_colors_10, while
	 * os_random_colors_2 is 2131101288.
	 */
	public static int os_random_colors_0 = 2131101280;
	public static int os_random_colors_1 = 2131101281;
	public static int os_random_colors_10 = 2131101282;
	public static int os_random_colors_11 = 2131101283;
	public static int os_random_colors_12 = 2131101284;
	public static int os_random_colors_13 = 2131101285;
	public static int os_random_colors_14 = 2131101286;
	public static int os_random_colors_15 = 2131101287;
	/**
	 * os_random_colors_2 to os_random_colors_9 occupy the last eight values of the run. For a
	 * suffix d from 2 to 9, the value is 2131101288 plus d minus 2; os_random_colors_9 at
	 * 2131101295 is an example.
	 */
	public static int os_random_colors_2 = 2131101288;
	public static int os_random_colors_3 = 2131101289;
	public static int os_random_colors_4 = 2131101290;
	public static int os_random_colors_5 = 2131101291;
	public static int os_random_colors_6 = 2131101292;
	public static int os_random_colors_7 = 2131101293;
	public static int os_random_colors_8 = 2131101294;
	public static int os_random_colors_9 = 2131101295;
	public static int os_red_basic_color = 2131101296;
	public static int os_red_disabled_color = 2131101297;
	/**
	 * The os_ripple_ fields sort as dark_color, light, light_color, so the bare os_ripple_light at
	 * 2131101299 sits between its two longer neighbours.
	 */
	public static int os_ripple_dark_color = 2131101298;
	public static int os_ripple_light = 2131101299;
	public static int os_ripple_light_color = 2131101300;
	public static int os_scrollbar_thumb_color = 2131101301;
	public static int os_search_divider_color = 2131101302;
	public static int os_search_hint_text_color = 2131101303;
	public static int os_search_popup_background_color = 2131101304;
	public static int os_search_solid_background_color = 2131101305;
	public static int os_search_stroke_line_color = 2131101306;
	public static int os_search_text_color = 2131101307;
	public static int os_searchbar_input_area_color = 2131101308;
	public static int os_secondary_text_default_material_light = 2131101309;
	public static int os_secondary_text_material_light = 2131101310;
	public static int os_section_seekbar_thumbinside_color = 2131101311;
	public static int os_seekbar_disable_color = 2131101312;
	public static int os_seekbar_shadow_color_max = 2131101313;
	public static int os_seekbar_thumb_color = 2131101314;
	public static int os_seekbar_thumbinside_color = 2131101315;
	/**
	 * The shadow colors come in four levels, with hios and xos pairs from 2131101317 to
	 * 2131101324. Level n's hios value is 2131101317 plus 2 times (n minus 1), so level3_hios is
	 * 2131101321. The image and native level fields that follow take one value per level,
	 * 2131101325 to 2131101332.
	 */
	public static int os_shadow_color_level1_hios = 2131101317;
	public static int os_shadow_color_level1_xos = 2131101318;
	public static int os_shadow_color_level2_hios = 2131101319;
	public static int os_shadow_color_level2_xos = 2131101320;
	public static int os_shadow_color_level3_hios = 2131101321;
	public static int os_shadow_color_level3_xos = 2131101322;
	public static int os_shadow_color_level4_hios = 2131101323;
	public static int os_shadow_color_level4_xos = 2131101324;
	public static int os_shadow_image_color_level1 = 2131101325;
	public static int os_shadow_image_color_level2 = 2131101326;
	public static int os_shadow_image_color_level3 = 2131101327;
	public static int os_shadow_image_color_level4 = 2131101328;
	public static int os_shadow_native_level1_color = 2131101329;
	public static int os_shadow_native_level2_color = 2131101330;
	public static int os_shadow_native_level3_color = 2131101331;
	public static int os_shadow_native_level4_color = 2131101332;
	/**
	 * The three os_snackbar_ fields are 2131101335 to 2131101337, with two unused values before
	 * them and one after.
	 */
	public static int os_snackbar_bg_color = 2131101335;
	public static int os_snackbar_btn_text_color = 2131101336;
	public static int os_snackbar_text_color = 2131101337;
	/**
	 * os_success_ and os_warning_ each list background, disabled and primary as hios and xos pairs
	 * on six consecutive values: 2131101339 to 2131101344, and 2131101383 to 2131101388. So each
	 * warning field is its success counterpart plus 44.
	 */
	public static int os_success_background_hios = 2131101339;
	public static int os_success_background_xos = 2131101340;
	public static int os_success_disabled_hios = 2131101341;
	public static int os_success_disabled_xos = 2131101342;
	public static int os_success_primary_hios = 2131101343;
	public static int os_success_primary_xos = 2131101344;
	public static int os_swipe_menu_delete_bg_color = 2131101345;
	public static int os_swipe_menu_read_bg_color = 2131101346;
	public static int os_swipe_menu_top_bg_color = 2131101347;
	public static int os_switch_disable_on_color = 2131101348;
	public static int os_switch_thumb_disable_check_color = 2131101349;
	public static int os_switch_thumb_unable_color_hios = 2131101350;
	public static int os_switch_track_material_light_blue = 2131101351;
	public static int os_text_color_deep_blue = 2131101352;
	public static int os_text_color_primary_selector = 2131101353;
	public static int os_text_color_secondary_selector = 2131101354;
	public static int os_text_disable_hios = 2131101355;
	public static int os_text_disable_xos = 2131101356;
	public static int os_text_info_hios = 2131101357;
	public static int os_text_info_xos = 2131101358;
	/**
	 * The os_text_ fields put primary2 before primary, because the digit 2 sorts before the
	 * underscore. 2131101362, between os_text_primary_color and os_text_primary_hios, is not used
	 * here.
	 */
	public static int os_text_primary2_color = 2131101359;
	public static int os_text_primary2_ims_color = 2131101360;
	public static int os_text_primary_color = 2131101361;
	public static int os_text_primary_hios = 2131101363;
	public static int os_text_primary_ims_color = 2131101364;
	public static int os_text_primary_xos = 2131101365;
	public static int os_text_quaternary_color = 2131101366;
	public static int os_text_quaternary_ims_color = 2131101367;
	public static int os_text_quinary_color = 2131101368;
	public static int os_text_secondary_color = 2131101369;
	public static int os_text_secondary_hios = 2131101370;
	public static int os_text_secondary_ims_color = 2131101371;
	public static int os_text_secondary_press_color = 2131101372;
	public static int os_text_secondary_xos = 2131101373;
	public static int os_text_tertiary_color = 2131101374;
	public static int os_text_tertiary_hios = 2131101375;
	public static int os_text_tertiary_ims_color = 2131101376;
	public static int os_text_tertiary_xos = 2131101377;
	public static int os_toast_background_color = 2131101378;
	public static int os_toast_text_color = 2131101379;
	public static int os_uncheck_box_pic_border_color = 2131101380;
	public static int os_viewpager_tab_select_title_color = 2131101381;
	public static int os_viewpager_tab_unselect_title_color = 2131101382;
	public static int os_warning_background_hios = 2131101383;
	public static int os_warning_background_xos = 2131101384;
	public static int os_warning_disabled_hios = 2131101385;
	public static int os_warning_disabled_xos = 2131101386;
	public static int os_warning_primary_hios = 2131101387;
	public static int os_warning_primary_xos = 2131101388;
	public static int os_watch_indicator_normal_color = 2131101389;
	public static int os_watch_indicator_selected_color = 2131101390;
	/**
	 * os_white_disabled_material_light, 2131101392, is the last os_ field. 2131101391 before it
	 * and the thirteen values 2131101393 to 2131101405 after it are unused here.
	 */
	public static int os_white_disabled_material_light = 2131101392;
	/**
	 * The closing unprefixed dark and light pairs resume at 2131101406. Each pair again holds
	 * adjacent values with dark first, as with primary_dark_material_dark at 2131101406 and
	 * primary_dark_material_light at 2131101407.
	 */
	public static int primary_dark_material_dark = 2131101406;
	public static int primary_dark_material_light = 2131101407;
	public static int primary_material_dark = 2131101408;
	public static int primary_material_light = 2131101409;
	public static int primary_text_default_material_dark = 2131101410;
	public static int primary_text_default_material_light = 2131101411;
	public static int primary_text_disabled_material_dark = 2131101412;
	public static int primary_text_disabled_material_light = 2131101413;
	/**
	 * The ripple_material_ and secondary_text_ values jump past unused ranges: 2131101414 to
	 * 2131101435 before ripple, and 2131101438 to 2131101451 before
	 * secondary_text_default_material_dark.
	 */
	public static int ripple_material_dark = 2131101436;
	public static int ripple_material_light = 2131101437;
	public static int secondary_text_default_material_dark = 2131101452;
	public static int secondary_text_default_material_light = 2131101453;
	public static int secondary_text_disabled_material_dark = 2131101454;
	public static int secondary_text_disabled_material_light = 2131101455;
	/**
	 * The six switch_thumb_ fields fill 2131101479 to 2131101484, ordered disabled, plain, normal,
	 * each with dark before light.
	 */
	public static int switch_thumb_disabled_material_dark = 2131101479;
	public static int switch_thumb_disabled_material_light = 2131101480;
	public static int switch_thumb_material_dark = 2131101481;
	public static int switch_thumb_material_light = 2131101482;
	public static int switch_thumb_normal_material_dark = 2131101483;
	public static int switch_thumb_normal_material_light = 2131101484;
	/**
	 * The tooltip_background_ pair is 2131101530 and 2131101531, after 45 unused values from
	 * 2131101485 to 2131101529.
	 */
	public static int tooltip_background_dark = 2131101530;
	public static int tooltip_background_light = 2131101531;
	/**
	 * view_tab_pager_text, wheel_view_bg_color and white take the final three consecutive values,
	 * 2131101553 to 2131101555, after 21 unused values starting at 2131101532.
	 */
	public static int view_tab_pager_text = 2131101553;
	public static int wheel_view_bg_color = 2131101554;
	/**
	 * white holds the largest value in the class, 2131101555, which leaves 16382092 of headroom
	 * below Integer.MAX_VALUE, 2147483647; int arithmetic that adds more than that to any of these
	 * values overflows to a negative number. The smallest value, 2131099651, is 1904 below white,
	 * so the 1196 fields spread over 1905 possible numbers, with 709 of them unused.
	 */
	public static int white = 2131101555;
}
