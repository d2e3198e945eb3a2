/*
 * Runs the Notes tab end to end: notes go into the database through NoteDao, NotesList is started
 * with Robolectric, and the RecyclerView's laid-out rows are read back as text. start runs before
 * each test and fixes the guide flag and folder type 0 preferences, and open builds the activity
 * into screen, which later helpers pause, resume or rebuild. The helpers find rows by title, drive
 * select mode and its action bar, and go through the folder screen and the pattern pad as a user
 * does. After each step they call StartupWork.settle so background loads land before checks.
 * Assertions compare shown texts, database rows, scheduled alarms and the search index.
 */
package com.transsion.notebook.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appsearch.app.AppSearchSession;
import androidx.appsearch.localstorage.LocalStorage;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.creation.TodoItemBean;
import app.dialog.AdaptiveDialog;
import app.lock.EncryptManager;
import app.lock.PageManager;
import app.resources2.ColorRes;
import app.resources2.StringRes;
import app.resources2.ViewIds;

import com.transsion.notebook.NotesList;
import com.transsion.notebook.StartupWork;
import com.transsion.notebook.edit.NoteEditActivity;
import com.transsion.notebook.edit.NoteEditFragment;
import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.module.database.NoteDaoTest;
import com.transsion.notebook.module.database.beans.NoteBean;
import com.transsion.notebook.note.BaseNoteViewHolder;
import com.transsion.notebook.utils.PreferenceUtils;
import com.transsion.notebook.widget.ShowTodoView;
import com.transsion.notebook.module.encrypt.activity.LockScreensTest;
import com.transsion.notebook.module.encrypt.activity.WelleVexActivity;
import com.transsion.notebook.views.activity.FolderManagerActivity;
import com.transsion.notebook.views.activity.FolderScreensTest;
import com.transsion.widgetslib.widget.FootOperationBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The Notes tab as the app joins it: NotesList, NotesFragment, its adapter and NoteDao. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h2000dp")
public class NotesListTest {
    /**
     * 24*60*60 is computed as an int (86,400), and the long 1000L turns the product into
     * 86,400,000 ms. Thirty days, 2,592,000,000 ms, is beyond int range, so the long type is
     * needed where the trash test multiplies it.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private Context app;
    private NoteDao dao;
    /**
     * Set by open or by tests that build the list themselves; page, pickFolder and the
     * pause/resume steps all act on this controller.
     */
    private ActivityController<NotesList> screen;

    @Before
    public void start() {
        // The context from ownCalls is what the NoteDao below and the alarm and search helpers
        // use.
        app = NoteDaoTest.ownCalls();
        PreferenceUtils.putBoolean2("has_used_guide_page", true);
        // Folder type 0 is written before each start, so each test opens on the same folder
        // whatever an earlier test left.
        PreferenceUtils.putInt2("current_folder_type", 0);
        dao = new NoteDao(app);
    }

    private NotesFragment open() throws InterruptedException {
        // setup runs the activity through create, start and resume. settle then waits for the
        // list's first load before the fragment is looked up.
        screen = Robolectric.buildActivity(NotesList.class).setup();
        StartupWork.settle();
        return page();
    }

