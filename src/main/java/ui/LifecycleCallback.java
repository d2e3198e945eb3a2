package ui;

import com.transsion.notebook.module.database.beans.NoteBean;

import java.io.File;

import model.NoteEvent;

/** The note editor as its presenter sees it: what the presenter reads from it and tells it. */
public interface LifecycleCallback {
    /** The note being edited; update true takes the editor's latest text into it first. */
    NoteBean getCurrentNote(boolean update);

    boolean isEditable();

    void setTitle(String title);

    void setStatus(int storagePlace);

    void refreshView();

    void exitSuperSaving();

    void onKeyboardStateChanged();

    void onStylusStateChanged();

    void onPlayStarted();

    void updateRecordWidget(boolean recording, File recordFile);

    void showNotes(NoteEvent event);
}
