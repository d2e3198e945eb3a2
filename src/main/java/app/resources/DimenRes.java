/*
 * Gathers dimension resource ids under their resource names, so code in other packages can refer
 * to them through one class. Each constant is an int id copied from R.dimen when the class loads;
 * the sizes themselves are read only when a caller passes an id to Resources, for example to
 * getDimensionPixelSize. The private constructor keeps the class from being made; only its static
 * fields are used.
 */
package app.resources;

import com.transsion.notebook.R;

/** dimen resource ids under the names the code uses, taken from the app's R. */
public final class DimenRes {
    /**
     * No instance is needed, since every member is a static constant.
     */
    private DimenRes() {
    }

    /**
     * Each constant is a resource id, not a size in pixels; using it directly as a size would take
     * the id's number as the size.
     */
    public static final int os_action_bar_height = R.dimen.os_action_bar_height;
    public static final int os_dialog_bottom_margin = R.dimen.os_dialog_bottom_margin;
    public static final int os_dialog_progress_bar_margin_bottom_sh = R.dimen.os_dialog_progress_bar_margin_bottom_sh;
    public static final int os_dialog_progress_bar_margin_top_sh = R.dimen.os_dialog_progress_bar_margin_top_sh;
    public static final int os_dialog_progress_padding_top = R.dimen.os_dialog_progress_padding_top;
    public static final int os_dialog_top_margin = R.dimen.os_dialog_top_margin;
    public static final int os_dimen_icon_common_size = R.dimen.os_dimen_icon_common_size;
    public static final int os_dimen_seekbar_thumb_out_width_hios = R.dimen.os_dimen_seekbar_thumb_out_width_hios;
    public static final int os_foot_bar_item_icon_size = R.dimen.os_foot_bar_item_icon_size;
    public static final int os_foot_bar_item_safe_inset = R.dimen.os_foot_bar_item_safe_inset;
    public static final int os_foot_bar_item_text_height = R.dimen.os_foot_bar_item_text_height;
    public static final int os_foot_bar_item_text_paddingTop = R.dimen.os_foot_bar_item_text_paddingTop;
    public static final int os_foot_bar_item_text_size = R.dimen.os_foot_bar_item_text_size;
    public static final int os_foot_bar_item_text_start_end_padding = R.dimen.os_foot_bar_item_text_start_end_padding;
    public static final int os_foot_bar_min_height = R.dimen.os_foot_bar_min_height;
    /**
     * Popup menu, dialog, foot bar, search bar and progress dimensions all come from the same
     * resource set, so changing a value in the resources changes every user of that name.
     */
    public static final int os_popup_menu_bg_margin = R.dimen.os_popup_menu_bg_margin;
    public static final int os_popup_menu_inset_left = R.dimen.os_popup_menu_inset_left;
    public static final int os_progress_dialog_no_btn_insets = R.dimen.os_progress_dialog_no_btn_insets;
    public static final int os_progress_dialog_no_btn_insets_top = R.dimen.os_progress_dialog_no_btn_insets_top;
    public static final int os_progress_intro_padding_top = R.dimen.os_progress_intro_padding_top;
    public static final int os_radius_xxl = R.dimen.os_radius_xxl;
    public static final int os_radius_xxxl = R.dimen.os_radius_xxxl;
    public static final int os_search_bar_edit_left_hios = R.dimen.os_search_bar_edit_left_hios;
    public static final int os_search_bar_text_padding_end_with_del_icon = R.dimen.os_search_bar_text_padding_end_with_del_icon;
}
