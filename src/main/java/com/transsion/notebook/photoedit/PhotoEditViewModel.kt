package com.transsion.notebook.photoedit

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import store.NoteStore
import app.creation.ImageInfo

class PhotoEditViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>(false)
    val photoLoaded = MutableLiveData<Boolean>(false)
    var selectionEnabled : Boolean = false
    var photos: List<*> = ArrayList<Any?>()
        private set
    private var eventData: ImageInfo? = null
    var photoPaths: List<*> = ArrayList<Any?>()
        private set
    var eventIndex = 0
        private set
    /**
     * Starts at -1 while eventIndex starts at 0, so hasChanged() is true before any selection.
     */
    var selectedIndex: Int = -1
    var enabled: Boolean = true
    var bitmap: Bitmap? = null
    val toolState = MutableLiveData<Boolean>(false)
    val canUndo = MutableLiveData<Boolean>(false)
    private val canRedo = MutableLiveData<Boolean>(false)
    val zoomLevel = MutableLiveData<Int>(0)
    val pageIndex = MutableLiveData<Int>(0)
    val tabs = mapOf(
        0 to "doodle",
        1 to "doodle",
        2 to "crop",
        3 to "canvas"
        )
    private val modeState = MutableLiveData<Int>(0)
    fun hasChanged(): Boolean = selectedIndex != eventIndex

    fun updateFromEvent(photoListEvent: NoteStore) {
        photos = photoListEvent.canvasBeanList
        eventData = photoListEvent.imageInfo
        photoPaths = photoListEvent.pathList
        eventIndex = photoListEvent.pageIndex
        bitmap = photoListEvent.bitmap
        // This sets the value directly, so updateFromEvent must run on the main thread.
        photoLoaded.value = true
    }

    companion object
}
