/*
 * Gathers over eight hundred named int values into one holder that cannot be instantiated or
 * subclassed, so callers reach each value only through static access such as ColorRes.white. There
 * are no methods and no shared logic; the fields are the only state. Declarations follow the plain
 * character order of the names, and the values rise strictly in that same order, so numeric
 * suffixes sort as text and some neighbouring values leave gaps. No field is final, so every read
 * happens at run time and none of the values is a compile-time constant.
 */
package app.resources;

/**
 * Being final with only a private constructor makes the type a pure namespace for static fields;
 * nothing here depends on object state or on any order of calls.
 */
public final class ColorRes {
  /**
   * Private, so another class that tries to create an instance fails to compile; nothing in this
   * class calls it either.
   */
  private ColorRes() {}

  /**
   * Every field below is public, static and not final. Readers in other classes fetch the current
   * value at run time instead of inlining it, and an assignment anywhere changes what every later
   * reader sees. A non-final field is not a constant expression, so none of these names can serve
   * as a case label in a switch. This value and the next differ by exactly 1.
   */
  public static int abc_background_cache_hint_selector_material_dark = 2131099651;

  /**
   * The dark and light names differ only in their last word, and "dark" sorts before "light", so
   * the light value is the dark value plus one: 2131099651 then 2131099652.
   */
  public static int abc_background_cache_hint_selector_material_light = 2131099652;

  public static int abc_btn_colored_borderless_text_material = 2131099653;

  /**
   * Follows abc_btn_colored_borderless_text_material by one because "borderless" sorts before
   * "text" at the first differing character.
   */
  public static int abc_btn_colored_text_material = 2131099654;

  public static int abc_color_highlight_material = 2131099655;

  public static int abc_decor_view_status_guard = 2131099656;

  public static int abc_decor_view_status_guard_light = 2131099657;

  /**
   * Same dark-then-light pairing: 2131099658 and 2131099659, so code holding one of the pair
   * reaches the other by adding or subtracting one only within this layout.
   */
  public static int abc_hint_foreground_material_dark = 2131099658;

  public static int abc_hint_foreground_material_light = 2131099659;

  /**
   * The "disable_only" pair (2131099660, 2131099661) sorts before the plain
   * abc_primary_text_material pair because "d" precedes "m", pushing the plain pair to 2131099662
   * and 2131099663.
   */
  public static int abc_primary_text_disable_only_material_dark = 2131099660;

  public static int abc_primary_text_disable_only_material_light = 2131099661;

  public static int abc_primary_text_material_dark = 2131099662;

  public static int abc_primary_text_material_light = 2131099663;

  /**
   * The bare name sorts ahead of its suffixed forms, so abc_search_url_text takes 2131099664 and
   * the _normal, _pressed and _selected variants take 2131099665 to 2131099667 in letter order.
   */
  public static int abc_search_url_text = 2131099664;

  public static int abc_search_url_text_normal = 2131099665;

  public static int abc_search_url_text_pressed = 2131099666;

  public static int abc_search_url_text_selected = 2131099667;

  public static int abc_secondary_text_material_dark = 2131099668;

  public static int abc_secondary_text_material_light = 2131099669;

  /**
   * The abc_tint run holds six consecutive values, 2131099670 to 2131099675; stepping by +1 from
   * abc_tint_btn_checkable reaches abc_tint_switch_track after five steps, and a sixth step gives
   * 2131099676, which no field here holds.
   */
  public static int abc_tint_btn_checkable = 2131099670;

  public static int abc_tint_default = 2131099671;

  public static int abc_tint_edittext = 2131099672;

  public static int abc_tint_seek_thumb = 2131099673;

  public static int abc_tint_spinner = 2131099674;

  public static int abc_tint_switch_track = 2131099675;

  /**
   * The gap before this field is 13: abc_tint_switch_track is 2131099675 and this is 2131099688,
   * so no field in this class holds the twelve values in between.
   */
  public static int accent_material_dark = 2131099688;

  public static int accent_material_light = 2131099689;

  /**
   * Four values after accent_material_light (2131099689); the two androidx fields are consecutive
   * at 2131099693 and 2131099694.
   */
  public static int androidx_core_ripple_material_light = 2131099693;

  public static int androidx_core_secondary_text_default_material_light = 2131099694;

  /**
   * background_floating takes 2131099701 and 2131099702, then background_material skips 2131099703
   * and resumes at 2131099704, so the two pairs are not one contiguous block.
   */
  public static int background_floating_material_dark = 2131099701;

  public static int background_floating_material_light = 2131099702;

  public static int background_material_dark = 2131099704;

  public static int background_material_light = 2131099705;

  /**
   * Six consecutive values, 2131099726 to 2131099731, in three dark/light pairs ordered disabled,
   * inverse, then plain, because "d" and "i" both sort before "m" of "material".
   */
  public static int bright_foreground_disabled_material_dark = 2131099726;

  public static int bright_foreground_disabled_material_light = 2131099727;

  public static int bright_foreground_inverse_material_dark = 2131099728;

  public static int bright_foreground_inverse_material_light = 2131099729;

  public static int bright_foreground_material_dark = 2131099730;

  public static int bright_foreground_material_light = 2131099731;

  /**
   * button_material dark and light sit at 2131099736 and 2131099737, four above the last
   * bright_foreground value.
   */
  public static int button_material_dark = 2131099736;

  public static int button_material_light = 2131099737;

  /**
   * Four consecutive values, 2131099772 to 2131099775; cardview_shadow_end_color precedes
   * cardview_shadow_start_color because "end" sorts before "start", not because of any drawing
   * order.
   */
  public static int cardview_dark_background = 2131099772;

  public static int cardview_light_background = 2131099773;

  public static int cardview_shadow_end_color = 2131099774;

  public static int cardview_shadow_start_color = 2131099775;

  /**
   * A jump of 93 from cardview_shadow_start_color (2131099775) to 2131099868; from here the
   * design_ names run unbroken up to design_snackbar_background_color at 2131099905.
   */
  public static int design_bottom_navigation_shadow_color = 2131099868;

  public static int design_box_stroke_color = 2131099869;

  /**
   * Thirteen design_dark_default values run from 2131099870 to 2131099882. Each has a
   * design_default twin exactly 13 higher: design_dark_default_color_background 2131099870 pairs
   * with design_default_color_background 2131099883, and design_dark_default_color_surface
   * 2131099882 with design_default_color_surface 2131099895.
   */
  public static int design_dark_default_color_background = 2131099870;

  public static int design_dark_default_color_error = 2131099871;

  public static int design_dark_default_color_on_background = 2131099872;

  public static int design_dark_default_color_on_error = 2131099873;

  public static int design_dark_default_color_on_primary = 2131099874;

  public static int design_dark_default_color_on_secondary = 2131099875;

  public static int design_dark_default_color_on_surface = 2131099876;

  public static int design_dark_default_color_primary = 2131099877;

  public static int design_dark_default_color_primary_dark = 2131099878;

  public static int design_dark_default_color_primary_variant = 2131099879;

