package com.transsion.notebook.edit

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.notes.network.ApiUrlResolver
import app.resources2.ViewIds
import com.transsion.notebook.module.database.NoteDaoTest
import com.transsion.notebook.views.activity.AiCreationSheetDialogActivity
import com.transsion.notebook.widget.neweditor.getNewEditorText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties
import stubs.aiapi.AiApiServer
import java.time.Duration

/** The editor's AI entry: the summary chosen in its AI panel comes from the AI server and goes into the note. */
@RunWith(RobolectricTestRunner::class)
class NoteEditAiEntryTest {

    private fun idle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test(timeout = 60000)
    fun summaryFromTheAiPanelIsInsertedIntoTheNote() {
        NoteDaoTest.ownCalls()
        AiApiServer.start(0).use { server ->
            ShadowSystemProperties.override(ApiUrlResolver.BASE_URL_PROPERTY, server.baseUrl())
            val editor = Robolectric.buildActivity(NoteEditActivity::class.java, Intent()).setup()
            val fragment = editor.get().getCurrentFragment() as NoteEditFragment
            for (i in 0 until 200) {
                if (fragment.contentEditor.getNewEditorText()?.isEnabled == true) break
                idle()
            }
            val body = fragment.contentEditor.getNewEditorText()!!
            body.text!!.append("The garden needs water every morning. We bought milk. " +
                "Water the garden roses and the garden beds before work.")
            fragment.binding.editOperationBar.sketchToImage.performClick()
            val types = fragment.aiCreationPanel!!.findViewById<RecyclerView>(ViewIds.ry_ai_creation)
            types.measure(0, 0)
            types.layout(0, 0, 1000, 1000)
            // Without AI drawing the panel offers summary, continuation, correction and typesetting;
            // a click within 200 ms of the last one is dropped.
            Thread.sleep(250)
            types.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

            val started = shadowOf(editor.get()).nextStartedActivityForResult
            assertEquals(AiCreationSheetDialogActivity::class.java.name, started.intent.component!!.className)
            val sheet = Robolectric.buildActivity(AiCreationSheetDialogActivity::class.java, started.intent).setup().get()
            val answer = sheet.findViewById<TextView>(ViewIds.rte_content)
            // The sheet shows the server's answer on a delayed message.
            for (i in 0 until 200) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                if (answer.text.isNotBlank()) break
                Thread.sleep(50)
            }
            sheet.findViewById<View>(ViewIds.tv_insert).performClick()
            shadowOf(editor.get()).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(sheet).resultIntent)
            idle()

            // The summary goes in after the note's text.
            val text = body.text.toString()
            assertTrue(text, text.substringAfter("before work.").contains("The garden needs water every morning."))
            assertTrue(fragment.getHasPendingChange())
        }
    }
}
