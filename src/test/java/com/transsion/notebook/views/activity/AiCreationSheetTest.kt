/*
 * Starts a local stub AI server, points the app's API base URL at it through a system property,
 * and launches AiCreationSheetDialogActivity with the note's text and the creation type in its
 * intent. The test then pumps the main looper until the result view turns visible and checks the
 * summary shown. Finally it taps insert and reads the result intent the activity set.
 */
package com.transsion.notebook.views.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.notes.network.ApiUrlResolver
import app.resources2.StringRes
import app.resources2.ViewIds
import com.transsion.notebook.module.database.NoteDaoTest
import com.transsion.notebook.utils.NoteUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties
import stubs.aiapi.AiApiServer
import java.time.Duration

/** The AI writing sheet sends the note's text to the AI server and shows its answer to insert. */
@RunWith(RobolectricTestRunner::class)
class AiCreationSheetTest {

    @Test
    fun aSummaryOfTheNoteIsShownAndHandedBackForInsertion() {
        NoteDaoTest.ownCalls()
        // use closes the server when the block exits, whether the assertions pass or throw.
        AiApiServer.start(0).use { server ->
            ShadowSystemProperties.override(ApiUrlResolver.BASE_URL_PROPERTY, server.baseUrl())
            val note = "The garden needs water every morning. We bought milk. " +
                "Water the garden roses and the garden beds before work."
            val intent = Intent()
                .putExtra("key_ai_creation", StringRes.text_summary)
                .putExtra("key_last_focus_edit_content", note)
                .putExtra("key_ai_creation_type", NoteUtils.TYPE_2)
            val controller = Robolectric.buildActivity(AiCreationSheetDialogActivity::class.java, intent).setup()
            val activity = controller.get()
            val content = activity.findViewById<TextView>(ViewIds.rte_content)
            // Each round advances the looper's clock by 50 ms, then sleeps 50 ms of real time so
            // the server's reply can arrive; after 200 rounds, about 10 s of real time, the loop
            // gives up and the assertion below fails.
            for (i in 0 until 200) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                if (content.visibility == View.VISIBLE) break
                Thread.sleep(50)
            }

            // The expected text is the note's first sentence, which is what the stub server
            // returns for this summary request.
            assertEquals("The garden needs water every morning.", content.text.toString().trim())
            activity.findViewById<View>(ViewIds.tv_insert).performClick()
            val result = shadowOf(activity).resultIntent
            // The extra defaults to 0 when it is missing, so only a result that sets the insert
            // type to 3 passes.
            assertEquals(3, result.getIntExtra("operate_type_ai_creation", 0))
            assertEquals(content.text.toString().trim(), result.getStringExtra("operate_content_ai_creation")!!.trim())
        }
    }
}
