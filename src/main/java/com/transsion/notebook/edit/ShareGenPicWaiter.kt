package com.transsion.notebook.edit

import com.transsion.notebook.utils.LogUtils2
import com.transsion.notebook.utils.PictureUtils
import kotlinx.coroutines.delay

object ShareGenPicWaiter {
    // Polls until no picture task is left, then waits a short extra moment
    suspend fun waitForPics(fragment: NoteEditFragment) {
        // The count is logged only once, before polling starts.
        var taskCount = PictureUtils.runningTasks.size
        LogUtils2.log(fragment.logTag(), "shareContentGenPic count= $taskCount")
        while (taskCount > 0) {
            // delay suspends rather than blocks, so cancelling the caller's scope ends the wait
            // here.
            delay(100)
            taskCount = PictureUtils.runningTasks.size
        }
        delay(300)
    }
}
