/*
 * Its callbacks cover loading a note queue with a repeat flag, swipe refresh, folder changes
 * carried by a NoteEvent, selection state, empty data, layout reset, tips and a mask display.
 */
package player;

import model.NoteEvent;

import java.util.List;

/**
 * What the note list's presenter asks of the list screen.
 */
public interface PlaybackControl {
    String getPageTag();
    void onNotesLoaded(List queue, boolean repeat);
    void onSwipeRefresh();
    void onFolderDataChanged(NoteEvent event, boolean play);
    void updateNewNoteState();
    boolean isSelecting();
    void onDataEmpty();
    void resetToLinearLayout();
    void dismissTips();

    void onMaskShown(boolean muted);
    void updateEmptyView(boolean repeatAll, boolean repeatQueue);
}
