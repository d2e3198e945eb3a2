/*
 * Immutable pair of note ids fixed by the constructor, the old one first and its replacement
 * second, read back through the two getters.
 */
package events;

/** The note noteId now stands under newNoteId. */
public class NoteGroupUpdateEvent {
    private final int noteId;
    private final int newNoteId;

    public NoteGroupUpdateEvent(int noteId, int newNoteId) {
        this.noteId = noteId;
        this.newNoteId = newNoteId;
    }

    public int getNoteId() {
        return noteId;
    }

    public int getNewNoteId() {
        return newNoteId;
    }
}
