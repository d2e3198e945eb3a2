/*
 * StaggeredGridLayoutManager built from a span count and orientation that catches and discards any
 * IndexOutOfBoundsException thrown while laying out children, so the layout pass returns normally
 * instead of throwing.
 */
package com.transsion.notebook.widget.manager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredGridLayoutManagerWrapper extends StaggeredGridLayoutManager {
    public StaggeredGridLayoutManagerWrapper(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Layout errors of this kind are ignored on purpose.
        }
    }
}
