package com.transsion.widgetslib.view.swipmenu;

import java.util.ArrayList;
import java.util.List;

/** The buttons of one side of a swipe menu, in the order they were added. */
public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
