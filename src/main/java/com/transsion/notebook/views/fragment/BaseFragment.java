package com.transsion.notebook.views.fragment;

import androidx.fragment.app.Fragment;

import com.transsion.widgetslib.widget.FootOperationBar;

/**
 * Shared minimal version until the notes part brings the full list base in: the calls the main
 * screen makes on its two tab pages.
 */
public abstract class BaseFragment extends Fragment {
    public boolean needsRefresh;
    private FootOperationBar footBar;
    private int pendingType;

    public void setFootBar(FootOperationBar footBar) {
        this.footBar = footBar;
    }

    public void setPendingType(int type) {
        pendingType = type;
    }

    /** No page mode (selection, search) exists here to leave. */
    public boolean exitCurrentMode() {
        return false;
    }

    public boolean tryExitMode() {
        return exitCurrentMode();
    }

    public void refreshLayout() {
    }

    public void onAttachHook() {
    }

    public void refocusSearchBox() {
    }

    public boolean v1() {
        return isAdded();
    }
}
