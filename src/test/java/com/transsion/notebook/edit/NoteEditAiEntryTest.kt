package com.transsion.notebook.edit

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.notes.network.ApiUrlResolver
import app.resources2.ViewIds
import com.transsion.notebook.views.activity.AiCreationSheetDialogActivity
import com.transsion.notebook.widget.neweditor.getNewEditorText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemProperties
import stubs.aiapi.AiApiServer
import java.time.Duration

/** The editor's AI entry: what each writing operation of its AI panel gets from the AI server goes into the note. */
@RunWith(RobolectricTestRunner::class)
class NoteEditAiEntryTest {

    private fun idle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A new note from the main screen's add button, with [body] typed. */
    private fun openEditor(body: String): ActivityController<NoteEditActivity> {
        val screens = NoteEditorTest()
        val main = screens.mainScreen()
        main.get().findViewById<View>(ViewIds.add).performClick()
        val editor = screens.open(shadowOf(main.get()).nextStartedActivity)
        screens.fragment(editor).contentEditor.getNewEditorText()!!.text!!.append(body)
        return editor
    }

    /**
     * Picks the panel's item at [position], lets the writing sheet show the server's answer, taps
     * [button] (insert or replace) and hands the sheet's result to the editor; gives the answer.
     */
    private fun runOperation(editor: ActivityController<NoteEditActivity>, position: Int, button: Int): String {
        val fragment = editor.get().getCurrentFragment() as NoteEditFragment
        fragment.binding.editOperationBar.sketchToImage.performClick()
        val types = fragment.aiCreationPanel!!.findViewById<RecyclerView>(ViewIds.ry_ai_creation)
        types.measure(0, 0)
        types.layout(0, 0, 1000, 1000)
        // A click within 200 ms of the last one is dropped.
        Thread.sleep(250)
        types.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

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
        sheet.findViewById<View>(button).performClick()
        val result = shadowOf(sheet).resultIntent
        shadowOf(editor.get()).receiveResult(started.intent, Activity.RESULT_OK, result)
        idle()
        return result.getStringExtra("operate_content_ai_creation")!!
    }

    @Test(timeout = 120000)
    fun eachWritingOperationOfTheAiPanelIsInsertedIntoTheNote() {
        AiApiServer.start(0).use { server ->
            ShadowSystemProperties.override(ApiUrlResolver.BASE_URL_PROPERTY, server.baseUrl())
            val editor = openEditor("The garden needs water every morning. We bought milk. " +
                "Water the garden roses and the garden beds before work.")
            val fragment = editor.get().getCurrentFragment() as NoteEditFragment
            val body = fragment.contentEditor.getNewEditorText()!!
            // Without AI drawing the panel offers summary, continuation, correction and typesetting.
            val letters = { text: CharSequence -> text.count { it.isLetterOrDigit() } }
            for (position in 0..3) {
                val before = letters(body.text!!)
                val answer = runOperation(editor, position, ViewIds.tv_insert)
                assertEquals(body.text.toString(), before + letters(answer), letters(body.text!!))
            }
            assertTrue(fragment.getHasPendingChange())
        }
    }

    @Test(timeout = 60000)
    fun continueWritingAddsNewSentencesMadeOfTheNotesOwnWords() {
        AiApiServer.start(0).use { server ->
            ShadowSystemProperties.override(ApiUrlResolver.BASE_URL_PROPERTY, server.baseUrl())
            val note = "We fly to Rome on Monday. The hotel is near the station. On Tuesday we visit the museum and the old town."
            val editor = openEditor(note)
            // Continue writing is the panel's second item; its sentences go in after the note's.
            val answer = runOperation(editor, 1, ViewIds.tv_insert)
            val sentences = answer.split(".").map { it.trim() }.filter { it.isNotEmpty() }
            assertTrue(answer, sentences.isNotEmpty() && sentences.none { note.contains(it, ignoreCase = true) })
            val words = { text: String -> text.lowercase().split(Regex("[^a-z]+")).filter { it.isNotEmpty() } }
            assertTrue(answer, words(note).containsAll(words(answer)))
            val body = (editor.get().getCurrentFragment() as NoteEditFragment).contentEditor.getNewEditorText()!!.text.toString()
            assertTrue(body, body.contains(note) && body.contains(sentences.last()))
        }
    }

    @Test(timeout = 60000)
    fun replacePutsTheAnswerInPlaceOfTheSentText() {
        AiApiServer.start(0).use { server ->
            ShadowSystemProperties.override(ApiUrlResolver.BASE_URL_PROPERTY, server.baseUrl())
            val editor = openEditor("the the garden  needs water. i water it daily.\nwe bought milk .")
            val fragment = editor.get().getCurrentFragment() as NoteEditFragment
            // The correction (third item) comes back mended, paragraph by paragraph, and Replace
            // puts it in place of the body.
            runOperation(editor, 2, ViewIds.tv_replace)
            assertEquals("The garden needs water. I water it daily.\nWe bought milk.",
                fragment.contentEditor.getNewEditorText()!!.text.toString().trim())
            assertTrue(fragment.getHasPendingChange())
        }
    }
}
