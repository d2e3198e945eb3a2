package editdata;

import app.creation.EditAction2;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The note editor's edit history, as NoteEditControlViewModel drives it: actions added with
 * addAction can be undone, undone ones redone; a new action clears what could be redone. The edit
 * flag tells the state the editor is in (1 editing, 3 reset); the listener hears of each change.
 */
public class EditDataControl {

    /** Told when the history changes. */
    public interface Listener {
        void onHistoryChanged(int undoCount, int redoCount);
    }

    private final Deque<EditAction2> done = new ArrayDeque<>();
    private final Deque<EditAction2> undone = new ArrayDeque<>();
    private Listener listener;
    private int editFlag;

    public int undoCount() {
        return done.size();
    }

    public int redoCount() {
        return undone.size();
    }

    /** Records an action; redo is lost unless keepRedo. */
    public void addAction(EditAction2 action, boolean keepRedo) {
        done.push(action);
        if (!keepRedo) {
            undone.clear();
        }
        notifyListener();
    }

    /** Takes back the newest action and returns it, or null when there is none. */
    public EditAction2 undo() {
        EditAction2 action = done.poll();
        if (action != null) {
            undone.push(action);
            notifyListener();
        }
        return action;
    }

    /** Does again the newest undone action and returns it, or null when there is none. */
    public EditAction2 redo() {
        EditAction2 action = undone.poll();
        if (action != null) {
            done.push(action);
            notifyListener();
        }
        return action;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setEditFlag(int editFlag) {
        this.editFlag = editFlag;
    }

    public int getEditFlag() {
        return editFlag;
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onHistoryChanged(done.size(), undone.size());
        }
    }
}
