/*
 * Adapter for a toolbar spinner whose view shows one title. That title is the one set by
 * updateSpinnerTitle if it is non-empty, else the title of the selected item. setSelectedItem
 * clears that title, and both setters call notifyDataSetChanged so the spinner redraws.
 */
package com.onegravity.rteditor.toolbar.spinner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The entries of a toolbar spinner; the spinner's title shows the selected entry, or the title
 * set for a value that has no entry.
 */
public class SpinnerItemAdapter extends BaseAdapter {

    private final List<? extends SpinnerItem> mItems;
    /**
     * Defaults to 0 and is not checked against the item count, so it must be a valid index
     * whenever items exist.
     */
    private int mSelectedItem;
    private String mSpinnerTitle;

    public SpinnerItemAdapter(List<? extends SpinnerItem> items) {
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public SpinnerItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids.
        return position;
    }

    public void setSelectedItem(int position) {
        mSelectedItem = position;
        mSpinnerTitle = null;
        notifyDataSetChanged();
    }

    public void updateSpinnerTitle(String title) {
        mSpinnerTitle = title;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView only if it is a TextView; otherwise it builds a plain one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        // Uses mSelectedItem rather than position, so every view the adapter returns shows the
        // same title.
        view.setText(mSpinnerTitle != null && !mSpinnerTitle.isEmpty() ? mSpinnerTitle
                : mItems.isEmpty() ? "" : mItems.get(mSelectedItem).getTitle());
        return view;
    }
}
