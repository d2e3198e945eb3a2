package com.transsion.notebook.edit

import androidx.lifecycle.ViewModel
import editdata.EditDataControl

/**
 * Shared minimal version until the editor part lands: the view model the app's component provides
 * for the editor's controls.
 */
class NoteEditControlViewModel(private val editDataControl: EditDataControl) : ViewModel()
