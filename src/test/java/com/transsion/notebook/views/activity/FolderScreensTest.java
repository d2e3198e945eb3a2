/*
 * Drives the folder screens under Robolectric. FolderManagerActivity is launched with a
 * FolderManager of folders in its intent, and picking a row must post one RefreshEvent on the
 * default EventBus and finish the screen. NewBuildFolderSheetDialogActivity creates and renames
 * folders, which FolderDao then reads back, and the manager's delete confirmation removes them.
 * The test instance subscribes to the bus only around the pick and collects events in a list. The
 * static tap helper is also used by the pane tests.
 */
package com.transsion.notebook.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AdaptiveDialog;
import app.resources2.ViewIds;

import com.transsion.notebook.module.database.FolderDao;
import com.transsion.notebook.module.database.NoteDaoTest;
import com.transsion.widgetslib.widget.editext.OSMaterialEditText;

import events.RefreshEvent;

import model.FolderBean;
import model.FolderManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The folder screens: a folder is created, renamed and deleted, and picking one switches the notes page to it. */
@RunWith(RobolectricTestRunner.class)
public class FolderScreensTest {
    /**
     * Filled by onRefresh while this instance is registered; JUnit builds a new instance for each
     * test, so each test starts with an empty list.
     */
    private final List<RefreshEvent> switches = new ArrayList<>();

    @Subscribe
    public void onRefresh(RefreshEvent event) {
        switches.add(event);
    }

    /**
     * Type 1 is what the pick test later expects back as the event's folder type.
     */
    static FolderBean folder(long id, String name) {
        FolderBean bean = new FolderBean();
        bean.setId(id);
        bean.setName(name);
        bean.setType(1);
        return bean;
    }

    @Test
    public void pickingAFolderSwitchesTheNotesPageToIt() {
        FolderManager folders = new FolderManager();
        List<FolderBean> list = new ArrayList<>();
        list.add(folder(11, "Work"));
        list.add(folder(12, "Trips"));
        folders.setFolderBeanList(list);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolderManagerActivity.class)
                .putExtra("key_folders_info", folders);
        FolderManagerActivity activity = Robolectric.buildActivity(FolderManagerActivity.class, intent).setup().get();
        // Registered after setup, so only events caused by the pick below are collected.
        EventBus.getDefault().register(this);

        RecyclerView rows = activity.findViewById(ViewIds.ryv_note_list);
        // Measuring and laying out the list in a 1000 by 2000 frame binds its view holders;
        // findViewHolderForAdapterPosition finds none in a list that has never been laid out.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // Work sits at adapter position 1 and Trips at 2, so the adapter puts one other row ahead
        // of the folders.
        View trips = rows.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Trips", ((TextView) trips.findViewById(ViewIds.tv_folder_name)).getText().toString());
        tap(trips.findViewById(ViewIds.rl_folder));
        // idle runs what the tap posted to the main looper before the event and the finish are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, switches.size());
        // The event echoes the picked bean: type 1 from folder(), id 12 and the name Trips.
        assertEquals(1, switches.get(0).getFolderType());
        assertEquals(12, switches.get(0).getFolderId());
        assertEquals("Trips", switches.get(0).getFolderName());
        assertTrue(activity.isFinishing());
        EventBus.getDefault().unregister(this);
    }

    /**
     * The folder screens drop a tap that comes within 200 ms of real time after the one before
     * (TouchUtils.isRapidClick), as a double tap; a test's taps come apart as a user's do.
     */
    public static void tap(View view) {
        try {
            // 250 ms is more than the 200 ms window, so each tap counts even right after another.
            Thread.sleep(250);
        } catch (InterruptedException e) {
            // An interrupt becomes an AssertionError, so the test fails instead of tapping early.
            throw new AssertionError(e);
        }
        view.performClick();
    }

    static void nameAndConfirm(Intent intent, String name) {
        NewBuildFolderSheetDialogActivity sheet =
                Robolectric.buildActivity(NewBuildFolderSheetDialogActivity.class, intent).setup().get();
        ((OSMaterialEditText) sheet.findViewById(ViewIds.edt_note_name)).getEditText().setText(name);
        tap(sheet.findViewById(ViewIds.btn_new_build));
        shadowOf(Looper.getMainLooper()).idle();
        // isFinishing is checked only after the looper has run what the confirm tap posted.
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void aFolderIsCreatedRenamedAndDeletedFromTheFolderScreens() {
        NoteDaoTest.ownCalls();
        FolderDao folders = new FolderDao();
        Intent create = new Intent(RuntimeEnvironment.getApplication(), NewBuildFolderSheetDialogActivity.class)
                .putExtra("key_folders_info", new FolderManager());
        nameAndConfirm(create, "Work");
        // get(0) takes the new folder as the only one the database holds at this point.
        FolderBean work = (FolderBean) folders.queryAllFolders().get(0);
        assertEquals("Work", work.getName());

        // is_edit_mode together with key_folder_bean opens the same sheet on the existing folder;
        // reading it back by work's id shows that same row was renamed.
        Intent rename = new Intent(RuntimeEnvironment.getApplication(), NewBuildFolderSheetDialogActivity.class)
                .putExtra("key_folders_info", new FolderManager())
                .putExtra("is_edit_mode", true)
                .putExtra("key_folder_bean", work);
        nameAndConfirm(rename, "Projects");
        assertEquals("Projects", folders.queryFolderById(work.getId()).getName());

        FolderManager info = new FolderManager();
        // The manager screen gets the folders now stored, so the bean it deletes is the renamed
        // one.
        info.setFolderBeanList(new ArrayList<>(folders.queryAllFolders()));
        Intent manager = new Intent(RuntimeEnvironment.getApplication(), FolderManagerActivity.class)
                .putExtra("key_folders_info", info);
        FolderManagerActivity activity = Robolectric.buildActivity(FolderManagerActivity.class, manager).setup().get();
        // onFolderDelete is called directly rather than through a row, then the positive button of
        // the dialog it showed is pressed.
        activity.onFolderDelete(info.getFolderBeanList().get(0));
        ((AdaptiveDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // None left means the delete removed the only folder.
        assertEquals(0, folders.queryAllFolders().size());
    }
}