  public static int design_dark_default_color_secondary = 2131099880;

  public static int design_dark_default_color_secondary_variant = 2131099881;

  public static int design_dark_default_color_surface = 2131099882;

  /**
   * "design_dark" sorts before "design_default" because "a" precedes "e", which is why this block
   * of thirteen starts only after the dark block ends at 2131099882.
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
   * design_error continues straight on from design_default_color_surface (2131099895) with no gap.
   */
  public static int design_error = 2131099896;

  /**
   * end, mid and start take 2131099897, 2131099898 and 2131099899 in letter order of those words.
   */
  public static int design_fab_shadow_end_color = 2131099897;

  public static int design_fab_shadow_mid_color = 2131099898;

  public static int design_fab_shadow_start_color = 2131099899;

  /**
   * The four stroke values, 2131099900 to 2131099903, order "end" before "top" and "inner" before
   * "outer" within each, all by letter order.
   */
  public static int design_fab_stroke_end_inner_color = 2131099900;

  public static int design_fab_stroke_end_outer_color = 2131099901;

  public static int design_fab_stroke_top_inner_color = 2131099902;

  public static int design_fab_stroke_top_outer_color = 2131099903;

  public static int design_icon_tint = 2131099904;

  public static int design_snackbar_background_color = 2131099905;

  /**
   * Four dim_foreground values, 2131099906 to 2131099909, follow design_snackbar_background_color
   * (2131099905) with no gap.
   */
  public static int dim_foreground_disabled_material_dark = 2131099906;

  public static int dim_foreground_disabled_material_light = 2131099907;

  public static int dim_foreground_material_dark = 2131099908;

  public static int dim_foreground_material_light = 2131099909;

  /**
   * error_color_material dark and light take 2131099916 and 2131099917, a gap of seven after
   * dim_foreground_material_light.
   */
  public static int error_color_material_dark = 2131099916;

  public static int error_color_material_light = 2131099917;

  /**
   * foreground_material takes 2131099923 and 2131099924, then a jump of 31 to
   * highlighted_text_material_dark.
   */
  public static int foreground_material_dark = 2131099923;

  public static int foreground_material_light = 2131099924;

  /**
   * highlighted_text_material dark and light take 2131099955 and 2131099956.
   */
  public static int highlighted_text_material_dark = 2131099955;

  public static int highlighted_text_material_light = 2131099956;

  /**
   * letter_select_color stands alone at 2131099990; the next field is 444 higher.
   */
  public static int letter_select_color = 2131099990;

  /**
   * material_blue_grey 800, 900 and 950 take 2131100434 to 2131100436; here the text order of the
   * suffixes happens to match their numeric order.
   */
  public static int material_blue_grey_800 = 2131100434;

  public static int material_blue_grey_900 = 2131100435;

  public static int material_blue_grey_950 = 2131100436;

  /**
   * deep_teal skips 2131100437 and takes 2131100438 and 2131100439.
   */
  public static int material_deep_teal_200 = 2131100438;

  public static int material_deep_teal_500 = 2131100439;

  /**
   * Suffixes sort as text, so the grey order is 100, 300, 50, 600, 800, 850, 900 over 2131100514
   * to 2131100520. material_grey_50 (2131100516) sits between material_grey_300 (2131100515) and
   * material_grey_600 (2131100517), so value order is not shade order.
   */
  public static int material_grey_100 = 2131100514;

  public static int material_grey_300 = 2131100515;

  public static int material_grey_50 = 2131100516;

  public static int material_grey_600 = 2131100517;

  public static int material_grey_800 = 2131100518;

  public static int material_grey_850 = 2131100519;

  public static int material_grey_900 = 2131100520;

  /**
   * Nine material_on values form a 3 by 3 grid: background, primary, surface, each with disabled,
   * emphasis_high_type and emphasis_medium. The value is 2131100525 + 3 × group + variant; for
   * example surface (group 2) with emphasis_medium (variant 2) gives 2131100525 + 6 + 2 =
   * 2131100533.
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

  /**
   * Six slider values, 2131100587 to 2131100592, in letter order active_tick_marks, active_track,
   * halo, inactive_tick_marks, inactive_track, thumb.
   */
  public static int material_slider_active_tick_marks_color = 2131100587;

  public static int material_slider_active_track_color = 2131100588;

  public static int material_slider_halo_color = 2131100589;

  public static int material_slider_inactive_tick_marks_color = 2131100590;

  public static int material_slider_inactive_track_color = 2131100591;

  public static int material_slider_thumb_color = 2131100592;

  /**
   * The mtrl_ names run from 2131100599 up to 2131100625 without a break before the gap that ends
   * at mtrl_navigation_item_background_color.
   */
  public static int mtrl_btn_bg_color_selector = 2131100599;

  public static int mtrl_btn_ripple_color = 2131100600;

  public static int mtrl_btn_stroke_color_selector = 2131100601;

  public static int mtrl_btn_text_btn_bg_color_selector = 2131100602;

  public static int mtrl_btn_text_btn_ripple_color = 2131100603;

  public static int mtrl_btn_text_color_disabled = 2131100604;

  public static int mtrl_btn_text_color_selector = 2131100605;

  public static int mtrl_btn_transparent_bg_color = 2131100606;

  /**
   * Both calendar values, 2131100607 and 2131100608, sit between the button and card values by
   * name order.
   */
  public static int mtrl_calendar_item_stroke_color = 2131100607;

  public static int mtrl_calendar_selected_range = 2131100608;

  public static int mtrl_card_view_foreground = 2131100609;

  public static int mtrl_card_view_ripple = 2131100610;

  /**
   * The four chip values, 2131100611 to 2131100614, come before the three choice_chip values,
   * 2131100615 to 2131100617, because "chip" sorts before "choice".
   */
  public static int mtrl_chip_background_color = 2131100611;

  public static int mtrl_chip_close_icon_tint = 2131100612;

  public static int mtrl_chip_surface_color = 2131100613;

  public static int mtrl_chip_text_color = 2131100614;

  public static int mtrl_choice_chip_background_color = 2131100615;

  public static int mtrl_choice_chip_ripple_color = 2131100616;

  public static int mtrl_choice_chip_text_color = 2131100617;

  /**
   * mtrl_error (2131100618) lands between the choice_chip and fab groups purely by name order.
   */
  public static int mtrl_error = 2131100618;

  public static int mtrl_fab_bg_color_selector = 2131100619;

  public static int mtrl_fab_icon_text_color_selector = 2131100620;

  public static int mtrl_fab_ripple_color = 2131100621;

  public static int mtrl_filled_background_color = 2131100622;

  public static int mtrl_filled_icon_tint = 2131100623;

  public static int mtrl_filled_stroke_color = 2131100624;

  public static int mtrl_indicator_text_color = 2131100625;

  /**
   * Values 2131100626 to 2131100629 are held by no field here; the navigation trio resumes at
   * 2131100630 and ends at 2131100632.
   */
  public static int mtrl_navigation_item_background_color = 2131100630;