    private NotesFragment page() {
        // The first NotesFragment among the activity's fragments is returned. A screen without one
        // raises AssertionError instead of returning null.
        for (Fragment fragment : screen.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NotesFragment) {
                return (NotesFragment) fragment;
            }
        }
        throw new AssertionError("no Notes tab");
    }

    /** The texts the list shows, top to bottom (its rows in adapter order). */
    private static List<String> shown(NotesFragment page) {
        // Only rows the RecyclerView has laid out are read, which the tall qualifier on the class
        // keeps to every stored note here.
        RecyclerView list = page.requireView().findViewById(ViewIds.list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        // Child order inside the RecyclerView can differ from adapter order, so rows are sorted by
        // adapter position before their texts are gathered.
        rows.sort(Comparator.comparingInt(list::getChildAdapterPosition));
        List<String> texts = new ArrayList<>();
        for (View row : rows) {
            collect(row, texts);
        }
        return texts;
    }

    public static void collect(View view, List<String> texts) {
        // Only shown TextViews are taken, so labels hidden with GONE or INVISIBLE or inside a
        // hidden parent are left out; texts come in depth-first view order.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The row of the note titled so, as the adapter binds it (its tag holds the view holder). */
    static View row(NotesFragment page, String title) {
        // find returns the first TextView whose whole text equals the title. From there the loop
        // climbs parents until one is tagged with a BaseNoteViewHolder, which is the row's root
        // view. A title not shown gives null and fails on getTag.
        View view = find(page.requireView().findViewById(ViewIds.list), title);
        while (!(view.getTag() instanceof BaseNoteViewHolder)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        // contentEquals compares the whole text, so a title that is only part of a longer text
        // does not match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Long-presses the first note into select mode, taps the others, then taps the action the select bar shows. */
    public static void selectAndTap(NotesFragment page, int action, String... titles) throws InterruptedException {
        // The long press enters select mode with the first note selected; later titles are toggled
        // in by plain clicks, each followed by settle so the selection is current.
        row(page, titles[0]).performLongClick();
        StartupWork.settle();
        for (int i = 1; i < titles.length; i++) {
            row(page, titles[i]).performClick();
            StartupWork.settle();
        }
        // The action is looked up by id in the page's view, and asserting it is shown makes an
        // action the bar hides for this selection fail here rather than click silently.
        View button = page.requireView().findViewById(action);
        assertTrue(button.isShown());
        button.performClick();
        StartupWork.settle();
    }

    /** Deletes the notes titled so from the select bar and confirms the dialog. */
    public static void deleteFromSelectBar(NotesFragment page, String... titles) throws InterruptedException {
        selectAndTap(page, ViewIds.delete_note_item_icon, titles);
        ((AdaptiveDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartupWork.settle();
    }

    /** Switches the page to a folder type, as the folder screen does before the list resumes. */
    private void showFolder(NotesFragment page, int type) throws InterruptedException {
        // switchFolder alone does not show the new rows here; the pause and resume make the list
        // load again, as it does when the folder screen closes.
        page.switchFolder(type);
        screen.pause().resume();
        StartupWork.settle();
    }

    /**
     * Opens the folder screen from the list's folder title and taps a row of its header. The list
     * resumes unless the pick started another screen, whose intent is returned.
     */
    public static Intent pickFolder(ActivityController<NotesList> screen, NotesFragment page, int row) throws InterruptedException {
        // The folder title click starts FolderManagerActivity, and its intent is taken from the
        // list's shadow to build that screen.
        page.requireView().findViewById(ViewIds.cl_enter_folder).performClick();
        Intent intent = shadowOf(screen.get()).getNextStartedActivity();
        // The list is paused while the folder screen is in front, so a later resume reloads it.
        screen.pause();
        ActivityController<FolderManagerActivity> folders = Robolectric.buildActivity(FolderManagerActivity.class, intent).setup();
        RecyclerView rows = folders.get().findViewById(ViewIds.ryv_note_list);
        rows.measure(0, 0);
        // The folder screen's list needs a size before it binds a holder for position 0, the
        // header row that holds the folder entries.
        rows.layout(0, 0, 1000, 2000);
        FolderScreensTest.tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(row));
        // The folder screen is destroyed before the list is checked for a new start, as when it
        // closes after a pick.
        folders.pause().stop().destroy();
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        // With no further screen started, the list resumes and reloads the picked folder.
        // Otherwise it stays paused for the caller to pass on the result and resume it.
        if (next == null) {
            screen.resume();
            StartupWork.settle();
        }
        return next;
    }

    /** Picks Encrypted notes in the folder screen and draws the pattern on the unlock pad it opens. */
    private void openEncryptedNotes(NotesFragment page) throws InterruptedException {
        // The Encrypted notes row starts the pattern pad instead of returning straight to the
        // list, so its intent is never null here.
        Intent unlock = pickFolder(screen, page, ViewIds.rl_locked);
        WelleVexActivity pad = Robolectric.buildActivity(WelleVexActivity.class, unlock).setup().get();
        LockScreensTest.draw(pad, LockScreensTest.PATTERN);
        // The pad's result code goes back to the list against the same intent, as the system
        // returns an activity result, before the list resumes.
        shadowOf(screen.get()).receiveResult(unlock, shadowOf(pad).getResultCode(), null);
        screen.resume();
        StartupWork.settle();
    }

    private int store(String title, long time) {
        // Each stored note gets its title followed by " body" as its text, and the time passed to
        // insertNote.
        return dao.insertNote(NoteDaoTest.note(title, title + " body"), time);
    }

    private static List<String> only(List<String> texts, String... wanted) {
        List<String> kept = new ArrayList<>(texts);
        // retainAll keeps order and repeats of the shown texts and drops every other text, so
        // checks ignore the sample note and the other labels of each row.
        kept.retainAll(Arrays.asList(wanted));
        return kept;
    }

    @Test
    public void theSampleNoteIsStoredOnceOnTheFirstLoad() throws Exception {
        String title = app.getString(StringRes.note_guide_title);
        // Each open builds a fresh activity on the same database, so a second load that stored the
        // sample note again would count it twice.
        assertEquals(1, Collections.frequency(shown(open()), title));
        assertEquals(1, Collections.frequency(shown(open()), title));
        // The guide_note column marks the sample note, and exactly one stored row must carry it.
        assertEquals(1, dao.queryNoteIds("guide_note = 1").size());
    }

    /** Notes stored through NoteDao after the first start (which stores the sample note) show pinned first, then the newest. */
    @Test
    public void storedNotesShowPinnedFirstThenTheNewest() throws Exception {
        // The first open stores the sample note, so the notes added after it are compared with the
        // sample already present.
        open();
        long now = System.currentTimeMillis();
        NoteBean pinned = NoteDaoTest.note("Pinned", "kept on top");
        pinned.setIsTop(1);
        // Pinned is the oldest of the three by both its time and top time, so only its pin can put
        // it first.
        pinned.setTopTime(now - 3000);
        dao.insertNote(pinned, now - 3000);
        store("Older", now - 2000);
        store("Newer", now - 1000);

        // A new open reads the stored notes again, and the expected order is Pinned, then the
        // newer of the unpinned notes first.
        assertEquals(Arrays.asList("Pinned", "Newer", "Older"),
                only(shown(open()), "Pinned", "Newer", "Older"));
    }

    @Test
    public void pinAndUnpinFromSelectMode() throws Exception {
        long now = System.currentTimeMillis();
        // First is stored 1 s before Second, so without a pin it sits below Second.
        int first = store("First", now - 2000);
        store("Second", now - 1000);
        NotesFragment page = open();

        selectAndTap(page, ViewIds.top_note_item_icon, "First");
        // Pinning writes isTop 1 to the database as well as moving the row above Second.
        assertEquals(1, dao.getNoteById(first).getIsTop());
        assertEquals(Arrays.asList("First", "Second"), only(shown(page), "First", "Second"));

        // Select mode is left before the second pass, so the long press starts a new selection.
        page.exitCurrentMode();
        StartupWork.settle();
        // The same action on a pinned note unpins it, and First drops back below the newer Second.
        selectAndTap(page, ViewIds.top_note_item_icon, "First");
        assertEquals(0, dao.getNoteById(first).getIsTop());
        assertEquals(Arrays.asList("Second", "First"), only(shown(page), "First", "Second"));
    }

    @Test
    public void selectedNotesGoToRecentlyDeletedAndComeBack() throws Exception {
        long now = System.currentTimeMillis();
        store("Keep", now - 3000);
        int drop = store("Drop", now - 2000);
        int also = store("Also", now - 1000);
        NotesFragment page = open();

        // Deleting from the list sends the notes to trash: status becomes 1, select mode ends and
        // the rows leave the list.
        deleteFromSelectBar(page, "Drop", "Also");
        assertFalse(page.isInMode());
        assertEquals(Collections.singletonList("Keep"), only(shown(page), "Keep", "Drop", "Also"));
        assertEquals(1, dao.getNoteById(drop).getStatus());

        pickFolder(screen, page, ViewIds.view_recently_deleted);
        // Recently deleted shows the newest first: Also (1 s before now) above Drop (2 s before
        // now).
        assertEquals(Arrays.asList("Also", "Drop"), only(shown(page), "Keep", "Drop", "Also"));

        // Recover writes status 0 back and removes the row from the trash view.
        selectAndTap(page, ViewIds.recover_note_item_icon, "Drop");
        assertEquals(0, dao.getNoteById(drop).getStatus());
        assertEquals(Collections.singletonList("Also"), only(shown(page), "Keep", "Drop", "Also"));

        page.exitCurrentMode();
        StartupWork.settle();
        // A delete inside Recently deleted removes the row from the database. getNoteById then
        // returns a bean with id -1 rather than null.
        deleteFromSelectBar(page, "Also");
        assertEquals(-1, dao.getNoteById(also).getId());
        assertEquals(Collections.emptyList(), only(shown(page), "Keep", "Drop", "Also"));
    }

    /** The delete alarms (TODO_DELETE) set for the note with this id. */
    private int deleteAlarms(int id) {
        int count = 0;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if ("TODO_DELETE".equals(intent.getAction()) && intent.getIntExtra("edit_note_id", -1) == id) {
                count++;
            }
        }
        return count;
    }

    /** Trashing a note sets its 30-day delete alarm; restoring it cancels that alarm, so the note stays. */
    @Test
    public void aRestoredNoteLeavesNoDeleteAlarm() throws Exception {
        int drop = store("Drop", System.currentTimeMillis());
        NotesFragment page = open();

        deleteFromSelectBar(page, "Drop");
        // Trashing the note must set exactly one such alarm.
        assertEquals(1, deleteAlarms(drop));

        pickFolder(screen, page, ViewIds.view_recently_deleted);
        selectAndTap(page, ViewIds.recover_note_item_icon, "Drop");
        assertEquals(0, dao.getNoteById(drop).getStatus());
        // Restoring cancels it, so no delete alarm stays for the note.
        assertEquals(0, deleteAlarms(drop));
    }

    /** The note search index as the app's search session holds it: namespace/id of each note. */
    @SuppressWarnings("unchecked")
    private Set<String> indexed() throws Exception {
        // A session on the LocalStorage database named notes_app is opened, and get blocks until
        // it is ready.
        AppSearchSession session = LocalStorage.createSearchSessionAsync(
                new LocalStorage.SearchContext.Builder(app, "notes_app").build()).get();
        // The documents field declared on AppSearchSession is read through reflection, and its
        // keys are copied into a new set so later index changes do not alter the result.
        Field documents = AppSearchSession.class.getDeclaredField("documents");
        documents.setAccessible(true);
        return new HashSet<>(((Map<String, ?>) documents.get(session)).keySet());
    }

    /** The list syncs the search index as it resumes; a note deleted from it leaves the index. */
    @Test
    public void aDeletedNoteLeavesTheSearchIndex() throws Exception {
        int keep = store("Keep", System.currentTimeMillis() - 2000);
        int drop = store("Drop", System.currentTimeMillis() - 1000);
        NotesFragment page = open();
        // Index keys have the form "notes/" followed by the note id, and both notes are indexed
        // after the first start.
        assertTrue(indexed().containsAll(Arrays.asList("notes/" + keep, "notes/" + drop)));

        deleteFromSelectBar(page, "Drop");
        // The pause and resume make the list sync the index again, after which only the kept
        // note's key remains.
        screen.pause().resume();
        StartupWork.settle();
        assertTrue(indexed().contains("notes/" + keep));
        assertFalse(indexed().contains("notes/" + drop));
    }

    /** The note-list widget's link opens the list on all notes, read again, where it last showed Recently deleted. */
    @Test
    public void theWidgetsLinkSwitchesRecentlyDeletedToAllNotes() throws Exception {
        store("Kept", System.currentTimeMillis());
        // Folder type 3 is the Recently deleted view that the trash test opens, so the list would
        // start there without the link.
        PreferenceUtils.putInt2("current_folder_type", 3);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("note://com.transsion.notebook/home?type=note"), app, NotesList.class)
                .putExtra("is_from_desk_note_widget", true);
        // The link switches the folder 100 ms on, and only once the list's first load has landed.
        // Robolectric's frames move the clock on at once; held, they let that load take its real time.
        ShadowChoreographer.setPaused(true);
        screen = Robolectric.buildActivity(NotesList.class, link).setup();
        // Up to 100 frames of 16 ms, 1.6 s in all, are given for the tab fragment to attach.
        for (int i = 0; i < 100 && screen.get().getSupportFragmentManager().getFragments().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // Up to 20 rounds of settle plus one frame are then given for the first load to report its
        // data as loaded.
        for (int i = 0; i < 20 && !page().isDataLoaded(); i++) {
            StartupWork.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // So does the reload that storing the sample note on the app's first query brings.
        StartupWork.settle();
        // The frames are released afterwards, and a second of looper time lets the link's delayed
        // folder switch and its reload run.
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StartupWork.settle();
        // Only all notes show Kept, so it being listed proves the switch away from Recently
        // deleted happened.
        assertEquals(Collections.singletonList("Kept"), only(shown(page()), "Kept"));
    }

    /** The to-do widget's link opens the list on its To-do tab, which the tab bar then tells as selected. */
    @Test
    public void theTodoLinkSelectsTheTodoTab() throws Exception {
        // The kept tab starts on Notes, so a selected To-do tab can only come from the link.
        PreferenceUtils.putInt2("current_tab", 0);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("note://com.transsion.notebook/home?type=todo"), app, NotesList.class);
        try {
            screen = Robolectric.buildActivity(NotesList.class, link).setup();
            StartupWork.settle();
            FootOperationBar tabs = screen.get().findViewById(ViewIds.foot_action_bar);
            // The tab bar reports selection in the item's content description: the tab label, a
            // comma, and the selected label.
            assertEquals(app.getString(StringRes.todo_tab) + "," + app.getString(StringRes.selected),
                    tabs.getItemView(1).getContentDescription());
        } finally {
            // The app keeps the tab last shown; the other cases open on Notes.
            PreferenceUtils.putInt2("current_tab", 0);
        }
    }

    @Test
    public void aToDoCardBoundAgainWithFewerRowsShowsOnlyThose() throws Exception {
        // The card is built in the context of a started list.
        ShowTodoView card = new ShowTodoView(open().requireContext());
        List<TodoItemBean> todos = Arrays.asList(new TodoItemBean("A", false), new TodoItemBean("B", false),
                new TodoItemBean("C", false), new TodoItemBean("D", false), new TodoItemBean("E", false));
        // Five items are bound twice, first with a limit of 4 and then 2, so rows shown by the
        // first bind must be hidden by the second.
        card.bindTodos(todos, -1, ColorRes.big_list_card_todo_default, null, 4, false);
        card.bindTodos(todos, -1, ColorRes.big_list_card_todo_default, null, 2, false);
        int visible = 0;
        for (int i = 0; i < card.getChildCount(); i++) {
            // Children are counted as visible only when their visibility is VISIBLE, so both GONE
            // and INVISIBLE rows count as hidden.
            visible += card.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(2, visible);
    }

    @Test
    public void trashOlderThanThirtyDaysIsPurged() throws Exception {
        long now = System.currentTimeMillis();
        int old = store("Old", now);
        int recent = store("Recent", now);
        ContentValues trashed = new ContentValues();
        trashed.put("status", 1);
        // Old is set one minute past the 30-day limit and Recent one minute short of it. Both get
        // status 1, so both are in trash.
        trashed.put("modify_date", now - 30 * DAY - 60_000);
        dao.batchUpdateNotes(Collections.singletonList(old), trashed);
        trashed.put("modify_date", now - 30 * DAY + 60_000);
        dao.batchUpdateNotes(Collections.singletonList(recent), trashed);

        // The purge runs before the list opens, so the trash view shows the state after the purge.
        dao.purgeExpiredTrash();
        NotesFragment page = open();
        showFolder(page, 3);
        assertEquals(Collections.singletonList("Recent"), only(shown(page), "Old", "Recent"));
        // Purging removes the row itself, which getNoteById reports with id -1.
        assertEquals(-1, dao.getNoteById(old).getId());
    }

    @Test
    public void aNoteLockedFromSelectModeOpensFromEncryptedNotesAfterThePattern() throws Exception {
        // The pattern is saved and then loaded, so the lock action and the pad both check against
        // it.
        EncryptManager.getInstance().savePassword(LockScreensTest.patternString(LockScreensTest.PATTERN));
        EncryptManager.getInstance().loadPassword();
        int diary = store("Diary", System.currentTimeMillis());
        NotesFragment page = open();
        selectAndTap(page, ViewIds.lock_note_item_icon, "Diary");
        StartupWork.settle();
        // Lock sets encryptState 1 in the database, and the note's row leaves the normal list.
        assertEquals(1, dao.getNoteById(diary).getEncryptState());
        assertEquals(Collections.emptyList(), only(shown(page), "Diary"));

        openEncryptedNotes(page);
        // After the pattern, the Encrypted notes view lists the locked note.
        assertEquals(Collections.singletonList("Diary"), only(shown(page), "Diary"));

        row(page, "Diary").performClick();
        Intent edit = shadowOf(screen.get()).getNextStartedActivity();
        // Tapping the row starts the editor with the note's id.
        assertEquals(diary, edit.getIntExtra("edit_note_id", -1));
        NoteEditActivity editor = Robolectric.buildActivity(NoteEditActivity.class, edit).setup().get();
        StartupWork.settle();
        // The editor built from that intent shows the locked note's title, so the note opens in
        // full.
        assertEquals("Diary", ((NoteEditFragment) editor.getCurrentFragment()).getTitleView().getText().toString());

        // In Encrypted notes the select bar offers Unlock.
        selectAndTap(page, ViewIds.unlock_note_item_icon, "Diary");
        // Unlock writes encryptState 0 back to the database.
        assertEquals(0, dao.getNoteById(diary).getEncryptState());
    }

    @Test
    public void encryptedNotesLeftOpenAskForThePatternAgainWhenTheKilledAppIsRestored() throws Exception {
        EncryptManager.getInstance().savePassword(LockScreensTest.patternString(LockScreensTest.PATTERN));
        EncryptManager.getInstance().loadPassword();
        NoteBean diary = NoteDaoTest.note("Diary", "Diary body");
        // The note is stored already encrypted, so it shows only in Encrypted notes.
        diary.setEncryptState(1);
        dao.insertNote(diary, System.currentTimeMillis());
        NotesFragment page = open();
        openEncryptedNotes(page);
        assertEquals(Collections.singletonList("Diary"), only(shown(page), "Diary"));

        // The system kills the app in the background; the restarted app reads its lock anew.
        Bundle saved = new Bundle();
        // Saving state and then destroying the activity stands for the system killing the app in
        // the background, with the bundle kept for the restart.
        screen.pause().saveInstanceState(saved).stop().destroy();
        // Loading the password again stands for the restarted app reading its lock.
        EncryptManager.getInstance().loadPassword();
        // setup with the saved bundle restores the list as the system would after the kill.
        screen = Robolectric.buildActivity(NotesList.class).setup(saved);
        StartupWork.settle();
        // The restored list holds the page as locked and starts the pattern pad again. Its intent
        // is compared through a null check, so a missing start fails the assertion instead of
        // throwing.
        assertTrue(PageManager.getInstance().isLocked());
        Intent check = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(WelleVexActivity.class.getName(), check == null ? null : check.getComponent().getClassName());
        // isLockCheck must be present and true, since its default here is false.
        assertTrue(check.getBooleanExtra("isLockCheck", false));
        // Leaving the pattern unverified returns to the normal notes, without the encrypted ones.
        shadowOf(screen.get()).receiveResult(check, Activity.RESULT_CANCELED, null);
        screen.resume();
        StartupWork.settle();
        assertEquals(Collections.emptyList(), only(shown(page()), "Diary"));
    }
}
