/*
 * Holds the note list style as LiveData backed by a config row keyed "note_list". getStyle can
 * reload that row before reading it. saveStyle writes a new value on the IO dispatcher without
 * changing the LiveData.
 */
package com.transsion.notebook.views.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.transsion.notebook.module.database.ConfigDao
import com.transsion.notebook.module.database.beans.ConfigInfo
import com.transsion.notebook.module.sync.state.SyncStateStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NoteListStyleViewModel(
    private val globalDataStore: SyncStateStore,
    private val configDao: ConfigDao
) : ViewModel() {

    val styleLiveData = MutableLiveData<Int?>(0)

    val defaultStyle by lazy {
        0
    }

    override fun onCleared() {
        super.onCleared()
    }

    fun getStyle(force: Boolean): Int {
        if (force) {
            // The query runs on the calling thread, and assigning value needs the main thread. If
            // no row matches, value becomes null and the method returns 0.
            val configInfo = configDao.queryAll().find { it.eventKey == "note_list" }
            styleLiveData.value = configInfo?.eventvalue
        }
        return styleLiveData.value ?: 0
    }

    fun saveStyle(currentStyle: Int) {
        val info = ConfigInfo(eventKey = "note_list", eventvalue = currentStyle)
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                configDao.updateValue(info)
            }
        }
    }
}
