package listener;

import android.content.ClipData;
import android.view.View;

/**
 * Takes what is dropped on or pasted into an editor (pictures, recordings, text), and the Delete
 * at the start and the Enter that a text box hands on to the list around it.
 */
public interface EditorDropListener {

    /** Returns whether the dropped content was taken. */
    boolean onDrop(ClipData clipData);

    /** A paste of content the text can't hold (a picture or a recording) is taken like a drop. */
    default boolean onClipPasted(ClipData clipData) {
        return onDrop(clipData);
    }

    /** Delete at the start of the text; returns whether it was taken. */
    default boolean onDelete(View view) {
        return false;
    }

    /** Enter in the text; returns whether it was taken. */
    default boolean onEnter(View view) {
        return false;
    }
}
