package com.transsion.notebook.widget;

import android.content.Context;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.transsion.notebook.presenter.NotePresenter;

import model.FolderBean;
import model.FolderManager;

/**
 * The folder switcher of
 * the note list. It keeps the list's folder title in step with the presenter's current folder and
 * sends the list back to the unclassified folder on request.
 */
public class FolderManagerView extends PopupWindow {
    private final NotePresenter presenter;
    private final TextView titleView;
    private FolderUpdateListener folderUpdateListener;

    public interface FolderUpdateListener {
        void onUpdate();

        void onClose();

        boolean isScreenExpand();

        void onPasswordCheck(boolean hasFile);
    }

    public FolderManagerView(Context context, NotePresenter presenter, TextView titleView) {
        super(context);
        this.presenter = presenter;
        this.titleView = titleView;
    }

    public void setOnFolderUpdateListener(FolderUpdateListener listener) {
        this.folderUpdateListener = listener;
    }

    /** Shows the current folder's name in the title. */
    public void refreshFolders() {
        titleView.setText(presenter.getNoteCache().getCurrentFolderDisplayName());
    }

    /** Makes the unclassified folder current, keeps that choice and tells the list. */
    public void resetToNormalFolder() {
        FolderManager folders = presenter.getNoteCache();
        folders.selectFolderType(0);
        folders.saveCurrentFolder();
        refreshFolders();
        if (folderUpdateListener != null) {
            folderUpdateListener.onUpdate();
        }
    }

    public void onFolderCreated(FolderBean folder) {
        refreshFolders();
    }

    public void onDestroy() {
        dismiss();
        folderUpdateListener = null;
    }
}
