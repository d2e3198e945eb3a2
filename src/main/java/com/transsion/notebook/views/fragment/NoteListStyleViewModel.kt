package com.transsion.notebook.views.fragment

import androidx.lifecycle.ViewModel
import com.transsion.notebook.module.database.ConfigDao
import com.transsion.notebook.module.sync.state.SyncStateStore

/**
 * Shared minimal version until the notes part lands: the view model the app's component provides
 * for the notes list style.
 */
class NoteListStyleViewModel(
    private val globalDataStore: SyncStateStore,
    private val configDao: ConfigDao
) : ViewModel()
