package contract;

import android.content.Context;

/**
 * What the to-do page asks of its presenter: bind to a context, load a to-do group, delete the
 * selected to-dos, and let go when the page closes.
 */
public interface Presenter {
    void attach(Context context);

    void loadTodoGroup(String query, boolean isFolder);

    void startDeleteTask();

    void onDestroy();
}
