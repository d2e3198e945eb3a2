package scroll;

import android.view.View;

/**
 * Over-scroll settings of the note and to-do lists.
 */
public final class ScrollUtils {
    private ScrollUtils() {
    }

    /** mode is one of View.OVER_SCROLL_ALWAYS, OVER_SCROLL_IF_CONTENT_SCROLLS, OVER_SCROLL_NEVER. */
    public static void setScrollMode(View view, int mode) {
        view.setOverScrollMode(mode);
    }
}
