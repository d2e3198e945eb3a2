/*
 * Immutable carrier of three values, set once in the constructor and read back through getters:
 * the note id, a UI-mode-changed flag and the saved picture's path.
 */
package events;

/** The sketch-to-image screen saved its picture for the note. */
public class AiCanvasSaveEvent {
    private final String noteId;
    private final boolean uiModeChanged;
    private final String path;

    public AiCanvasSaveEvent(String noteId, boolean uiModeChanged, String path) {
        this.noteId = noteId;
        this.uiModeChanged = uiModeChanged;
        this.path = path;
    }

    public String getNoteId() {
        return noteId;
    }

    public boolean isUiModeChanged() {
        return uiModeChanged;
    }

    public String getPath() {
        return path;
    }
}
