/*
 * Fills the edit fragment's time and title views from a NoteBean, then loads the AI background on
 * the IO dispatcher. It reports the fragment's backgroundInfo only after that load returns.
 */
package com.transsion.notebook.edit

import com.transsion.notebook.module.database.beans.NoteBean
import com.transsion.notebook.utils.DateUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NoteEditInitTask(
    private val noteBean: NoteBean,
    private val fragment: NoteEditFragment,
) {
    suspend fun run() {
        // A sortTime of 0 counts as unset, so the current time is shown instead.
        val inputTime = if (noteBean.sortTime == 0L) {
            System.currentTimeMillis()
        } else {
            noteBean.sortTime
        }
        fragment.mUpdateTimeView.text =
            DateUtils2.formatDateTime(fragment.fragmentContext, inputTime)
        fragment.titleView.text = noteBean.title
        val aiBgVModel = fragment.intelligentViewModel
        // The intelligent background work runs on the IO dispatcher
        withContext(Dispatchers.IO) {
            AiBackgroundLoader(fragment, aiBgVModel, noteBean).load()
        }
        fragment.onIntelligentInfoChanged(fragment.backgroundInfo)
    }
}
