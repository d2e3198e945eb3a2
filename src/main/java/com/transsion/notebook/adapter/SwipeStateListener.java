/*
 * Listener given to a swipe menu's closeMenu after a confirmed top action; whatever state it is
 * told of, it reports the stored item to the adapter's listener as opened.
 */
package com.transsion.notebook.adapter;

import com.transsion.widgetslib.view.swipmenu.OSSwipeMenuLayout;

import app.creation.RecycleItem;

class SwipeStateListener implements OSSwipeMenuLayout.OnSwipeStateChangeListener {
    final NoteListAdapter2 adapter;
    final RecycleItem item;

    SwipeStateListener(NoteListAdapter2 adapter, RecycleItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onSwipeStateChanged(int state) {
        NoteListAdapter2.getActionListener(this.adapter).onNoteOpened(this.item);
    }
}
