package com.transsion.notebook.folder

import com.transsion.notebook.NotesList
import com.transsion.notebook.edit.NoteEditorTest
import com.transsion.notebook.utils.isActivityMultiWindowed
import com.transsion.notebook.views.activity.FoldEmbeddingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The split rules on a device with window extensions: the list gets its pane on a wide screen only. */
@RunWith(RobolectricTestRunner::class)
class SplitPaneTest {

    private fun started() = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        .map { it.component?.className }.toList()

    @Test(timeout = 60000)
    fun theListGetsItsPaneBesideItOnAWideScreenOnly() {
        RuntimeEnvironment.setQualifiers("w400dp-h800dp")
        val phone = NoteEditorTest().mainScreen()
        assertFalse(started().contains(FoldEmbeddingActivity::class.java.name))
        assertFalse(phone.get().isActivityMultiWindowed())
        phone.pause().stop().destroy()

        RuntimeEnvironment.setQualifiers("w1000dp-h800dp")
        val list = Robolectric.buildActivity(NotesList::class.java).setup()
        val pane = shadowOf(list.get()).nextStartedActivity
        assertEquals(FoldEmbeddingActivity::class.java.name, pane.component!!.className)
        val side = Robolectric.buildActivity(FoldEmbeddingActivity::class.java, pane).setup()
        assertTrue(list.get().isActivityMultiWindowed())
        assertTrue(side.get().isActivityMultiWindowed())
    }
}
