package app.drawable;

import com.transsion.notebook.R;

/** styleable resource ids under the names the code uses, taken from the app's R. */
public final class StyleableIds {
    private StyleableIds() {
    }

    public static final int[] MaxHeightScrollView = R.styleable.MaxHeightScrollView;
    public static final int MaxHeightScrollView_max_height = R.styleable.MaxHeightScrollView_max_height;
}