  public static int mtrl_navigation_item_icon_tint = 2131100631;

  public static int mtrl_navigation_item_text_color = 2131100632;

  /**
   * One value above the navigation trio; mtrl_outlined_icon_tint then skips 2131100634 and takes
   * 2131100635.
   */
  public static int mtrl_on_primary_text_btn_text_color_selector = 2131100633;

  public static int mtrl_outlined_icon_tint = 2131100635;

  public static int mtrl_outlined_stroke_color = 2131100636;

  public static int mtrl_popupmenu_overlay_color = 2131100637;

  public static int mtrl_scrim_color = 2131100638;

  /**
   * mtrl_tabs resumes at 2131100643 after mtrl_scrim_color (2131100638), a gap of five.
   */
  public static int mtrl_tabs_colored_ripple_color = 2131100643;

  public static int mtrl_tabs_icon_color_selector = 2131100644;

  public static int mtrl_tabs_icon_color_selector_colored = 2131100645;

  /**
   * "legacy" sorts after "icon" and before "ripple", so this takes 2131100646 between the icon
   * selectors and the ripple color.
   */
  public static int mtrl_tabs_legacy_text_color_selector = 2131100646;

  public static int mtrl_tabs_ripple_color = 2131100647;

  public static int mtrl_text_btn_text_color_selector = 2131100648;

  /**
   * Five textinput values, 2131100649 to 2131100653, ordered default, disabled, filled, focused,
   * hovered by letter.
   */
  public static int mtrl_textinput_default_box_stroke_color = 2131100649;

  public static int mtrl_textinput_disabled_color = 2131100650;

  public static int mtrl_textinput_filled_box_default_background_color = 2131100651;

  public static int mtrl_textinput_focused_box_stroke_color = 2131100652;

  public static int mtrl_textinput_hovered_box_stroke_color = 2131100653;

  /**
   * notification values 2131100702 and 2131100703 sit 49 above the last textinput value.
   */
  public static int notification_action_color_filter = 2131100702;

  public static int notification_icon_bg_color = 2131100703;

  /**
   * First of the os_ names, 2131100733; that block runs up to os_white_disabled_material_light at
   * 2131101392.
   */
  public static int os_accent_activated_color = 2131100733;

  public static int os_actionbar_background_color = 2131100734;

  /**
   * Within the altitude group, os_altitude_primary_color (2131100735) precedes its _ims and _oled
   * variants because the bare "color" ending is shorter, and os_altitude_quaternary_color_solid
   * follows os_altitude_quaternary_color for the same reason.
   */
  public static int os_altitude_primary_color = 2131100735;

  public static int os_altitude_primary_ims_color = 2131100736;

  public static int os_altitude_primary_oled_color = 2131100737;

  public static int os_altitude_quaternary_color = 2131100738;

  public static int os_altitude_quaternary_color_solid = 2131100739;

  public static int os_altitude_secondary_black_color = 2131100740;

  public static int os_altitude_secondary_color = 2131100741;

  public static int os_altitude_tertiary_color = 2131100742;

  public static int os_background_material_light = 2131100743;

  /**
   * A hios/xos pair: the _hios name is one below its _xos twin (2131100744, 2131100745) because
   * "h" sorts before "x".
   */
  public static int os_bg_navigation_bar_color_hios = 2131100744;

  public static int os_bg_navigation_bar_color_xos = 2131100745;

  /**
   * os_bg_primary_color (2131100746) is followed by its suffixed forms _hios, _itel and _xos at
   * 2131100747 to 2131100749.
   */
  public static int os_bg_primary_color = 2131100746;

  public static int os_bg_primary_color_hios = 2131100747;

  public static int os_bg_primary_color_itel = 2131100748;

  public static int os_bg_primary_color_xos = 2131100749;

  /**
   * os_bg_primary_hios (2131100750) is not next to os_bg_primary_xos (2131100753); the _ims_color
   * and _oled_color names fall between them at 2131100751 and 2131100752 because "i" and "o" sort
   * between "h" and "x".
   */
  public static int os_bg_primary_hios = 2131100750;

  public static int os_bg_primary_ims_color = 2131100751;

  public static int os_bg_primary_oled_color = 2131100752;

  public static int os_bg_primary_xos = 2131100753;

  /**
   * Unlike the primary names, the secondary pair is adjacent: 2131100754 and 2131100755.
   */
  public static int os_bg_secondary_hios = 2131100754;

  public static int os_bg_secondary_xos = 2131100755;

  /**
   * Three hios/xos pairs, default, disable and focus, fill 2131100756 to 2131100761 with hios
   * always first.
   */
  public static int os_border_default_hios = 2131100756;

  public static int os_border_default_xos = 2131100757;

  public static int os_border_disable_hios = 2131100758;

  public static int os_border_disable_xos = 2131100759;

  public static int os_border_focus_hios = 2131100760;

  public static int os_border_focus_xos = 2131100761;

  /**
   * The brand values follow the same layout: background, disabled, primary, each as hios then xos,
   * over 2131100762 to 2131100767.
   */
  public static int os_brand_background_hios = 2131100762;

  public static int os_brand_background_xos = 2131100763;

  public static int os_brand_disabled_hios = 2131100764;

  public static int os_brand_disabled_xos = 2131100765;

  public static int os_brand_primary_hios = 2131100766;

  public static int os_brand_primary_xos = 2131100767;

  /**
   * The checkbox values run from 2131100768 to 2131100778; each _white variant directly follows
   * its base name, as in end_selector 2131100768 and end_selector_white 2131100769.
   */
  public static int os_btn_checkbox_color_end_selector = 2131100768;

  public static int os_btn_checkbox_color_end_selector_white = 2131100769;

  public static int os_btn_checkbox_color_secondary = 2131100770;

  public static int os_btn_checkbox_color_secondary_white = 2131100771;

  public static int os_btn_checkbox_color_selector = 2131100772;

  public static int os_btn_checkbox_color_start_selector = 2131100773;

  public static int os_btn_checkbox_color_start_selector_white = 2131100774;

  /**
   * The four "new_color" selectors take 2131100775 to 2131100778, after the start selectors,
   * because "n" sorts after "c" and before "s" of "start".
   */
  public static int os_btn_checkbox_new_color_selected_basic_selector = 2131100775;

  public static int os_btn_checkbox_new_color_selected_white_selector = 2131100776;

  public static int os_btn_checkbox_new_color_unselected_fill_selector = 2131100777;

  public static int os_btn_checkbox_new_color_unselected_outline_selector = 2131100778;

  /**
   * os_btn_color_white (2131100779) sorts before os_btn_radio because "c" precedes "r".
   */
  public static int os_btn_color_white = 2131100779;

  /**
   * Four radio values, 2131100780 to 2131100783, ordered end_selector, secondary, selector,
   * start_selector by letter.
   */
  public static int os_btn_radio_color_end_selector = 2131100780;

  public static int os_btn_radio_color_secondary = 2131100781;

  public static int os_btn_radio_color_selector = 2131100782;

  public static int os_btn_radio_color_start_selector = 2131100783;

