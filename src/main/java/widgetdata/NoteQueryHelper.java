package widgetdata;

import android.content.Context;

import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.module.database.beans.NoteBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the notes that the note-list widget shows: the main list's order, without deleted
 * (status 1) or locked notes.
 */
public final class NoteQueryHelper {

    private NoteQueryHelper() {
    }

    public static List<NoteBean> queryNoteList(Context context) {
        List<NoteBean> notes = new ArrayList<>();
        List<?> beans = new NoteDao(context).queryNotes(null).getBeans();
        if (beans == null) {
            return notes;
        }
        for (Object bean : beans) {
            NoteBean note = (NoteBean) bean;
            if (note.getStatus() != 1 && !note.isEncrypted()) {
                notes.add(note);
            }
        }
        return notes;
    }
}
