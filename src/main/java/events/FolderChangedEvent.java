package events;

import model.FolderBean;

/**
 * A folder was created or edited: operationType 0 for a new folder, 1 for an edit; editUuid
 * names the folder that was edited.
 */
public class FolderChangedEvent {
    private final FolderBean folderBean;
    private final int operationType;
    private final String editUuid;

    public FolderChangedEvent(FolderBean folderBean, int operationType, String editUuid) {
        this.folderBean = folderBean;
        this.operationType = operationType;
        this.editUuid = editUuid;
    }

    public FolderBean getFolderBean() {
        return folderBean;
    }

    public FolderBean getFolder() {
        return folderBean;
    }

    public int getOperationType() {
        return operationType;
    }

    /** Where the folder came from for the notes page: 0 is a folder just created. */
    public int getSource() {
        return operationType;
    }

    public String getEditUuid() {
        return editUuid;
    }
}
