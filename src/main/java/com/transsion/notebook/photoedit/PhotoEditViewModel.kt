package com.transsion.notebook.photoedit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared minimal version until the media part brings the photo editor's view model in: whether
 * the editing tools are shown, which the note editor's action bar binds its redo button to.
 */
class PhotoEditViewModel : ViewModel() {
    val toolState = MutableLiveData<Boolean>(false)
}
