/*
 * LinearLayoutManager that lays out children like its parent class, except that an
 * IndexOutOfBoundsException thrown during onLayoutChildren is caught and dropped, so the layout
 * pass returns normally instead of passing the exception up to RecyclerView.
 */
package com.transsion.notebook.widget.manager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }

    public LinearLayoutManagerWrapper(Context context, AttributeSet attrs,
                                      int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The exception is neither logged nor rethrown, so nothing reports the failed pass.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Layout errors of this kind are ignored on purpose.
        }
    }
}
