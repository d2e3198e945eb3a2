/*
 * Checks that passing a NoteStore to PhotoEditViewModel.updateFromEvent copies its pictures,
 * canvases and current page into the view model and marks the photos loaded. It also checks that
 * hasChanged stays true until the selection is moved to that page.
 */
package com.transsion.notebook.photoedit

import com.transsion.tpen.data.bean.CanvasBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import store.NoteStore

@RunWith(RobolectricTestRunner::class)
class PhotoEditViewModelTest {

    /** The pages read photos[i] as the picture's path and photoPaths[i] as its canvas. */
    @Test
    fun editorHandOffFillsPagesAndSelection() {
        val canvas = CanvasBean()
        // Page 0 has no canvas and page 1 carries one, so the assertions on index 1 see a real
        // CanvasBean.
        val store = NoteStore(mutableListOf("/a.png", "/b.png"), mutableListOf(null, canvas))
        store.pageIndex = 1
        val viewModel = PhotoEditViewModel()

        viewModel.updateFromEvent(store)

        assertEquals("/b.png", viewModel.photos[1])
        assertSame(canvas, viewModel.photoPaths[1])
        assertEquals(1, viewModel.eventIndex)
        assertTrue(viewModel.photoLoaded.value!!)
        assertTrue(viewModel.hasChanged())
        viewModel.selectedIndex = 1
        assertFalse(viewModel.hasChanged())
    }
}
