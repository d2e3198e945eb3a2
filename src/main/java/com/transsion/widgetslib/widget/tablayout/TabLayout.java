/*
 * Holds the tabs as TextViews in one horizontal LinearLayout inside the scroll view, numbering
 * each tab by the order it was added. Every change of selection goes through selectTab, whether it
 * comes from a tab click, Tab.select or the first addTab. selectTab recolours the old and new tab
 * text and then notifies the listeners in order. The tab mode and the full-width indicator flag
 * are only stored here.
 */
package com.transsion.widgetslib.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of tabs of the OS widget library. One tab is selected at a time; its text takes the
 * indicator colour, and listeners hear of each change.
 */
public class TabLayout extends HorizontalScrollView {
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public class Tab {
        private final TextView view;
        /**
         * Stays -1 until addTab gives the tab its index.
         */
        private int position = -1;

        Tab() {
            view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setPadding(24, 12, 24, 12);
            // Clicking the tab that is already selected reaches onTabReselected, not a change of
            // selection.
            view.setOnClickListener(v -> select());
        }

        public Tab setText(int resId) {
            view.setText(resId);
            return this;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            selectTab(this);
        }
    }

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selected;
    private int indicatorColor = Color.BLUE;
    private boolean indicatorFullWidth;
    private int tabMode;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        // The position is the count before adding, so the first tab gets 0 and the third gets 2.
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view);
        // The first tab added becomes selected at once, which fires onTabSelected with no matching
        // onTabUnselected.
        if (selected == null) {
            selectTab(tab);
        }
    }

    public Tab getTabAt(int index) {
        // An index out of range, such as 5 with three tabs, yields null instead of throwing.
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public void setTabMode(int tabMode) {
        this.tabMode = tabMode;
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorColor = color;
        // Recolours the current tab now; later selections read the field.
        if (selected != null) {
            selected.view.setTextColor(color);
        }
    }

    public void setTabIndicatorFullWidth(boolean fullWidth) {
        indicatorFullWidth = fullWidth;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    void selectTab(Tab tab) {
        Tab previous = selected;
        if (previous == tab) {
            // Each loop walks a copy of the list, so a listener that adds another listener during
            // its callback causes no ConcurrentModificationException.
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabReselected(tab);
            }
            return;
        }
        // The field is set before any callback runs, so a listener that reads the selection, even
        // from onTabUnselected, already sees the new tab.
        selected = tab;
        if (previous != null) {
            // The old tab turns gray and is reported unselected before the new tab is coloured and
            // reported selected.
            previous.view.setTextColor(Color.GRAY);
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabUnselected(previous);
            }
        }
        tab.view.setTextColor(indicatorColor);
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onTabSelected(tab);
        }
    }
}