  /**
   * The remaining os_btn_ names continue the run: ripple 2131100784, then solid, stroke and the
   * two text names through 2131100788.
   */
  public static int os_btn_ripple_color = 2131100784;

  public static int os_btn_solid_light = 2131100785;

  public static int os_btn_stroke_light = 2131100786;

  public static int os_btn_text_dark = 2131100787;

  public static int os_btn_text_light = 2131100788;

  /**
   * os_button starts at 2131100789, right after os_btn_text_light (2131100788), because "bt" sorts
   * before "bu".
   */
  public static int os_button_on_color = 2131100789;

  public static int os_button_on_color_outline_selector = 2131100790;

  public static int os_button_on_color_selector = 2131100791;

  public static int os_button_on_disable_color = 2131100792;

  public static int os_button_text_dark_color = 2131100793;

  public static int os_button_text_light_color = 2131100794;

  /**
   * Both candwhile values, 2131100795 and 2131100796, continue the unbroken run from the button
   * names.
   */
  public static int os_candwhile_primary_color = 2131100795;

  public static int os_candwhile_primary_disabled_color = 2131100796;

  /**
   * check_box values 2131100797 and 2131100798 come just before the os_color palettes.
   */
  public static int os_check_box_pic_bg_color = 2131100797;

  public static int os_check_box_pic_border_color = 2131100798;

  /**
   * Shade suffixes sort as text, so amber runs 10, 100, 20, 30 ... 90 over 2131100799 to
   * 2131100808. amber10 + 1 gives amber100 (2131100800), not amber20 (2131100801), and amber90 + 1
   * gives os_color_black10 (2131100809).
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
   * The black palette has fourteen suffixes in text order, 10, 100, 2, 20, 30, 4, 40, 50, 60, 70,
   * 8, 80, 85, 90, over 2131100809 to 2131100822. black2 (2131100811) sits between black100 and
   * black20, black4 is 2131100814 and black8 is 2131100819.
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
   * Blue uses the ten-step layout like amber: blue10 is 2131100823 and blue90 is 2131100832.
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
   * gray10 starts at 2131100834, so the value 2131100833, between blue90 and gray10, is held by no
   * field here.
   */
  public static int os_color_gray10 = 2131100834;

  public static int os_color_gray100 = 2131100835;

  /**
   * Gray has fifteen suffixes, one more than black, because gray65 (2131100843) sits between
   * gray60 and gray70; so gray and black cannot be matched by a fixed offset.
   */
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

  /**
   * Green uses the ten-step layout, 2131100849 to 2131100858.
   */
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

  /**
   * Indigo uses the same ten-step layout, 2131100859 to 2131100868.
   */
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

  /**
   * Lakeblue follows at 2131100869 to 2131100878; "lake" sorts before "light", which puts the four
   * light names after it.
   */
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
   * The four light names, 2131100879 to 2131100882, sit between lakeblue and mint because "li"
   * falls between "la" and "mi".
   */
  public static int os_color_light_blue_off = 2131100879;

  public static int os_color_light_blue_on = 2131100880;

  public static int os_color_light_switch_thumb_disable_blue_off = 2131100881;

  public static int os_color_light_switch_track_disable_blue_off = 2131100882;

  /**
   * Mint uses the ten-step layout, 2131100883 to 2131100892.
   */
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

  /**
   * Orange, 2131100893 to 2131100902, follows directly after mint90.
   */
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

  /**
   * Pink uses the ten-step layout, 2131100903 to 2131100912.
   */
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

  /**
   * Purple uses the ten-step layout, 2131100913 to 2131100922.
   */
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

  /**
   * Red uses the ten-step layout, 2131100923 to 2131100932.
   */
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
   * White uses exactly the black suffix set, so each white value is the matching black value plus
   * 124: black2 2131100811 to white2 2131100935, black90 2131100822 to white90 2131100946.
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

  /**
   * Yellow closes the palettes at 2131100947 to 2131100956; yellow10 + 1 is yellow100, as with
   * amber.
   */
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
   * Nine hios/xos pairs, actionbar_bg through tab_icon, fill 2131100957 to 2131100974; os_comp
   * sorts after os_color because "l" precedes "m".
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

  /**
   * Three control values, 2131100975 to 2131100977, ordered checked, highlight, unchecked by
   * letter.
   */
  public static int os_control_checked_color = 2131100975;

  public static int os_control_highlight_material_light_blue = 2131100976;

  public static int os_control_unchecked_color = 2131100977;

  /**
   * The dialog values run from 2131100978 to 2131100991, but 2131100985 is held by no field, so
   * the run is not contiguous.
   */
  public static int os_dialog_alert_text_color = 2131100978;

  public static int os_dialog_background_color = 2131100979;

  public static int os_dialog_btn_bg = 2131100980;

  public static int os_dialog_button_negative_text_color = 2131100981;

  public static int os_dialog_divider_color = 2131100982;

  public static int os_dialog_message_text_color = 2131100983;

  public static int os_dialog_negative_btn_color = 2131100984;

  /**
   * This is 2131100986, two above os_dialog_negative_btn_color (2131100984), because of the
   * skipped value.
   */
  public static int os_dialog_negative_btn_text_color = 2131100986;

  public static int os_dialog_negative_text_color = 2131100987;

  public static int os_dialog_original_list_text_color = 2131100988;

  public static int os_dialog_positive_btn_alert_color = 2131100989;

  public static int os_dialog_positive_btn_text_color = 2131100990;

  public static int os_dialog_positive_text_color = 2131100991;

  /**
   * Edge effect and the four edittext values fill 2131100992 to 2131100996.
   */
  public static int os_edge_effect_color = 2131100992;

  public static int os_edittext_bg_color = 2131100993;

  public static int os_edittext_bg_stroke_color = 2131100994;

  public static int os_edittext_hios_bg_color = 2131100995;

  public static int os_edittext_hios_underline_color = 2131100996;

  /**
   * The pressed fab values start at 2131100999, so 2131100997 and 2131100998 are held by no field
   * here.
   */
  public static int os_fab_bg_pressed_color_hios = 2131100999;

  public static int os_fab_bg_pressed_color_itel = 2131101000;

  public static int os_fab_bg_pressed_color_xos = 2131101001;

  /**
   * The shadow values skip 2131101002 and take 2131101003 to 2131101006; "white" sorts before
   * "xos", placing os_fab_shadow_color_white third.
   */
  public static int os_fab_shadow_color_hios = 2131101003;

  public static int os_fab_shadow_color_itel = 2131101004;

  public static int os_fab_shadow_color_white = 2131101005;

  public static int os_fab_shadow_color_xos = 2131101006;

  /**
   * os_fill_base takes 2131101007 and 2131101008 as a hios/xos pair.
   */
  public static int os_fill_base_hios = 2131101007;

  public static int os_fill_base_xos = 2131101008;

