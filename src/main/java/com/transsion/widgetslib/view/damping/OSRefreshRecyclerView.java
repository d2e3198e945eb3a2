package com.transsion.widgetslib.view.damping;

import android.content.Context;
import android.view.View;
import android.util.AttributeSet;

/** RecyclerView of the OS widget library. */
public class OSRefreshRecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public OSRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public OSRefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OSRefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Holds the pull-to-refresh header of the list. */
    public static class HeaderHelper {
        private final View layoutHeader;

        public HeaderHelper(View layoutHeader) {
            this.layoutHeader = layoutHeader;
        }

        public View getLayoutHeader() {
            return layoutHeader;
        }
    }

    private HeaderHelper headerHelper;

    /** The header of the list, null while it has none. */
    public HeaderHelper getHeaderHelper() {
        return headerHelper;
    }
}
