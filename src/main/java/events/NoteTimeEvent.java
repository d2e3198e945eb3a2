package events;

/** The note was moved into the folder folderId, which also changes its time. */
public class NoteTimeEvent {
    private final int noteId;
    private final long folderId;

    public NoteTimeEvent(int noteId, long folderId) {
        this.noteId = noteId;
        this.folderId = folderId;
    }

    public int getNoteId() {
        return noteId;
    }

    public long getFolderId() {
        return folderId;
    }
}
