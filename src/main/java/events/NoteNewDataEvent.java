package events;

/** A new note was saved under noteId. */
public class NoteNewDataEvent {
    private final int noteId;

    public NoteNewDataEvent(int noteId) {
        this.noteId = noteId;
    }

    public int getNoteId() {
        return noteId;
    }
}
