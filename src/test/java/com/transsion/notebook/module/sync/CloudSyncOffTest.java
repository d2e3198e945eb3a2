/*
 * Checks that with the cloud app's sync switch off, a minute of test time with the note list open
 * sends no note record and no file to the server. precondition runs SyncManager's precondition
 * check to completion on the calling thread and returns its code. That code tells apart a closed
 * switch from a missing network or a signed-out account.
 */
package com.transsion.notebook.module.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;

import com.transsion.cloudserver.CloudServerStandIn;
import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.module.database.NoteDaoTest;
import com.transsion.notebook.module.sync.synnew.SyncManager;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.cloudapi.CloudApiServer;

/** With the account signed in and sync switched off in the cloud app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CloudDevice.CloudServerFeature.class)
public class CloudSyncOffTest {

    private static int precondition() throws InterruptedException {
        // runBlocking hands the lambda a continuation, which is passed on to the suspending check,
        // and blocks until the check returns its code.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                SyncManager.INSTANCE.checkSyncPrecondition(cont));
    }

    @Test
    public void syncOffSendsNothing() throws Exception {
        // The switch is set before the server and the device start, so the first sync that the
        // note list starts already sees it off.
        CloudServerStandIn.setSyncEnabled(false);
        try (CloudApiServer server = CloudApiServer.start(0)) {
            Application app = CloudDevice.start(server);
            new NoteDao(app).insertNote(NoteDaoTest.note("Private", "stays here"), 1000L);
            CloudDevice.openNoteList(app);
            // Uptime is compared because runUntil moves the clock 200 ms a step: 60000 / 200 gives
            // about 300 steps before the condition holds.
            long end = SystemClock.uptimeMillis() + 60_000;
            CloudDevice.runUntil("a minute passes", () -> SystemClock.uptimeMillis() > end);

            // 421: the network is there and the account signed in; the switch is off.
            assertEquals(421, precondition());
            // Both scenes are empty: "4" for the note records and FILE_SCENE for uploaded files
            // such as pictures.
            assertTrue(server.records(CloudServerStandIn.USER_ID, "4").isEmpty());
            assertTrue(server.records(CloudServerStandIn.USER_ID, CloudApiServer.FILE_SCENE).isEmpty());
        }
    }
}
