/*
 * Keeps the Context given to its constructor, plus an initially empty raw-typed item list and an
 * enabled flag that starts true.
 */
package app.res;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ItemHolder {
    private final Context context;
    private final List items = new ArrayList<>();
    private boolean enabled = true;

    public ItemHolder(Context context) {
        this.context = context;
    }

}
