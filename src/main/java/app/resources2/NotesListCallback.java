/*
 * Lets a caller receive a NotesList through its one method, onNotesList.
 */
package app.resources2;

import com.transsion.notebook.NotesList;

public interface NotesListCallback {

    void onNotesList(NotesList list);
}
