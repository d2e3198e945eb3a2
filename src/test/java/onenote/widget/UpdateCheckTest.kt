/*
 * Starts a local UpdateApiServer for each test and sets the system properties for the app's update
 * URL and signing key so they point at it. It then launches NotesList and waits for the update
 * dialog. launchAndCheck runs the main looper while polling for a shown dialog that carries the
 * version text view. If none appears, it checks that the launch still sent exactly one request.
 * The server records each request, so the tests can read the package name, version code and id the
 * app sent.
 */
package onenote.widget

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.drawable.ResourceIds
import com.cloud.tupdate.net.sign.HttpSigner
import com.transsion.notebook.NotesList
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.module.database.NoteDaoTest
import com.transsion.notebook.utils.PreferenceUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemProperties
import remote.UrlUtils
import stubs.updateapi.UpdateApiServer
import java.time.Duration

/** The update check that the app runs from its start, against the local update server. */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    private lateinit var server: UpdateApiServer
    private val packageName = "com.transsion.notebook"

    @Before
    fun start() {
        NoteDaoTest.ownCalls()
        PreferenceUtils.putBoolean2("has_used_guide_page", true)
        // The key given here is the one set below for HttpSigner, so the server and the app sign
        // alike.
        server = UpdateApiServer.start(0, "update-signing-key-0123")
        // These overrides send the app's update calls to this server.
        ShadowSystemProperties.override(UrlUtils.BASE_URL_PROPERTY, server.baseUrl())
        ShadowSystemProperties.override(HttpSigner.KEY_PROPERTY, "update-signing-key-0123")
    }

    @After
    fun stop() = server.close()

    // The SDK's preferences outlive a test here, so each test offers versions of its own.

    /** Starts the main screen as launched; the update dialog that its check brings up, if any. */
    private fun launchAndCheck(): Dialog? {
        // The request count before launch, so the check can require exactly one new request.
        val asked = server.requests().size
        Robolectric.buildActivity(NotesList::class.java).setup()
        // 1300 ms of looper time lets the check start. Then up to 60 rounds of a 50 ms real sleep
        // plus a looper idle wait about 3 seconds for the reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300))
        repeat(60) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            // The last shown dialog holding the version text view is taken as the update dialog,
            // and returning it ends the wait early.
            ShadowDialog.getShownDialogs().lastOrNull {
                it.isShowing && it.findViewById<View>(ResourceIds.updateVersionTv) != null
            }?.let { return it }
        }
        // With no dialog after the wait, the launch must still have asked the server once.
        assertEquals(asked + 1, server.requests().size)
        return null
    }

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theStartAsksTheServerAndShowsANewerVersion() {
        server.publish(packageName, 1400, "14.0.0", "Faster search", false, 1f)
        val dialog = launchAndCheck()!!
        assertEquals("New version: 14.0.0", dialog.text(ResourceIds.updateVersionTv))
        assertEquals("Faster search", dialog.text(ResourceIds.updateContentTv))
        val request = server.requests().single()
        assertEquals(packageName, request.get("packageName").asString)
        // The app reports version code 1300, below the 1400 published, so the dialog appears.
        assertEquals("1300", request.get("versionCode").asString)
        assertEquals(NotePadApplication.androidId, request.get("whiteListId").asString)
    }

    @Test
    fun aVersionShowsOncePerIntervalAndANewerOneAtOnce() {
        server.publish(packageName, 1500, "15.0.0", "Faster search", false, 1f)
        val first = launchAndCheck()!!
        first.dismiss()
        // Launching right after dismissing shows nothing for the same version, though the server
        // is still asked.
        assertNull(launchAndCheck())
        server.publish(packageName, 1600, "16.0.0", "Folders", false, 1f)
        val next = launchAndCheck()!!
        // A newer version shows at once, in a new dialog.
        assertNotSame(first, next)
        assertEquals("New version: 16.0.0", next.text(ResourceIds.updateVersionTv))
    }
}
