package com.transsion.notebook.views.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.transsion.widgetslib.widget.FootOperationBar;

/**
 * Shared minimal version until the to-do part brings the to-do list in: the To-do tab page and
 * the calls the main screen makes on it.
 */
public class TodoFragment extends Fragment {
    private FootOperationBar footBar;
    private int fromType;

    public void setFootBar(FootOperationBar footBar) {
        this.footBar = footBar;
    }

    public void startEditActivity(int todoId, boolean fromWidget) {
    }

    public void cancelMaskView() {
    }

    public void setFromType(int type) {
        fromType = type;
    }

    public void dismissEditPopup() {
    }

    public void applyArguments(Bundle arguments) {
        setArguments(arguments);
    }

    public void collapseToolbarMenu() {
    }
}
