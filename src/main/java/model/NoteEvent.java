/*
 * Carries a snapshot of note-list data: the note beans, pending and selected beans, locked,
 * folder, trash and total counts, and an open map of extras. Lists and map are raw types, so
 * element types are not checked at compile time.
 */
package model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoteEvent {
    private List beans;

    /**
     * Starts as an empty list, while beans and selectedBeans stay null until set; the setter can
     * still replace it with null.
     */
    private List pendingBeans = new ArrayList<>();

    private List selectedBeans;

    int lockedCount = 0;
    int folderCount = 0;
    int trashCount = 0;

    int totalCount = 0;
    Map extras;

    public int getLockedCount() {
        return lockedCount;
    }

    public void setLockedCount(int lockedCount) {
        this.lockedCount = lockedCount;
    }

    public List getBeans() {
        return beans;
    }

    public List getPendingBeans() {
        return pendingBeans;
    }

    public List getSelectedBeans() {
        return selectedBeans;
    }

    public int getFolderCount() {
        return folderCount;
    }

    public Map getExtras() {
        // Created on first access so callers can put entries without a null check; setExtras can
        // replace or null it again.
        if (null == extras) {
            extras = new HashMap();
        }
        return extras;
    }

    public int getTrashCount() {
        return trashCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setBeans(List beans) {
        this.beans = beans;
    }

    public void setPendingBeans(List pendingBeans) {
        this.pendingBeans = pendingBeans;
    }

    public void setSelectedBeans(List selectedBeans) {
        this.selectedBeans = selectedBeans;
    }

    public void setFolderCount(int folderCount) {
        this.folderCount = folderCount;
    }

    public void setExtras(Map extras) {
        this.extras = extras;
    }

    public void setTrashCount(int trashCount) {
        this.trashCount = trashCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        // Prints only beans; counts and other lists are omitted.
        return "NoteEvent{" +
                "beans=" + beans +
                '}';
    }
}