  /**
   * The fill_icon values fill 2131101009 to 2131101021; the six toggle names sort as color,
   * disabled_color, ims_color, ims_disable_color, ims_press_color, press_color, so the press
   * variant lands last at 2131101021.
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
   * Primary, quaternary and secondary fill values take 2131101022 to 2131101024, followed by the
   * three solid variants.
   */
  public static int os_fill_primary_color = 2131101022;

  public static int os_fill_quaternary_color = 2131101023;

  public static int os_fill_secondary_color = 2131101024;

  public static int os_fill_solid_quaternary_color = 2131101025;

  public static int os_fill_solid_secondary_color = 2131101026;

  public static int os_fill_solid_tertiary_color = 2131101027;

  /**
   * strong, stronger and strongest fill 2131101028 to 2131101033 as hios/xos pairs, the shorter
   * word first; tertiary then sits at 2131101034 between strongest and weak.
   */
  public static int os_fill_strong_hios = 2131101028;

  public static int os_fill_strong_xos = 2131101029;

  public static int os_fill_stronger_hios = 2131101030;

  public static int os_fill_stronger_xos = 2131101031;

  public static int os_fill_strongest_hios = 2131101032;

  public static int os_fill_strongest_xos = 2131101033;

  public static int os_fill_tertiary_color = 2131101034;

  /**
   * weak, weaker and weakest follow the same pattern as the strong names, 2131101035 to
   * 2131101040.
   */
  public static int os_fill_weak_hios = 2131101035;

  public static int os_fill_weak_xos = 2131101036;

  public static int os_fill_weaker_hios = 2131101037;

  public static int os_fill_weaker_xos = 2131101038;

  public static int os_fill_weakest_hios = 2131101039;

  public static int os_fill_weakest_xos = 2131101040;

  /**
   * The flash value 2131101041 is followed by a gap of nine; os_flow_window_shadow_color is
   * 2131101051.
   */
  public static int os_flash_call_bg_color = 2131101041;

  public static int os_flow_window_shadow_color = 2131101051;

  public static int os_fob_divide_line = 2131101052;

  /**
   * The foot names run 2131101053 to 2131101062; os_footactionbar sorts after os_foot_bar_popup_bg
   * because "_" precedes letters in character order.
   */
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

  /**
   * os_foreground_material_light (2131101063) is followed by a gap of nineteen before
   * os_gray_fifth_color.
   */
  public static int os_foreground_material_light = 2131101063;

  /**
   * Gray names take 2131101083 to 2131101094 in letter order fifth, primary, quaternary, quinary,
   * secondary, the solid names, tertiary.
   */
  public static int os_gray_fifth_color = 2131101083;

  public static int os_gray_primary_color = 2131101084;

  public static int os_gray_quaternary_color = 2131101085;

  public static int os_gray_quinary_color = 2131101086;

  public static int os_gray_secondary_color = 2131101087;

  public static int os_gray_solid_primary_color = 2131101088;

  /**
   * day, day_night and night follow the bare solid primary name at 2131101089 to 2131101091;
   * day_night comes after day because the shorter name sorts first.
   */
  public static int os_gray_solid_primary_color_day = 2131101089;

  public static int os_gray_solid_primary_color_day_night = 2131101090;

  public static int os_gray_solid_primary_color_night = 2131101091;

  public static int os_gray_solid_secondary_color = 2131101092;

  public static int os_gray_solid_tertiary_color = 2131101093;

  public static int os_gray_tertiary_color = 2131101094;

  /**
   * grayfill_az_weaker_hios (2131101095) precedes grayfill_base because "az" sorts before "ba"; it
   * has no xos twin, so the pairs after it start on an even value.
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

  /**
   * The icon names run to 2131101119 but skip 2131101110, so os_icon_primary_hios is 2131101111.
   */
  public static int os_icon_color = 2131101107;

  public static int os_icon_disable_hios = 2131101108;

  public static int os_icon_disable_xos = 2131101109;

  public static int os_icon_primary_hios = 2131101111;

  public static int os_icon_primary_press = 2131101112;

  public static int os_icon_primary_xos = 2131101113;

  public static int os_icon_secondary = 2131101114;

  public static int os_icon_secondary_hios = 2131101115;

  public static int os_icon_secondary_xos = 2131101116;

  public static int os_icon_tertiary = 2131101117;

  public static int os_icon_tertiary_hios = 2131101118;

  public static int os_icon_tertiary_xos = 2131101119;

  /**
   * The indeterminate and indicator values, 2131101120 to 2131101122, follow straight after the
   * icon names.
   */
  public static int os_indeterminate_dialog_text_color = 2131101120;

  public static int os_indicator_normal_color = 2131101121;

  public static int os_indicator_selected_color = 2131101122;

  /**
   * Layer pairs run high, higher, low, medium, 2131101123 to 2131101130; higher sits between high
   * and low purely by text order.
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

  /**
   * The list values are 2131101133 and 2131101134; os_liv follows at 2131101135 because "lis"
   * sorts before "liv".
   */
  public static int os_list_divider_color = 2131101133;

  public static int os_list_item_shadow_color = 2131101134;

  public static int os_liv_hios_normal = 2131101135;

  public static int os_liv_selected = 2131101136;

  /**
   * Loading dot and the mask values fill 2131101137 to 2131101145; the bare mask and mask_ims
   * names precede the three hios/xos pairs.
   */
  public static int os_loading_view_dot_color = 2131101137;

  public static int os_mask_color = 2131101138;

  public static int os_mask_ims_color = 2131101139;

  public static int os_mask_primary_hios = 2131101140;

  public static int os_mask_primary_xos = 2131101141;

  public static int os_mask_secondary_hios = 2131101142;

  public static int os_mask_secondary_xos = 2131101143;

  public static int os_mask_tertiary_hios = 2131101144;

  public static int os_mask_tertiary_xos = 2131101145;

  /**
   * os_platform_basic_color names span 2131101146 to 2131101179; elegant_dy comes first by letter,
   * and each base name such as _hios (2131101147) is followed by its _dy form (2131101148).
   */
  public static int os_platform_basic_color_elegant_dy = 2131101146;

  public static int os_platform_basic_color_hios = 2131101147;

  public static int os_platform_basic_color_hios_dy = 2131101148;

  public static int os_platform_basic_color_itel = 2131101149;

  public static int os_platform_basic_color_itel_dy = 2131101150;

  public static int os_platform_basic_color_pova_dy = 2131101151;

  /**
   * Each _dy_default name directly follows its _dy name, as with secondary_hios_dy 2131101153 and
   * secondary_hios_dy_default 2131101154.
   */
  public static int os_platform_basic_color_secondary_elegant_dy = 2131101152;

  public static int os_platform_basic_color_secondary_hios_dy = 2131101153;

  public static int os_platform_basic_color_secondary_hios_dy_default = 2131101154;

  public static int os_platform_basic_color_secondary_itel_dy = 2131101155;

  public static int os_platform_basic_color_secondary_itel_dy_default = 2131101156;

  public static int os_platform_basic_color_secondary_pova_dy = 2131101157;

  public static int os_platform_basic_color_secondary_theme_package = 2131101158;

