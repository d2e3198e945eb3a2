/*
 * Contract for a named, counted item list with a NoteListState listener.
 */
package player;

import model.NoteListState;

import java.util.List;

public interface ListProvider {
    String getName();
    int getCount();
    void setListener (NoteListState listener);
    void setItems(List list, int id);
    void clear ();
}
