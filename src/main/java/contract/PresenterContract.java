package contract;

import android.content.Context;

/**
 * What a list screen asks of its presenter: attach to a context, load the notes matching a title
 * (optionally hiding locked ones), reload, and release on destroy.
 */
public interface PresenterContract {
    void attach(Context context);

    void loadData(String title, boolean hideLocked);

    void reload();

    void onDestroy();
}