  public static int os_platform_basic_color_secondary_trendy_dy = 2131101159;

  public static int os_platform_basic_color_secondary_xos_dy = 2131101160;

  public static int os_platform_basic_color_secondary_xos_dy_default = 2131101161;

  /**
   * The two selectors, 2131101162 and 2131101163, separate the secondary names from the tertiary
   * ones.
   */
  public static int os_platform_basic_color_selector = 2131101162;

  public static int os_platform_basic_color_selector_btn = 2131101163;

  /**
   * The tertiary names mirror the ten secondary names, each exactly 12 higher:
   * secondary_elegant_dy 2131101152 against tertiary_elegant_dy 2131101164, and
   * secondary_xos_dy_default 2131101161 against tertiary_xos_dy_default 2131101173.
   */
  public static int os_platform_basic_color_tertiary_elegant_dy = 2131101164;

  public static int os_platform_basic_color_tertiary_hios_dy = 2131101165;

  public static int os_platform_basic_color_tertiary_hios_dy_default = 2131101166;

  public static int os_platform_basic_color_tertiary_itel_dy = 2131101167;

  public static int os_platform_basic_color_tertiary_itel_dy_default = 2131101168;

  public static int os_platform_basic_color_tertiary_pova_dy = 2131101169;

  public static int os_platform_basic_color_tertiary_theme_package = 2131101170;

  public static int os_platform_basic_color_tertiary_trendy_dy = 2131101171;

  public static int os_platform_basic_color_tertiary_xos_dy = 2131101172;

  public static int os_platform_basic_color_tertiary_xos_dy_default = 2131101173;

  public static int os_platform_basic_color_theme_package = 2131101174;

  public static int os_platform_basic_color_trendy_dy = 2131101175;

  public static int os_platform_basic_color_xos = 2131101176;

  public static int os_platform_basic_color_xos_dy = 2131101177;

  /**
   * The two ims values, 2131101178 and 2131101179, close the basic color block.
   */
  public static int os_platform_basic_ims_color_hios = 2131101178;

  public static int os_platform_basic_ims_color_xos = 2131101179;

  /**
   * Six bg values follow at 2131101180 to 2131101185, in the order elegant, hios, itel,
   * theme_package, trendy, xos.
   */
  public static int os_platform_bg_color_elegant_dy = 2131101180;

  public static int os_platform_bg_color_hios_dy = 2131101181;

  public static int os_platform_bg_color_itel_dy = 2131101182;

  public static int os_platform_bg_color_theme_package = 2131101183;

  public static int os_platform_bg_color_trendy_dy = 2131101184;

  public static int os_platform_bg_color_xos_dy = 2131101185;

  /**
   * Blue is a basic, bg, disabled triple at 2131101186 to 2131101188; green, orange2, orange,
   * pink, purple2, purple and yellow repeat that shape further down.
   */
  public static int os_platform_blue_basic = 2131101186;

  public static int os_platform_blue_bg = 2131101187;

  public static int os_platform_blue_disabled = 2131101188;

  /**
   * Clickable values fill 2131101189 to 2131101199, the bare name first and then the suffixed
   * forms by letter.
   */
  public static int os_platform_clickable_color = 2131101189;

  public static int os_platform_clickable_color_elegant_dy = 2131101190;

  public static int os_platform_clickable_color_hios = 2131101191;

  public static int os_platform_clickable_color_hios_dy = 2131101192;

  public static int os_platform_clickable_color_itel = 2131101193;

  public static int os_platform_clickable_color_itel_dy = 2131101194;

  public static int os_platform_clickable_color_pova_dy = 2131101195;

  public static int os_platform_clickable_color_theme_package = 2131101196;

  public static int os_platform_clickable_color_trendy_dy = 2131101197;

  public static int os_platform_clickable_color_xos = 2131101198;

  public static int os_platform_clickable_color_xos_dy = 2131101199;

  /**
   * Disabled values run 2131101200 to 2131101209, then two ims variants, so the solid names begin
   * at 2131101212.
   */
  public static int os_platform_disabled_color_elegant_dy = 2131101200;

  public static int os_platform_disabled_color_hios = 2131101201;

  public static int os_platform_disabled_color_hios_dy = 2131101202;

  public static int os_platform_disabled_color_itel = 2131101203;

  public static int os_platform_disabled_color_itel_dy = 2131101204;

  public static int os_platform_disabled_color_pova_dy = 2131101205;

  public static int os_platform_disabled_color_theme_package = 2131101206;

  public static int os_platform_disabled_color_trendy_dy = 2131101207;

  public static int os_platform_disabled_color_xos = 2131101208;

  public static int os_platform_disabled_color_xos_dy = 2131101209;

  public static int os_platform_disabled_ims_color_hios = 2131101210;

  public static int os_platform_disabled_ims_color_xos = 2131101211;

  public static int os_platform_disabled_ims_solid_color_hios = 2131101212;

  /**
   * The solid names run to 2131101222, and os_platform_disabled_solid_ims_color_xos (2131101223)
   * follows them because "solid_c" sorts before "solid_i".
   */
  public static int os_platform_disabled_solid_color_elegant_dy = 2131101213;

  public static int os_platform_disabled_solid_color_hios = 2131101214;

  public static int os_platform_disabled_solid_color_hios_dy = 2131101215;

  public static int os_platform_disabled_solid_color_itel = 2131101216;

  public static int os_platform_disabled_solid_color_itel_dy = 2131101217;

  public static int os_platform_disabled_solid_color_pova_dy = 2131101218;

  public static int os_platform_disabled_solid_color_theme_package = 2131101219;

  public static int os_platform_disabled_solid_color_trendy_dy = 2131101220;

  public static int os_platform_disabled_solid_color_xos = 2131101221;

  public static int os_platform_disabled_solid_color_xos_dy = 2131101222;

  public static int os_platform_disabled_solid_ims_color_xos = 2131101223;

  /**
   * The green triple takes 2131101224 to 2131101226.
   */
  public static int os_platform_green_basic = 2131101224;

  public static int os_platform_green_bg = 2131101225;

  public static int os_platform_green_disabled = 2131101226;

  /**
   * hios_bg and itel_bg take 2131101227 and 2131101228, while xos_bg sits far away at 2131101251
   * because "x" sorts after every other platform name.
   */
  public static int os_platform_hios_bg = 2131101227;

  public static int os_platform_itel_bg = 2131101228;

  /**
   * orange2 sorts before orange because "2" precedes "_", so orange2_basic is 2131101229 and
   * orange_basic is 2131101232.
   */
  public static int os_platform_orange2_basic = 2131101229;

  public static int os_platform_orange2_bg = 2131101230;

  public static int os_platform_orange2_disabled = 2131101231;

  public static int os_platform_orange_basic = 2131101232;

  public static int os_platform_orange_bg = 2131101233;

  public static int os_platform_orange_disabled = 2131101234;

  public static int os_platform_pink_basic = 2131101235;

  public static int os_platform_pink_bg = 2131101236;

  public static int os_platform_pink_disabled = 2131101237;

