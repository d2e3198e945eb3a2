package listener;

import android.content.ClipData;

/**
 * Takes what is dropped on or pasted into an editor (pictures, recordings, text).
 */
public interface EditorDropListener {

    /** Returns whether the dropped content was taken. */
    boolean onDrop(ClipData clipData);

    /** A paste of content the text can't hold (a picture or a recording) is taken like a drop. */
    default boolean onClipPasted(ClipData clipData) {
        return onDrop(clipData);
    }
}
