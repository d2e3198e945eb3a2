/*
 * Checks a full round trip. Two notes, one of them with a picture, plus a to-do and a folder go up
 * in the first sync. The app's data is then cleared and a second sync brings them all back.
 * Opening the note list starts each sync, and CloudDevice.runUntil drives the looper and the clock
 * until the server or the screen shows the expected state. Clearing the data of the same
 * Application stands for another device of the account, because the server keeps the account's
 * records across both launches.
 */
package com.transsion.notebook.module.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.google.gson.JsonObject;
import com.transsion.cloudserver.CloudServerStandIn;
import com.transsion.notebook.NotesList;
import com.transsion.notebook.beans.note.NoteContentEntry;
import com.transsion.notebook.beans.note.PicEntry;
import com.transsion.notebook.module.database.FolderDao;
import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.module.database.NoteDaoTest;
import com.transsion.notebook.module.database.TodoDao;
import com.transsion.notebook.module.database.beans.NoteBean;
import com.transsion.notebook.module.database.beans.SyncEntry;

import app.creation.TodoItemBean;
import model.FolderBean;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.cloudapi.CloudApiServer;

/** Cloud sync with the account signed in and sync on, started as the note list starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CloudDevice.CloudServerFeature.class)
public class CloudSyncTest {

    @Test
    public void notesATodoAndAFolderGoUpAndComeDownOnAFreshDevice() throws Exception {
        try (CloudApiServer server = CloudApiServer.start(0)) {
            Application app = CloudDevice.start(server);
            // The picture is under the app's external files, which clearAppData empties, so its
            // coming back shows that it came down from the server.
            File picture = new File(app.getExternalFilesDir("Picture"), "beach.png");
            byte[] bytes = "a picture of the beach".getBytes();
            Files.write(picture.toPath(), bytes);
            NoteBean beach = NoteDaoTest.note("Beach", "sand and sea");
            NoteContentEntry content = beach.getContentEntry();
            // A PicEntry that points at the file gives the note an attachment, which goes up as
            // its own record in the file scene.
            content.getContentList().add(new PicEntry(picture.getPath(), null));
            beach.setContentFromEntry(content);
            NoteDao notes = new NoteDao(app);
            notes.insertNote(beach, 1000L);
            notes.insertNote(NoteDaoTest.note("Shopping", "milk"), 2000L);
            TodoItemBean todo = new TodoItemBean();
            todo.setTodoContent("Call Anna");
            todo.setViewType(1);
            todo.setCreateTime(3000L);
            new TodoDao(app).insertTodo(todo);
            new FolderDao().createFolder("Trips", 0);

            ActivityController<NotesList> list = CloudDevice.openNoteList(app);
            // Four entries: the two notes, the to-do and the folder.
            CloudDevice.runUntil("the notes, the to-do and the folder reach the server",
                    () -> CloudDevice.entries(server).size() == 4 && CloudDevice.inStep(server));
            // Sorted data categories give 0, 0, 1, 3: the two notes share one category, and the
            // to-do and the folder each have their own.
            assertEquals(List.of(0, 0, 1, 3), CloudDevice.entries(server).stream()
                    .map(SyncEntry::getDataCategory).sorted().collect(Collectors.toList()));
            List<JsonObject> files = server.records(CloudServerStandIn.USER_ID, CloudApiServer.FILE_SCENE);
            assertEquals(1, files.size());
            // The stored file is fetched by its record's id and must hold exactly the bytes
            // written above.
            assertArrayEquals(bytes, server.file(files.get(0).get("id").getAsString()));

            // Another device of the same account: this one with its data cleared.
            list.pause().stop().destroy();
            // Every table, every preferences file and the external files are emptied, so the next
            // sync starts with no stored state and no picture.
            CloudDevice.clearAppData(app);
            View screen = CloudDevice.openNoteList(app).get().getWindow().getDecorView();
            // picture.exists() waits for the file to come down to the same path that the note's
            // PicEntry holds.
            CloudDevice.runUntil("the notes come down into the list with the picture", () -> picture.exists()
                    && CloudDevice.texts(screen, new ArrayList<>()).containsAll(List.of("Beach", "Shopping")));
            // The downloaded picture has the same content as the one uploaded.
            assertArrayEquals(bytes, Files.readAllBytes(picture.toPath()));
            // The beans come back untyped, so each one is cast before its content is compared.
            assertTrue(new TodoDao(app).loadTodosByCreate("").getBeans().stream()
                    .anyMatch(bean -> "Call Anna".equals(((TodoItemBean) bean).getTodoContent())));
            assertTrue(new FolderDao().queryAllFolders().stream()
                    .anyMatch(folder -> "Trips".equals(((FolderBean) folder).getName())));
        }
    }
}
