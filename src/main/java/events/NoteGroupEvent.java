package events;

/** The note was moved into the folder groupId. */
public class NoteGroupEvent {
    private final int noteId;
    private final long groupId;

    public NoteGroupEvent(int noteId, long groupId) {
        this.noteId = noteId;
        this.groupId = groupId;
    }

    public int getNoteId() {
        return noteId;
    }

    public long getGroupId() {
        return groupId;
    }
}
