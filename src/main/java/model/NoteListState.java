/*
 * Holds a note list's display state: whether selection mode and editing are on, how many items are
 * selected, and the shown and pending bean lists.
 */
package model;

import java.util.ArrayList;
import java.util.List;

public class NoteListState {
    private boolean selectionMode;
    private boolean editable;
    private int selectedCount;
    /**
     * Both lists start empty rather than null; the setters store the given reference, which may be
     * null.
     */
    private List beans = new ArrayList<>();
    private List pendingBeans = new ArrayList<>();

    public List getBeans() {
        return beans;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public List getPendingBeans() {
        return pendingBeans;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void setBeans(List beans) {
        this.beans = beans;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setPendingBeans(List pendingBeans) {
        this.pendingBeans = pendingBeans;
    }
}
