/*
 * Suspends the caller until ShareGenPicWaiter reports that picture generation is done, waiting on
 * the Default dispatcher.
 */
package com.transsion.notebook.edit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareGenPicTask {
    suspend fun run(fragment: NoteEditFragment) {
        withContext(Dispatchers.Default) { ShareGenPicWaiter.waitForPics(fragment) }
    }
}
