package events;

/**
 * A folder was picked in the folder list: its type, id and name, whether it differs from the one
 * shown, and whether the list screen was restored.
 */
public class FolderSwitchEvent {
    private final int type;
    private final long folderId;
    private final String folderName;
    private final boolean changed;
    private final boolean restored;

    public FolderSwitchEvent(int type, long folderId, String folderName, boolean changed, boolean restored) {
        this.type = type;
        this.folderId = folderId;
        this.folderName = folderName;
        this.changed = changed;
        this.restored = restored;
    }

    public int getType() {
        return type;
    }

    public long getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public boolean isChanged() {
        return changed;
    }

    public boolean isRestored() {
        return restored;
    }
}
