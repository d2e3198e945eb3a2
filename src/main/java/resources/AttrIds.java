package resources;

import com.transsion.notebook.R;

/** attr resource ids under the names the code uses, taken from the app's R. */
public final class AttrIds {
    private AttrIds() {
    }

    public static final int note_item_bg_margin = R.attr.note_item_bg_margin;
}
