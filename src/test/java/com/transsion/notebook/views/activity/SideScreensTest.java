/*
 * Drives four screens from the entry points their callers use: the settings activity, the language
 * sheet, the link trampoline RemoteActivity with the NotesList it starts, and the all-files
 * permission dialog. Each test builds its activity with the intent a caller would send, clicks
 * views found by id or by text, and then checks what the screen left behind. That can be a
 * preference value, the next intent the shadow activity recorded, or the result code and extras
 * set before finishing. Looper idling between a click and its check lets posted work run first,
 * and follow chains the trampoline into the list it forwards the link to.
 */
package com.transsion.notebook.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.resources2.ViewIds;

import com.transsion.notebook.NotesList;
import com.transsion.notebook.StartupWork;
import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.module.database.NoteDaoTest;
import com.transsion.notebook.appwidget.guide.WidgetGuideBottomSheetDialog;
import com.transsion.notebook.utils.PreferenceUtils;
import com.transsion.widgetslib.widget.SearchBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;

/** The settings screen, the language sheet and the link trampoline, as their callers start them. */
@RunWith(RobolectricTestRunner.class)
public class SideScreensTest {
    /**
     * Runs every task queued on the main looper at the current clock time, so work that a click
     * posts is done before the next assertion reads its effect.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsTurnTheShareWatermarkOffAndOpenTheWidgetSheet() {
        // The settings screen is started with both extras set to false, as this intent carries
        // them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteSettingActivity.class)
                .putExtra("register_mask_view", false).putExtra("IS_LOCK_FOLDER", false);
        NoteSettingActivity activity = Robolectric.buildActivity(NoteSettingActivity.class, intent).setup().get();
        // isActive is a static flag, read right after setup, so creating the screen must already
        // have set it.
        assertTrue(NoteSettingActivity.isActive);

        activity.findViewById(ViewIds.share_mark_setting).performClick();
        idle();
        // The getter's default is true, so this check fails both when the click wrote true and
        // when it wrote nothing.
        assertFalse(PreferenceUtils.getBoolean2("note_mark_key", true));

        activity.findViewById(ViewIds.list_item_appwidget).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees a later start
        // only once.
        Intent sheet = shadowOf(activity).getNextStartedActivity();
        assertEquals(WidgetGuideBottomSheetDialog.class.getName(), sheet.getComponent().getClassName());
        // With a default of true, the extra must be present and false for this to pass.
        assertFalse(sheet.getBooleanExtra("is_edit_note", true));
    }

    @Test
    public void theLanguageSheetListsAllLanguagesFiltersThemAndReturnsThePick() {
        // The sheet gets "fr" as its preselected language code before setup.
        SetLanguageSheetDialogActivity activity = Robolectric.buildActivity(SetLanguageSheetDialogActivity.class,
                new Intent().putExtra("key_default_selected_language", "fr")).setup().get();
        RecyclerView list = activity.findViewById(ViewIds.ry_language);
        // With no search text, the adapter holds 74 rows.
        assertEquals(74, list.getAdapter().getItemCount());

        ((SearchBar) activity.findViewById(ViewIds.search_view)).getEditText().setText("Deutsch");
        // Measuring and laying out give the RecyclerView a size, so it binds view holders. Without
        // them, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The text set on the search bar's edit field filters the adapter down to a single row.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Deutsch", ((TextView) row.findViewById(ViewIds.tv_language_name)).getText().toString());

        row.findViewById(ViewIds.cl_language).performClick();
        // The clock is moved on 300 ms rather than just idled, so that work the click posts with a
        // delay of up to 300 ms also runs before the finish is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries the language code of the picked row, so Deutsch comes back as "de".
        assertEquals("de", shadowOf(activity).getResultIntent().getStringExtra("operate_type_set_language_code"));
    }

    /** Starts RemoteActivity with a link as another app does, and the note list that it hands the link on to. */
    private static NotesList follow(String link) throws InterruptedException {
        // An ACTION_VIEW intent with the link as data is what another app sends. RemoteActivity is
        // built from it and run through setup.
        RemoteActivity remote = Robolectric.buildActivity(RemoteActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // The trampoline must start NotesList and finish itself during setup; both are checked
        // before the list is built.
        Intent list = shadowOf(remote).getNextStartedActivity();
        assertEquals(NotesList.class.getName(), list.getComponent().getClassName());
        assertTrue(remote.isFinishing());
        // The list is built from the exact forwarded intent, so it sees whatever the trampoline
        // copied from the link.
        NotesList main = Robolectric.buildActivity(NotesList.class, list).setup().get();
        // A second of looper time lets delayed startup tasks run, and settle then waits for the
        // background work they started.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        StartupWork.settle();
        return main;
    }

    @Test
    public void linksStartedFromAnotherAppOpenTheTodoTabAndANote() throws InterruptedException {
        android.content.Context app = NoteDaoTest.ownCalls();
        PreferenceUtils.putBoolean2("has_used_guide_page", true);
        // insertNote returns the new row's id, which goes into the second link's noteId parameter.
        int id = new NoteDao(app).insertNote(NoteDaoTest.note("Linked", "from a link"), System.currentTimeMillis());

        NotesList todo = follow("note://com.transsion.notebook/home?type=todo");
        assertEquals(1, ((ViewPager2) todo.findViewById(ViewIds.tab_vp)).getCurrentItem());

        // type=note with a noteId makes the list go on to start the editor for that note.
        NotesList note = follow("note://com.transsion.notebook/home?type=note&noteId=" + id);
        Intent editor = shadowOf(note).getNextStartedActivity();
        // The default of -1 makes a missing extra fail the comparison with the real id.
        assertEquals(id, editor.getIntExtra("edit_note_id", -1));
    }

    @Test
    public void theAllFilesGuideStaysOnlyForItsCallersAndLeadsToTheSystemPage() {
        // the device has shared storage, and the app has no all-files access to it yet
        ShadowEnvironment.addExternalDir("sdcard");
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Setting MODE_IGNORED for this app's uid and package makes the manage-external-storage
        // app op read as not granted.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        // Started without a "from" extra, the dialog finishes during setup.
        assertTrue(Robolectric.buildActivity(AllFilePermissionDialog.class, new Intent()).setup().get().isFinishing());
        // Started with "from" set to "recorder", the dialog stays open.
        AllFilePermissionDialog dialog = Robolectric.buildActivity(AllFilePermissionDialog.class,
                new Intent().putExtra("from", "recorder")).setup().get();
        assertFalse(dialog.isFinishing());

        ArrayList<View> buttons = new ArrayList<>();
        // The button is found by its visible text "Settings"; get(0) takes the first view that
        // matches.
        dialog.getWindow().getDecorView().findViewsWithText(buttons, "Settings", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        Intent page = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, page.getAction());
        // The settings intent names this app's package as data, so the system page opens on this
        // app's entry.
        assertEquals("package:com.transsion.notebook", page.getDataString());
        // The dialog finishes once it has started the system page.
        assertTrue(dialog.isFinishing());
    }
}
