package com.transsion.notebook.views.fragment;

import androidx.fragment.app.Fragment;

import com.transsion.widgetslib.widget.FootOperationBar;

/**
 * Shared minimal version until the notes part brings the notes list in: the Notes tab page and
 * the calls the main screen makes on it.
 */
public class NotesFragment extends Fragment {
    public boolean needsRefresh = false;
    private FootOperationBar footBar;
    private int createFromType;
    private int folderType;

    public void setFootBar(FootOperationBar footBar) {
        this.footBar = footBar;
    }

    public void dismissDeleteDialog() {
    }

    public void setCreateFromType(int type) {
        createFromType = type;
    }

    public boolean isDataLoaded() {
        return isAdded();
    }

    public void setPendingSelectId(int noteId, boolean open) {
    }

    public void setFolderType(int type) {
        folderType = type;
    }
}
