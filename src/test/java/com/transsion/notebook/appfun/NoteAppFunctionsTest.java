/*
 * Plays the system assistant against the app's function service under Robolectric. The setup
 * resolves the service by its interface action, checks its permission, creates it and keeps the
 * Connection from onBind; execute() sends a request for one named function and idles the main
 * looper until the callback sets a result or an error, which it rethrows. parameters() and notes()
 * turn document classes into GenericDocuments and back, and store() inserts rows straight through
 * NoteDao, so each test stores notes, calls a function and checks the documents returned or the
 * rows stored.
 */
package com.transsion.notebook.appfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.OutcomeReceiver;
import android.os.SystemProperties;

import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

import com.android.extensions.appfunctions.AppFunctionException;
import com.android.extensions.appfunctions.AppFunctionService;
import com.android.extensions.appfunctions.ExecuteAppFunctionRequest;
import com.android.extensions.appfunctions.ExecuteAppFunctionResponse;
import com.google.android.appfunctions.schema.common.v1.notes.CreateNoteParams;
import com.google.android.appfunctions.schema.common.v1.notes.FindNotesParams;
import com.google.android.appfunctions.schema.common.v1.notes.Note;
import com.google.android.appfunctions.schema.common.v1.types.Attachment;
import com.google.android.appfunctions.schema.common.v1.types.DateTime;
import com.transsion.deskclock.Flags;
import com.transsion.notebook.edit.NoteEditActivity;
import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.module.database.NoteDaoTest;
import com.transsion.notebook.module.database.beans.NoteBean;
import com.transsion.notebook.views.activity.RouterActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The system's assistant runs the app's note functions: it finds the app's function service,
 * binds it, sends execute requests and reads the responses, on a device whose OS offers them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoteAppFunctionsTest.GeminiDevice.class)
public class NoteAppFunctionsTest {
    /**
     * Key under which a response's result document holds the returned notes, and under which
     * showNote's extras hold its PendingIntent.
     */
    private static final String RETURN_VALUE = "androidAppfunctionsReturnValue";
    /**
     * Prefix of every function id; the function's own name is appended, e.g. FUNCTIONS +
     * "createNote".
     */
    private static final String FUNCTIONS = "com.transsion.notebook.appfun#NoteFunctions_";

    /** The device's property that offers the assistant's functions (read once, at start). */
    @Implements(value = SystemProperties.class, isInAndroidSdk = false)
    public static class GeminiDevice extends ShadowSystemProperties {
        @Implementation
        protected static String native_get(String key, String def) {
            // Only this one key answers "1"; every other property falls through to Robolectric's
            // own values.
            return "ro.os.clock_gemini_support".equals(key) ? "1" : ShadowSystemProperties.native_get(key, def);
        }
    }

    private Application app;
    private NoteDao dao;
    private AppFunctionService.Connection connection;

    @Before
    public void bindTheService() throws Exception {
        // The DAO is built on the same application the service is later created in, so the rows
        // stored here are the ones the functions read.
        app = (Application) NoteDaoTest.ownCalls();
        dao = new NoteDao(app);
        // The flag property is set before the service is built.
        ShadowSystemProperties.override(Flags.TRAN_GEMINI_ENABLE_PROPERTY, "true");
        Intent bind = new Intent(AppFunctionService.SERVICE_INTERFACE).setPackage(app.getPackageName());
        // resolveService looks the action up in the manifest, limited to the app's own package by
        // setPackage.
        ResolveInfo found = app.getPackageManager().resolveService(bind, 0);
        // The manifest must guard the service with the platform's bind permission.
        assertEquals(AppFunctionService.BIND_APP_FUNCTION_SERVICE, found.serviceInfo.permission);
        @SuppressWarnings("unchecked")
        Class<? extends Service> serviceClass = (Class<? extends Service>) Class.forName(found.serviceInfo.name);
        // The class name comes from the manifest entry, so the test runs whatever service the
        // manifest declares.
        Service service = Robolectric.buildService(serviceClass, bind).create().get();
        // The binder from onBind is used directly as the Connection, with no real binding in
        // between.
        connection = (AppFunctionService.Connection) service.onBind(bind);
    }

