/*
 * Supplies the shared note widget factory with its hios2 list-item and empty layouts and a content
 * file key ending in _1.
 */
package onenote.widget;

import android.content.Context;
import android.content.Intent;

public class OneNoteHios2Factory extends OneNoteRemoteViewsFactory {
    public OneNoteHios2Factory(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    protected int getItemLayoutId() {
        return app.resources2.LayoutIds.appwidget_onenote_listitem_hios2_2;
    }

    @Override
    protected int getEmptyLayoutId() {
        return app.resources2.LayoutIds.appwidget_onenote_empty_hios2_2;
    }

    @Override
    protected String getContentFileKey(int noteId) {
        // For noteId 7 this gives appwidget_onenote_content_file7_1, the key the base class also
        // builds for picture type 1.
        return "appwidget_onenote_content_file" + noteId + "_1";
    }

}
