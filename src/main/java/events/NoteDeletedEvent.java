/*
 * Immutable holder of the deleted note's int id, set only at construction.
 */
package events;

/** A note was deleted. */
public class NoteDeletedEvent {
    private final int noteId;

    public NoteDeletedEvent(int noteId) {
        this.noteId = noteId;
    }

    public int getNoteId() {
        return noteId;
    }
}
