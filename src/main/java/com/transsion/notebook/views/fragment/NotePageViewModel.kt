/*
 * Keeps the note list style from the config table's "note_list" row in LiveData and writes changes
 * back to that table. A DAO listener added in init reloads the value whenever the table reports a
 * change, and onCleared removes it again. Writes run on the IO dispatcher and do not set the
 * LiveData themselves; the new value appears only after a reload.
 */
package com.transsion.notebook.views.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.module.database.ConfigDao
import com.transsion.notebook.module.database.beans.ConfigInfo
import com.transsion.notebook.module.sync.NoteSyncManager
import com.transsion.notebook.module.sync.state.GlobalDataStore
import com.transsion.notebook.repository.ChangeCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotePageViewModel(private val globalDataStore: GlobalDataStore, private val configDao:ConfigDao) : ViewModel() {
    /**
     * Computed once, on the first getDefaultNoteListStyle call, and kept apart from the LiveData
     * value.
     */
    private val noteListStyleDefault:Int by lazy{
        NoteSyncManager.instance.getNoteListStyle(NotePadApplication.getApplication())
    }
    /**
     * Starts at 1, the same fallback loadNoteListStyle returns for null.
     */
    val noteListStyleLiveData: MutableLiveData<Int> = MutableLiveData(1)
    private val tableChangeListener = object : ChangeCallback {
        override fun onChanged() {
            // viewModelScope runs on the main dispatcher, so the LiveData write in
            // loadNoteListStyle happens on the main thread.
            viewModelScope.launch {
                loadNoteListStyle(true)
            }
        }
    }
    init{
        configDao.addListener(tableChangeListener)
    }
    fun getDefaultNoteListStyle():Int{
        return noteListStyleDefault
    }
    override fun onCleared() {
        configDao.removeListener(tableChangeListener)
        super.onCleared()
    }

    /**
     * Without reload the cached value is returned without a query; with reload a missing row
     * stores null, so the result is 1.
     */
    fun loadNoteListStyle(reload: Boolean): Int{
        if(reload) {
            val targetItem = configDao.queryAll().find {
                it.eventKey == "note_list"
            }
            noteListStyleLiveData.value = targetItem?.eventvalue
        }
        return noteListStyleLiveData.value ?: 1
    }

    fun updateNoteListStyle(style: Int){
        val configInfo = ConfigInfo(eventKey = "note_list", eventvalue = style)
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                configDao.updateValue(configInfo)
            }
        }
    }
}
