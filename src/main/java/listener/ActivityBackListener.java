package listener;

import android.app.ActivityOptions;
import android.content.ClipData;
import android.view.View;

import com.onegravity.rteditor.RTEditText;

/**
 * What the note editor reports to the screen that hosts it: changes of the content (which make
 * the note dirty, to be saved on leaving), the undoable actions, and what the user selects.
 */
public interface ActivityBackListener {

    /** Whether the content has changed since the note was opened or saved. */
    boolean getDirty();

    void setDirty(boolean dirty);

    /** Whether the host lets no edit in now (a dialog or a transition runs). */
    default boolean isInteractionBlocked() {
        return false;
    }

    void onContentChanged();

    default void onEditorSelected(RTEditText editor) {
    }

    /** Takes pictures or recordings dropped or pasted into the text. */
    default boolean acceptClipData(ClipData clipData) {
        return false;
    }

    default boolean onClipDrop(ClipData clipData) {
        return acceptClipData(clipData);
    }

    /** An undoable step of the editor (a text, key or media action) was recorded. */
    default void onEditActionRecorded(Object action) {
        onContentChanged();
    }

    default void onEnterPhotoEdit(boolean fromCanvas, ActivityOptions options) {
    }

    default void onCanvasTapped() {
    }

    default void onMediaSelected() {
    }

    default void onSelectModeChanged(boolean selectMode) {
    }

    default void onPlaybackFinished() {
    }

    default void onRecordChanged(View recordView, String path, boolean removed) {
    }

    default void onGlobalWriteChanged(boolean globalWrite) {
    }

    default void onChildAdded(View child) {
    }

    default void onChildRemoved(View child) {
    }
}
