package events;

/** Switches the notes page to a folder type (and folder) and reloads it. */
public class RefreshEvent {
    private final int folderType;
    private final long folderId;
    private final String folderName;
    private final boolean fromFolderManager;
    private final boolean forceRefresh;

    public RefreshEvent(int folderType, long folderId, String folderName, boolean fromFolderManager, boolean forceRefresh) {
        this.folderType = folderType;
        this.folderId = folderId;
        this.folderName = folderName;
        this.fromFolderManager = fromFolderManager;
        this.forceRefresh = forceRefresh;
    }

    public int getFolderType() {
        return folderType;
    }

    public long getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public boolean isFromFolderManager() {
        return fromFolderManager;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    /** Sync state of the refresh; 0 means a sync refresh is still pending. */
    public int getState() {
        return 0;
    }
}
