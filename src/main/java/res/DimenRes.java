/*
 * Each constant is an int alias holding the same id as the R.dimen field of the same name.
 * Changing a size is done in the resource files, not here.
 */
package res;

import com.transsion.notebook.R;

/** dimen resource ids under the names the code uses, taken from the app's R. */
public final class DimenRes {
    /**
     * The class only holds constants, so it can't be instantiated.
     */
    private DimenRes() {
    }

    /**
     * Renaming or removing a dimension in the resources breaks this reference at compile time, so
     * keep the two in step.
     */
    public static final int dashboard_delete_button_background_height = R.dimen.dashboard_delete_button_background_height;
    public static final int main_collapsing_min_height = R.dimen.main_collapsing_min_height;
    public static final int note_empty_height = R.dimen.note_empty_height;
    public static final int recycle_margin_bottom = R.dimen.recycle_margin_bottom;
    public static final int screen_size_big = R.dimen.screen_size_big;
    public static final int screen_size_small = R.dimen.screen_size_small;
    public static final int scroll_slop = R.dimen.scroll_slop;
    public static final int search_view_height = R.dimen.search_view_height;
    public static final int todo_list_folder_margin_top = R.dimen.todo_list_folder_margin_top;
    public static final int toolbar_when_select_padding = R.dimen.toolbar_when_select_padding;
}
