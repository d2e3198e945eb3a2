package com.transsion.notebook.edit

import com.transsion.notebook.intelligent.AiBgViewModel
import com.transsion.notebook.module.database.beans.NoteBean

// Loads the note's AI background and hands it to the fragment.
internal class AiBackgroundLoader(
    private val fragment: NoteEditFragment,
    private val aiBgViewModel: AiBgViewModel,
    private val noteBean: NoteBean,
) {
    /**
     * The fragment receives the result only after loadBackground returns. If it throws,
     * setIntelligentInfo is not called.
     */
    suspend fun load() {
        val info = aiBgViewModel.loadBackground(noteBean.bgId)
        fragment.setIntelligentInfo(info)
    }
}
