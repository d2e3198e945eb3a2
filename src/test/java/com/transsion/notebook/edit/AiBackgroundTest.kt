package com.transsion.notebook.edit

import android.app.Dialog
import android.app.DialogFragment
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.notes.network.ApiHeaderConfig
import app.resources2.ViewIds
import app.privacy.R as PrivacyR
import com.transsion.notebook.AiFeatureDevice
import com.transsion.notebook.module.database.NoteDao
import com.transsion.notebook.module.database.NoteDaoTest
import com.transsion.notebook.utils.PreferenceUtils
import com.transsion.notebook.widget.neweditor.getNewEditorText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowSystemProperties
import stubs.noteapi.NoteApiServer

/** AI backgrounds on a device with the feature on: the theme panel's AI tile asks the background server for a picture that fits the note. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AiFeatureDevice::class])
// The app is made once the test has pointed it at the background server: it asks the server at start.
@LazyApplication(LazyApplication.LazyLoad.ON)
class AiBackgroundTest {

    private fun idle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(check: () -> Boolean) {
        for (i in 0 until 300) {
            idle()
            if (check()) return
            Thread.sleep(30)
        }
    }

    private fun open(id: Int): ActivityController<NoteEditActivity> {
        val controller = Robolectric.buildActivity(NoteEditActivity::class.java,
            Intent().putExtra("is_edit_note", id > 0).putExtra("edit_note_id", id)).setup()
        waitFor { fragment(controller).contentEditor.getNewEditorText()?.isEnabled == true }
        return controller
    }

    private fun fragment(controller: ActivityController<NoteEditActivity>) =
        controller.get().getCurrentFragment() as NoteEditFragment

    /** Opens the theme panel and taps its AI tile, the second. */
    private fun tapAiTile(fragment: NoteEditFragment) {
        fragment.binding.editActionbar.ivTheme.performClick()
        val tiles = fragment.binding.bottomPanelContainer.findViewById<ViewGroup>(ViewIds.panel_content).getChildAt(0) as RecyclerView
        tiles.measure(0, 0)
        tiles.layout(0, 0, 2000, 200)
        tiles.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
    }

    /** The privacy terms of the background service, as the editor shows them. */
    private fun terms(fragment: NoteEditFragment): Dialog? =
        (fragment.requireActivity().fragmentManager.findFragmentByTag("privacy_fragment_tag") as? DialogFragment)?.dialog

    /** Taps the AI tile [taps] times, each time until another background shows; gives their ids. */
    private fun tapThrough(fragment: NoteEditFragment, taps: Int) = (0 until taps).map {
        val before = fragment.backgroundInfo.id
        tapAiTile(fragment)
        waitFor { fragment.backgroundInfo.id != before }
        fragment.backgroundInfo.id
    }

    private fun shownColor(fragment: NoteEditFragment): Int? =
        ((fragment.binding.bgLayout.background as? TransitionDrawable)?.getDrawable(1) as? BitmapDrawable)?.bitmap?.getPixel(0, 0)

    @Test(timeout = 60000)
    fun aGeneratedBackgroundIsAppliedAndStaysAfterReopening() {
        NoteApiServer.start(0).use { server ->
            ShadowSystemProperties.override(ApiHeaderConfig.BASE_URL_PROPERTY, server.baseUrl())
            val app = NoteDaoTest.ownCalls()
            PreferenceUtils.putBoolean2("aibg_privacy_agreed", false)
            val editor = open(-1)
            val fragment = fragment(editor)
            fragment.titleView.text = "Garden and forest"
            tapAiTile(fragment)
            // The privacy terms of the background service come first.
            terms(fragment)!!.findViewById<View>(PrivacyR.id.agreeBtn).performClick()
            waitFor { fragment.backgroundInfo.type == 4 }
            // The garden type's first picture, E3F2E1.
            assertEquals(200, fragment.backgroundInfo.id)
            waitFor { shownColor(fragment) != null }
            assertEquals(0xFFE3F2E1.toInt(), shownColor(fragment))
            fragment.binding.editActionbar.ivBack.performClick()
            editor.pause().stop().destroy()
            assertEquals("200", NoteDao(app).getNoteById(fragment.noteId.toLong()).bgId)

            val reopened = fragment(open(fragment.noteId))
            waitFor { shownColor(reopened) != null }
            assertEquals(200, reopened.backgroundInfo.id)
            assertEquals(0xFFE3F2E1.toInt(), shownColor(reopened))
        }
    }

    @Test(timeout = 60000)
    fun withoutConsentNothingIsAskedAndTheTermsComeBack() {
        NoteApiServer.start(0).use { server ->
            ShadowSystemProperties.override(ApiHeaderConfig.BASE_URL_PROPERTY, server.baseUrl())
            NoteDaoTest.ownCalls()
            PreferenceUtils.putBoolean2("aibg_privacy_agreed", false)
            val fragment = fragment(open(-1))
            fragment.titleView.text = "Garden"
            tapAiTile(fragment)
            val terms = terms(fragment)!!
            terms.findViewById<View>(PrivacyR.id.cancelBtn).performClick()
            idle()
            assertFalse(terms.isShowing)
            assertFalse(fragment.intelligentViewModel.isRequesting)
            tapAiTile(fragment)
            assertTrue(terms(fragment)!!.isShowing)
            assertEquals(-1, fragment.backgroundInfo.id)
        }
    }

    @Test(timeout = 90000)
    fun eachTapBringsTheNextBackground() {
        NoteApiServer.start(0).use { server ->
            ShadowSystemProperties.override(ApiHeaderConfig.BASE_URL_PROPERTY, server.baseUrl())
            NoteDaoTest.ownCalls()
            PreferenceUtils.putBoolean2("aibg_privacy_agreed", true)
            val fragment = fragment(open(-1))
            fragment.titleView.text = "Recipe for dinner"
            // The cooking type has four pictures, 300 to 303, shown in turn: the first two come with
            // the answer by the note's text, the others when more of the type are asked for.
            assertEquals(listOf(300, 301, 302, 303), tapThrough(fragment, 4))
            // Past them the server is asked again, less the four used: it has none, and each further
            // tap shows another of the four, picked at random (taps enough that a pick showing
            // nothing would be seen).
            var shown = 303
            repeat(80) {
                val next = tapThrough(fragment, 1).single()
                assertTrue("$shown then $next", next != shown && next in 300..303)
                shown = next
            }
            // The note becomes a trip: its type's pictures come in turn, the first two by the new text, then the rest.
            fragment.titleView.text = "Trip to the hotel"
            assertEquals(listOf(500, 501, 502, 503), tapThrough(fragment, 4))
        }
    }

    @Test(timeout = 60000)
    fun afterAnEditTheAiTileGivesBackgroundsOfTheNewText() {
        NoteApiServer.start(0).use { server ->
            ShadowSystemProperties.override(ApiHeaderConfig.BASE_URL_PROPERTY, server.baseUrl())
            val screens = NoteEditorTest()
            val main = screens.mainScreen()
            PreferenceUtils.putBoolean2("aibg_privacy_agreed", true)
            main.get().findViewById<View>(ViewIds.add).performClick()
            val fragment = fragment(screens.open(shadowOf(main.get()).nextStartedActivity))
            fragment.titleView.text = "Trip to the hotel"
            tapAiTile(fragment)
            waitFor { fragment.backgroundInfo.id == 500 }
            // The trip note becomes a recipe: the next tap gives the cooking type's first picture.
            fragment.titleView.text = "Recipe for dinner"
            tapAiTile(fragment)
            waitFor { fragment.backgroundInfo.id != 500 }
            assertEquals(300, fragment.backgroundInfo.id)
        }
    }
}
