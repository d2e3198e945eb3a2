/*
 * Each constant is an int alias holding the same value as the R.id field of the same name. So
 * findViewById(IdRes.list) finds the same view as findViewById(R.id.list). The constants add no
 * behaviour of their own; views must still declare these ids in their layouts.
 */
package res;

import com.transsion.notebook.R;

/** id resource ids under the names the code uses, taken from the app's R. */
public final class IdRes {
    /**
     * The class only holds constants, so it can't be instantiated.
     */
    private IdRes() {
    }

    /**
     * The constants are kept in alphabetical order, which makes a missing or duplicate id easy to
     * spot.
     */
    public static final int action_bar_checkall = R.id.action_bar_checkall;
    public static final int add = R.id.add;
    public static final int appbar = R.id.appbar;
    public static final int appbar_toolbar = R.id.appbar_toolbar;
    public static final int cl_enter_folder = R.id.cl_enter_folder;
    public static final int clear_history = R.id.clear_history;
    public static final int clear_history_layout = R.id.clear_history_layout;
    public static final int collapsing_toolbar = R.id.collapsing_toolbar;
    public static final int delete_note = R.id.delete_note;
    public static final int delete_note_item_icon = R.id.delete_note_item_icon;
    public static final int empty_image_view = R.id.empty_image_view;
    public static final int empty_layout = R.id.empty_layout;
    public static final int empty_tv = R.id.empty_tv;
    public static final int empty_view = R.id.empty_view;
    public static final int enter_folder = R.id.enter_folder;
    public static final int list = R.id.list;
    public static final int os_scrollbar_layout = R.id.os_scrollbar_layout;
    /**
     * An id renamed or removed in a layout must change here too, or this reference to R fails to
     * compile.
     */
    public static final int search_history = R.id.search_history;
    public static final int search_history_list = R.id.search_history_list;
    public static final int search_result = R.id.search_result;
    public static final int search_view = R.id.search_view;
    public static final int searchbox = R.id.searchbox;
    public static final int text_click = R.id.text_click;
    public static final int viewstub_empty_view = R.id.viewstub_empty_view;
}
