package com.transsion.notebook.folder

import com.transsion.notebook.utils.isActivityMultiWindowed
import com.transsion.notebook.views.activity.FoldPane
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The split rules on a device with window extensions: the list gets its pane on a wide screen (a phone width keeps full screens: FoldPanePhoneTest). */
@RunWith(RobolectricTestRunner::class)
class SplitPaneTest {

    @Test(timeout = 60000)
    fun theListGetsItsPaneBesideItOnAWideScreen() {
        val list = FoldPane.mainScreen("w1000dp-h800dp")
        val side = FoldPane.pane(list)
        assertTrue(list.get().isActivityMultiWindowed())
        assertTrue(side.get().isActivityMultiWindowed())
    }
}
