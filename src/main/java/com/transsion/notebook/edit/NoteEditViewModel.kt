package com.transsion.notebook.edit

import androidx.lifecycle.ViewModel
import com.transsion.notebook.repository.FileRepository

/**
 * Shared minimal version until the editor part lands: the view model the app's component provides
 * for the note editor.
 */
class NoteEditViewModel(private val fileRepository: FileRepository) : ViewModel()
