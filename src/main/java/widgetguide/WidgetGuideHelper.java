package widgetguide;

import android.app.PendingIntent;
import android.content.Intent;

import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.appwidget.guide.WidgetGuideCallbackReceiver;

/**
 * Keys of the guide's pages, in page order, for tracking, and the callback that the launcher
 * sends once a widget is pinned.
 */
public final class WidgetGuideHelper {
    /** The note editor's pages: the 2x2 and the 4x2 one-note widgets. */
    public static final String[] NOTE_WIDGET_KEYS = {"OneNote22", "OneNote42"};
    /** The settings pages: to-dos, the two one-note widgets and the note list. */
    public static final String[] SETTINGS_WIDGET_KEYS = {"Todo", "OneNote22", "OneNote42", "NoteList"};

    private WidgetGuideHelper() {
    }

    /**
     * From the note editor the pinned widget is given the note being edited; elsewhere the pin is
     * only confirmed. Mutable, so the launcher can add the new widget's id.
     */
    public static PendingIntent createPinCallback(boolean isEditNote) {
        Intent intent = new Intent(NotePadApplication.getApplication(), WidgetGuideCallbackReceiver.class);
        intent.setAction(isEditNote ? "com.transsion.notebook.action.ACTION_SEND_NOTE_TO_WIDGET"
                : "com.transsion.notebook.action.ACTION_PIN_APP_WIDGET_SUCCESS");
        return PendingIntent.getBroadcast(NotePadApplication.getApplication(), isEditNote ? 1 : 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }
}