  /**
   * The purple2 triple comes before the purple triple for the same reason: 2131101238 against
   * 2131101241.
   */
  public static int os_platform_purple2_basic = 2131101238;

  public static int os_platform_purple2_bg = 2131101239;

  public static int os_platform_purple2_disabled = 2131101240;

  public static int os_platform_purple_basic = 2131101241;

  public static int os_platform_purple_bg = 2131101242;

  public static int os_platform_purple_disabled = 2131101243;

  /**
   * A selector sits inside the red group, so red_disabled is red_basic + 3 (2131101247), while
   * every other colour triple has disabled at basic + 2.
   */
  public static int os_platform_red_basic = 2131101244;

  public static int os_platform_red_bg = 2131101245;

  public static int os_platform_red_color_selector = 2131101246;

  public static int os_platform_red_disabled = 2131101247;

  /**
   * Three ripple values, hios, itel and xos, fill 2131101248 to 2131101250.
   */
  public static int os_platform_ripple_color_hios = 2131101248;

  public static int os_platform_ripple_color_itel = 2131101249;

  public static int os_platform_ripple_color_xos = 2131101250;

  public static int os_platform_xos_bg = 2131101251;

  /**
   * The yellow triple takes 2131101252 to 2131101254.
   */
  public static int os_platform_yellow_basic = 2131101252;

  public static int os_platform_yellow_bg = 2131101253;

  public static int os_platform_yellow_disabled = 2131101254;

  /**
   * Pop button, popup and popup menu values run 2131101255 to 2131101259 with no gaps.
   */
  public static int os_pop_button_color = 2131101255;

  public static int os_pop_button_press_color = 2131101256;

  public static int os_popup_background_color = 2131101257;

  public static int os_popup_icon = 2131101258;

  public static int os_popup_menu_text_color = 2131101259;

  /**
   * Press values run 2131101260 to 2131101268; each bare name comes first and its hios, ims and
   * xos variants follow by letter.
   */
  public static int os_press_per_list_color = 2131101260;

  public static int os_press_primary_color = 2131101261;

  public static int os_press_primary_hios = 2131101262;

  public static int os_press_primary_ims_color = 2131101263;

  public static int os_press_primary_xos = 2131101264;

  public static int os_press_secondary_color = 2131101265;

  public static int os_press_secondary_hios = 2131101266;

  public static int os_press_secondary_ims_color = 2131101267;

  public static int os_press_secondary_xos = 2131101268;

  /**
   * The five primary_text values fill 2131101269 to 2131101273.
   */
  public static int os_primary_text_blue = 2131101269;

  public static int os_primary_text_dark = 2131101270;

  public static int os_primary_text_dark_color = 2131101271;

  public static int os_primary_text_dark_color_sub = 2131101272;

  public static int os_primary_text_light = 2131101273;

  /**
   * Progress values take 2131101274 to 2131101276, ordered background, bar, second.
   */
  public static int os_progress_background_bar_color = 2131101274;

  public static int os_progress_bar_color = 2131101275;

  public static int os_progress_second_bar_color = 2131101276;

  /**
   * The two radio_check_switch values and os_radiobutton_control_color fill 2131101277 to
   * 2131101279.
   */
  public static int os_radio_check_switch_text_color = 2131101277;

  public static int os_radio_check_switch_text_color_selector = 2131101278;

  public static int os_radiobutton_control_color = 2131101279;

  /**
   * Index suffixes sort as text, so os_random_colors_0 + n does not reach _n for n of 2 or more:
   * 2131101280 + 2 = 2131101282 is _10. The mapping is 2131101280 + n for n = 0 or 1, 2131101282 +
   * (n − 10) for n = 10 to 15, and 2131101288 + (n − 2) for n = 2 to 9.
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
   * Here _2 starts the second run at 2131101288, directly after _15 (2131101287).
   */
  public static int os_random_colors_2 = 2131101288;

  public static int os_random_colors_3 = 2131101289;

  public static int os_random_colors_4 = 2131101290;

  public static int os_random_colors_5 = 2131101291;

  public static int os_random_colors_6 = 2131101292;

  public static int os_random_colors_7 = 2131101293;

  public static int os_random_colors_8 = 2131101294;

  public static int os_random_colors_9 = 2131101295;

  /**
   * The red, ripple and scrollbar values run unbroken from 2131101296 to 2131101301.
   */
  public static int os_red_basic_color = 2131101296;

  public static int os_red_disabled_color = 2131101297;

  public static int os_ripple_dark_color = 2131101298;

  public static int os_ripple_light = 2131101299;

  public static int os_ripple_light_color = 2131101300;

  public static int os_scrollbar_thumb_color = 2131101301;

  /**
   * Search values take 2131101302 to 2131101307, then os_searchbar at 2131101308, because
   * "search_" sorts before "searchb".
   */
  public static int os_search_divider_color = 2131101302;

  public static int os_search_hint_text_color = 2131101303;

  public static int os_search_popup_background_color = 2131101304;

  public static int os_search_solid_background_color = 2131101305;

  public static int os_search_stroke_line_color = 2131101306;

  public static int os_search_text_color = 2131101307;

  public static int os_searchbar_input_area_color = 2131101308;

  public static int os_secondary_text_default_material_light = 2131101309;

  public static int os_secondary_text_material_light = 2131101310;

  /**
   * Seekbar values run 2131101311 to 2131101315, and 2131101316 is held by no field before the
   * shadow names.
   */
  public static int os_section_seekbar_thumbinside_color = 2131101311;

  public static int os_seekbar_disable_color = 2131101312;

  public static int os_seekbar_shadow_color_max = 2131101313;

  public static int os_seekbar_thumb_color = 2131101314;

  public static int os_seekbar_thumbinside_color = 2131101315;

  /**
   * The shadow level names alternate hios and xos: for level n the hios value is 2131101315 + 2n
   * and the xos value 2131101316 + 2n, so level 3 gives 2131101321 and 2131101322.
   */
  public static int os_shadow_color_level1_hios = 2131101317;

  public static int os_shadow_color_level1_xos = 2131101318;

  public static int os_shadow_color_level2_hios = 2131101319;

  public static int os_shadow_color_level2_xos = 2131101320;

  public static int os_shadow_color_level3_hios = 2131101321;

  public static int os_shadow_color_level3_xos = 2131101322;

  public static int os_shadow_color_level4_hios = 2131101323;

  public static int os_shadow_color_level4_xos = 2131101324;

  /**
   * The image shadow levels are single values: level n is 2131101324 + n, so level 4 is
   * 2131101328.
   */
  public static int os_shadow_image_color_level1 = 2131101325;

  public static int os_shadow_image_color_level2 = 2131101326;

  public static int os_shadow_image_color_level3 = 2131101327;

  public static int os_shadow_image_color_level4 = 2131101328;

  /**
   * The native shadow levels follow the same shape: level n is 2131101328 + n.
   */
  public static int os_shadow_native_level1_color = 2131101329;

  public static int os_shadow_native_level2_color = 2131101330;

  public static int os_shadow_native_level3_color = 2131101331;