    private ExecuteAppFunctionResponse execute(String function, GenericDocument parameters) throws Exception {
        AtomicReference<Object> outcome = new AtomicReference<>();
        // The caller package is an example assistant name; the CancellationSignal is never
        // cancelled.
        connection.executeAppFunction(new ExecuteAppFunctionRequest(FUNCTIONS + function, parameters),
                "com.example.assistant", new CancellationSignal(),
                new OutcomeReceiver<ExecuteAppFunctionResponse, AppFunctionException>() {
                    @Override
                    public void onResult(ExecuteAppFunctionResponse result) {
                        outcome.set(result);
                    }

                    @Override
                    public void onError(AppFunctionException error) {
                        outcome.set(error);
                    }
                });
        // Waits up to ten seconds, idling the main looper every 10 ms so results posted to it are
        // delivered.
        long end = System.currentTimeMillis() + 10_000;
        while (outcome.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Errors arrive through onError and are rethrown, so tests catch AppFunctionException as
        // if the call had thrown it.
        if (outcome.get() instanceof AppFunctionException) throw (AppFunctionException) outcome.get();
        return (ExecuteAppFunctionResponse) outcome.get();
    }

    private static GenericDocument parameters(String name, Object value) {
        // The wrapper document has an empty namespace and id and the schema type "request"; its
        // single property holds either a string array or a nested document.
        GenericDocument.Builder<?> builder = new GenericDocument.Builder<>("", "request", "");
        if (value instanceof String[]) builder.setPropertyString(name, (String[]) value);
        else if (value != null) builder.setPropertyDocument(name, GenericDocument.fromDocumentClass(value));
        return builder.build();
    }

    private static List<Note> notes(ExecuteAppFunctionResponse response) {
        List<Note> notes = new ArrayList<>();
        // Each nested document under RETURN_VALUE is mapped back to a Note, keeping the response's
        // order.
        for (GenericDocument document : response.getResultDocument().getPropertyDocumentArray(RETURN_VALUE)) {
            notes.add(document.toDocumentClass(Note.class, new DocumentClassMappingContext()));
        }
        return notes;
    }

    private int store(String title, String body) {
        // Inserts through the DAO with the current time and returns the new row's id, without
        // going through the functions.
        return dao.insertNote(NoteDaoTest.note(title, body), System.currentTimeMillis());
    }

    @Test
    public void createsANote() throws Exception {
        // The last argument is the external id the assistant chooses; the created note must come
        // back with it as its id, and it becomes the stored uuid.
        CreateNoteParams params = new CreateNoteParams("", "1", "", "Buy milk\nEggs",
                Collections.emptyList(), null, "assistant-note-1");
        Note created = notes(execute("createNote", parameters("createNoteParams", params))).get(0);

        assertEquals("assistant-note-1", created.getId());
        NoteBean stored = dao.getNoteByUuid("assistant-note-1");
        // The subtitle takes the first line, "Buy milk", while the search text keeps both lines.
        assertEquals("Buy milk", stored.getSubTitle());
        assertEquals("Buy milk\nEggs", stored.getContentSearch());
        // the same external id again is refused, and nothing is stored twice
        try {
            execute("createNote", parameters("createNoteParams", params));
            throw new AssertionError("created twice");
        } catch (AppFunctionException e) {
            // Only the error code is checked, not the message.
            assertEquals(1502, e.getErrorCode());
        }
    }

    @Test
    public void findsNotesByAWordButNotLockedOrDeletedOnes() throws Exception {
        store("Shopping", "milk and eggs");
        store("Recipe", "flour and Milk");
        store("Work", "the report");
        int locked = store("Diary", "milk secret");
        ContentValues lock = new ContentValues();
        lock.put("note_encrypt", 1);
        // Setting note_encrypt to 1 through a direct column update makes the row a locked note.
        dao.batchUpdateNotes(Collections.singletonList(locked), lock);
        int deleted = store("Old list", "milk");
        // Deleted through the DAO; the function must not return it.
        dao.batchDeleteNotes(Collections.singletonList(deleted));

        // The query "MILK" is upper case, so matching must ignore case: "milk" in Shopping and
        // "Milk" in Recipe both count, Work lacks the word, and Diary and Old list are left out;
        // 10 is the result limit.
        FindNotesParams query = new FindNotesParams("", "2", "MILK", null, null, 10);
        List<String> titles = new ArrayList<>();
        for (Note note : notes(execute("findNotes", parameters("findNotesParams", query)))) {
            titles.add(note.getTitle());
        }
        // Sorted because the order of the results is not part of the check.
        Collections.sort(titles);
        assertEquals(Arrays.asList("Recipe", "Shopping"), titles);
    }

    @Test
    public void getsNotesById() throws Exception {
        store("Shopping", "milk and eggs");
        store("Work", "the report");
        String uuid = dao.getNoteById(store("Trip", "tickets")).getUUID();

        // The unknown id is skipped rather than failing the call, so two ids yield one note.
        List<Note> notes = notes(execute("getNotes", parameters("noteIds", new String[] {uuid, "unknown"})));
        assertEquals(1, notes.size());
        assertEquals("Trip", notes.get(0).getTitle());
        // The content comes back with a newline after the stored body.
        assertEquals("tickets\n", notes.get(0).getContent());
    }

    @Test
    public void getsNoLockedNoteById() throws Exception {
        int locked = store("Diary", "secret");
        ContentValues lock = new ContentValues();
        lock.put("note_encrypt", 1);
        dao.batchUpdateNotes(Collections.singletonList(locked), lock);
        String uuid = dao.getNoteById(locked).getUUID();

        // A locked note is left out even when asked for by its exact id, giving an empty list
        // rather than an error.
        assertEquals(Collections.emptyList(), notes(execute("getNotes", parameters("noteIds", new String[] {uuid}))));
    }

    @Test
    public void showsANoteInTheEditor() throws Exception {
        int id = store("Trip", "tickets");
        ExecuteAppFunctionResponse response = execute("showNote",
                parameters("noteId", new String[] {dao.getNoteById(id).getUUID()}));

        // the assistant starts the intent it was handed: the app's router opens the note's editor
        PendingIntent shown = response.getExtras().getParcelable(RETURN_VALUE);
        // send() starts the wrapped intent, and Robolectric records it on the application's
        // shadow.
        shown.send();
        Intent router = shadowOf(app).getNextStartedActivity();
        // The intent is resolved through the manifest, so it need not name a component as long as
        // it lands on RouterActivity.
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(router, 0).activityInfo.name);
        // Only create() runs, so the router must start the editor from onCreate.
        RouterActivity routed = Robolectric.buildActivity(RouterActivity.class, router).create().get();
        Intent editor = shadowOf(routed).getNextStartedActivity();
        assertEquals(NoteEditActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the note's row id as edit_note_id; the default of -1 shows up if the
        // extra is missing.
        assertEquals(id, editor.getIntExtra("edit_note_id", -1));
    }

    @Test
    public void aFunctionThatDoesNotExistIsAnError() throws Exception {
        try {
            execute("deleteNote", parameters("noteId", new String[] {"x"}));
            throw new AssertionError("ran");
        } catch (AppFunctionException e) {
            // An unknown function name fails with code 1001 and a message built from the full
            // function id.
            assertEquals(1001, e.getErrorCode());
            assertEquals(FUNCTIONS + "deleteNote is not available", e.getErrorMessage());
        }
    }

    /** The documents the system sends are turned into the functions' parameters and back. */
    @Test
    public void documentsAndParameters() throws Exception {
        CreateNoteParams create = new CreateNoteParams("ns", "3", "Title", null,
                Collections.singletonList(new Attachment("ns", "picture-1")), "folder", null);
        // The round trip through GenericDocument must give an equal object, with a null content,
        // one attachment and a null external id.
        assertEquals(create, GenericDocument.fromDocumentClass(create)
                .toDocumentClass(CreateNoteParams.class, new DocumentClassMappingContext()));
        FindNotesParams find = new FindNotesParams("ns", "4", null, new DateTime("ns", "start"), null, 3);
        // The same holds for find parameters with a null query, a start date only and a limit of
        // 3.
        assertEquals(find, GenericDocument.fromDocumentClass(find)
                .toDocumentClass(FindNotesParams.class, new DocumentClassMappingContext()));

        // a request without the function's parameter
        try {
            execute("createNote", parameters("createNoteParams", null));
            throw new AssertionError("ran");
        } catch (AppFunctionException e) {
            assertEquals(1001, e.getErrorCode());
            // A missing parameter gives the same code as an unknown function, with the parameter's
            // name in the message.
            assertTrue(e.getErrorMessage(), e.getErrorMessage().contains("createNoteParams"));
        }
    }
}
