/*
 * Builds the tag row from a FlowAdapter and rebuilds it whenever the adapter reports a data
 * change. Each item's view is wrapped in a new TagView, which is checked as the adapter decides,
 * bound, and given a click handler that reports the wrapper and its position. setAdapter registers
 * this layout as the adapter's change listener and builds the row at once.
 */
package com.transsion.notebook.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A FlowLayout whose tags come from a FlowAdapter; each tag is wrapped in a TagView and reports
 * its clicks to the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout implements FlowAdapter.OnDataChangedListener {
    private FlowAdapter adapter;
    private OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TagFlowLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setAdapter(FlowAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this);
        // Empties the adapter's recycled-view list before the first build for this layout.
        adapter.getRecycledViews().clear();
        onDataChanged();
    }

    public FlowAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onDataChanged() {
        // Every change drops all children and rebuilds from index 0. An adapter with zero items
        // leaves the layout empty.
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            View tag = adapter.getView(this, i, item);
            TagView tagView = new TagView(getContext());
            // Lets the tag view draw the pressed and checked state of its TagView wrapper.
            tag.setDuplicateParentStateEnabled(true);
            // The wrapper takes the tag's own layout params so FlowLayout lays it out by them. It
            // falls back to defaults when the tag has none.
            tagView.setLayoutParams(tag.getLayoutParams() != null ? tag.getLayoutParams() : generateDefaultLayoutParams());
            tagView.addView(tag);
            addView(tagView);
            // The checked state comes from canSelectItem on every rebuild, not from earlier
            // clicks.
            tagView.setChecked(adapter.canSelectItem(i, item));
            adapter.onBindView(i, tag);
            // The position is copied for the lambda. The listener's boolean result is ignored.
            final int position = i;
            tagView.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tagView, position, this);
                }
            });
        }
    }
}