  public static int os_shadow_native_level4_color = 2131101332;

  /**
   * The shimmer, snackbar and stroke values run 2131101333 to 2131101338 with no gaps.
   */
  public static int os_shimmer_color = 2131101333;

  public static int os_shimmer_color_temp = 2131101334;

  public static int os_snackbar_bg_color = 2131101335;

  public static int os_snackbar_btn_text_color = 2131101336;

  public static int os_snackbar_text_color = 2131101337;

  public static int os_stroke_color = 2131101338;

  /**
   * The success values form three hios/xos pairs, background, disabled and primary, over
   * 2131101339 to 2131101344.
   */
  public static int os_success_background_hios = 2131101339;

  public static int os_success_background_xos = 2131101340;

  public static int os_success_disabled_hios = 2131101341;

  public static int os_success_disabled_xos = 2131101342;

  public static int os_success_primary_hios = 2131101343;

  public static int os_success_primary_xos = 2131101344;

  /**
   * The swipe menu values, delete, read and top, take 2131101345 to 2131101347.
   */
  public static int os_swipe_menu_delete_bg_color = 2131101345;

  public static int os_swipe_menu_read_bg_color = 2131101346;

  public static int os_swipe_menu_top_bg_color = 2131101347;

  /**
   * Four switch values follow at 2131101348 to 2131101351.
   */
  public static int os_switch_disable_on_color = 2131101348;

  public static int os_switch_thumb_disable_check_color = 2131101349;

  public static int os_switch_thumb_unable_color_hios = 2131101350;

  public static int os_switch_track_material_light_blue = 2131101351;

  /**
   * Text names span 2131101352 to 2131101377; os_text_primary2 names precede os_text_primary ones
   * because "2" sorts before "_".
   */
  public static int os_text_color_deep_blue = 2131101352;

  public static int os_text_color_primary_selector = 2131101353;

  public static int os_text_color_secondary_selector = 2131101354;

  public static int os_text_disable_hios = 2131101355;

  public static int os_text_disable_xos = 2131101356;

  public static int os_text_info_hios = 2131101357;

  public static int os_text_info_xos = 2131101358;

  public static int os_text_primary2_color = 2131101359;

  public static int os_text_primary2_ims_color = 2131101360;

  public static int os_text_primary_color = 2131101361;

  /**
   * This is 2131101363, two above os_text_primary_color (2131101361); 2131101362 is held by no
   * field here.
   */
  public static int os_text_primary_hios = 2131101363;

  public static int os_text_primary_ims_color = 2131101364;

  public static int os_text_primary_xos = 2131101365;

  public static int os_text_quaternary_color = 2131101366;

  public static int os_text_quaternary_ims_color = 2131101367;

  public static int os_text_quinary_color = 2131101368;

  /**
   * Secondary text values run 2131101369 to 2131101373; press_color sits between ims_color and xos
   * by letter.
   */
  public static int os_text_secondary_color = 2131101369;

  public static int os_text_secondary_hios = 2131101370;

  public static int os_text_secondary_ims_color = 2131101371;

  public static int os_text_secondary_press_color = 2131101372;

  public static int os_text_secondary_xos = 2131101373;

  public static int os_text_tertiary_color = 2131101374;

  public static int os_text_tertiary_hios = 2131101375;

  public static int os_text_tertiary_ims_color = 2131101376;

  public static int os_text_tertiary_xos = 2131101377;

  /**
   * Toast, uncheck and viewpager values run 2131101378 to 2131101382.
   */
  public static int os_toast_background_color = 2131101378;

  public static int os_toast_text_color = 2131101379;

  public static int os_uncheck_box_pic_border_color = 2131101380;

  public static int os_viewpager_tab_select_title_color = 2131101381;

  public static int os_viewpager_tab_unselect_title_color = 2131101382;

  /**
   * The warning values form three hios/xos pairs over 2131101383 to 2131101388.
   */
  public static int os_warning_background_hios = 2131101383;

  public static int os_warning_background_xos = 2131101384;

  public static int os_warning_disabled_hios = 2131101385;

  public static int os_warning_disabled_xos = 2131101386;

  public static int os_warning_primary_hios = 2131101387;

  public static int os_warning_primary_xos = 2131101388;

  /**
   * The watch, wheel and white_disabled values close the os_ block at 2131101389 to 2131101392.
   */
  public static int os_watch_indicator_normal_color = 2131101389;

  public static int os_watch_indicator_selected_color = 2131101390;

  public static int os_wheel_text_select_color = 2131101391;

  public static int os_white_disabled_material_light = 2131101392;

  /**
   * A gap of thirteen follows the os_ block; the primary_material values take 2131101406 to
   * 2131101409 with dark_material names first.
   */
  public static int primary_dark_material_dark = 2131101406;

  public static int primary_dark_material_light = 2131101407;

  public static int primary_material_dark = 2131101408;

  public static int primary_material_light = 2131101409;

  /**
   * The four primary_text values, 2131101410 to 2131101413, follow straight on.
   */
  public static int primary_text_default_material_dark = 2131101410;

  public static int primary_text_default_material_light = 2131101411;

  public static int primary_text_disabled_material_dark = 2131101412;

  public static int primary_text_disabled_material_light = 2131101413;

  /**
   * ripple_material dark and light take 2131101436 and 2131101437.
   */
  public static int ripple_material_dark = 2131101436;

  public static int ripple_material_light = 2131101437;

  /**
   * The four secondary_text values fill 2131101452 to 2131101455.
   */
  public static int secondary_text_default_material_dark = 2131101452;

  public static int secondary_text_default_material_light = 2131101453;

  public static int secondary_text_disabled_material_dark = 2131101454;

  public static int secondary_text_disabled_material_light = 2131101455;

  /**
   * Six switch_thumb values run 2131101479 to 2131101484 in disabled, plain, normal order by
   * letter.
   */
  public static int switch_thumb_disabled_material_dark = 2131101479;

  public static int switch_thumb_disabled_material_light = 2131101480;

  public static int switch_thumb_material_dark = 2131101481;

  public static int switch_thumb_material_light = 2131101482;

  public static int switch_thumb_normal_material_dark = 2131101483;

  public static int switch_thumb_normal_material_light = 2131101484;

  /**
   * tooltip_background dark and light take 2131101530 and 2131101531.
   */
  public static int tooltip_background_dark = 2131101530;

  public static int tooltip_background_light = 2131101531;

  /**
   * top_navigation_selected_bg follows at 2131101532, since "too" sorts before "top".
   */
  public static int top_navigation_selected_bg = 2131101532;

  /**
   * view_tab_pager_text is 2131101553, and the last three fields then run consecutively.
   */
  public static int view_tab_pager_text = 2131101553;

  public static int wheel_view_bg_color = 2131101554;

  /**
   * The last and largest value. It lies 1904 above the first field (2131099651), and adding more
   * than 16,382,092 to it passes Integer.MAX_VALUE (2147483647) and wraps to a negative int.
   */
  public static int white = 2131101555;
}
