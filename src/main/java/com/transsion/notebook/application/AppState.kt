package com.transsion.notebook.application

import events.WindowStateEvent
import org.greenrobot.eventbus.EventBus

/**
 * Written from its callers: the window state the excerpt screen hands to its view model. The mode
 * (1 floating, small or landscape window, 0 full screen) goes out as a sticky WindowStateEvent, so
 * a model that registers later still reads it.
 */
class AppState {
    fun setWindowMode(mode: Int) {
        EventBus.getDefault().postSticky(WindowStateEvent(mode))
    }

    /** The excerpt's note is open in the editor: the excerpt window's state no longer applies. */
    fun onExcerptNoteOpened() {
        EventBus.getDefault().removeStickyEvent(WindowStateEvent::class.java)
    }
}
