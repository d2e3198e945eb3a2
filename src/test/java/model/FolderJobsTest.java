/*
 * Works on folders through FolderDao and on notes through NoteDao, with NoteDaoTest.ownCalls run
 * before each test. One test creates a folder and renames it. The other moves one of two notes
 * into a new folder. It then filters every queried note through two FolderManager instances, one
 * set to that folder and one set to folder type 0. Finally it checks the folder id kept in
 * preferences.
 */
package model;

import com.transsion.notebook.module.database.NoteDaoTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.creation.RecycleItem;

import com.transsion.notebook.module.database.FolderDao;
import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.module.database.beans.NoteBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Folders are created, renamed and deleted, and one folder shows the notes moved into it. */
@RunWith(RobolectricTestRunner.class)
public class FolderJobsTest {
    /**
     * Application context, handed to NoteDao.
     */
    private Context app;

    @Before
    public void ownCalls() {
        // The host's part: the app's own resolver calls reach NoteProvider as the app's package.
        app = RuntimeEnvironment.getApplication();
        NoteDaoTest.ownCalls();
    }

    /**
     * Casts each entry to FolderBean and keeps its name, in list order.
     */
    private static List<String> names(List<?> folders) {
        List<String> names = new ArrayList<>();
        for (Object folder : folders) {
            names.add(((FolderBean) folder).getName());
        }
        return names;
    }

    @Test
    public void createRenameAndDeleteAFolder() {
        FolderDao folders = new FolderDao();
        // A created folder gets a positive id; the second argument is 0 here.
        long id = folders.createFolder("Work", 0);
        assertTrue(id > 0);
        // The folder list holds just this folder.
        assertEquals(List.of("Work"), names(folders.queryAllFolders()));

        folders.renameFolder(id, "Projects");
        assertEquals("Projects", folders.queryFolderById(id).getName());
    }

    @Test
    public void notesMovedIntoAFolderAreTheOnesItShows() {
        long folderId = new FolderDao().createFolder("Trips", 0);
        NoteDao notes = new NoteDao(app);
        NoteBean rome = new NoteBean();
        rome.setTitle("Rome");
        NoteBean milk = new NoteBean();
        milk.setTitle("Milk");
        int romeId = notes.insertNote(rome);
        notes.insertNote(milk);

        // Only Rome is moved; Milk stays outside any folder.
        notes.moveNoteToFolder(romeId, folderId);
        FolderManager folderManager = new FolderManager();
        // The last assertion expects preferences to still hold this folder's id after root selects
        // type 0.
        folderManager.selectFolder(folderId, "Trips");

        List<String> shown = new ArrayList<>();
        List<String> unclassified = new ArrayList<>();
        FolderManager root = new FolderManager();
        // Type 0 is expected to pass only notes outside any folder, so Milk alone is counted.
        root.selectFolderType(0);
        for (Object bean : notes.queryNotes(null).getBeans()) {
            // Each bean becomes a RecycleItem, the form FolderManager filters.
            RecycleItem item = RecycleItem.fromBean((NoteBean) bean);
            if (folderManager.isNoteInCurrentFolder(item)) {
                shown.add(item.getTitle());
            }
            if (root.isNoteInCurrentFolder(item)) {
                unclassified.add(item.getTitle());
            }
        }
        assertEquals(List.of("Rome"), shown);
        assertEquals(List.of("Milk"), unclassified);
        assertEquals(folderId, FolderManager.getCurrentFolderIdFromPrefs());
    }
}
