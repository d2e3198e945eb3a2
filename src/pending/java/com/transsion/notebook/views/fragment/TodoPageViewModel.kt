package com.transsion.notebook.views.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.transsion.notebook.module.database.ConfigDao
import com.transsion.notebook.module.sync.state.GlobalDataStore
import com.transsion.notebook.repository.TableChangeListener
import kotlinx.coroutines.launch

class TodoPageViewModel(private val globalDataStore: GlobalDataStore, private val configDao: ConfigDao) :
    ViewModel() {
    /**
     * No initial value, so null means "not loaded yet" to loadTodoOrder.
     */
    val todoOrderLiveData: MutableLiveData<Int> = MutableLiveData()
    private val tableChangeListener = object : TableChangeListener {
        override fun onTableChange() {
            // Launched on viewModelScope so that setting the LiveData value happens on the main
            // thread.
            viewModelScope.launch {
                loadTodoOrder(true)
            }
        }
    }

    init {
        configDao.addTableChangeListener(tableChangeListener)
    }

    override fun onCleared() {
        configDao.removeTableChangeListener(tableChangeListener)
        super.onCleared()
    }

    fun loadTodoOrder(reload: Boolean = false): Int {
        // Without reload the table is queried only while the value is null: before the first load
        // or after a missing row stored null.
        if(reload || todoOrderLiveData.value == null){
            val targetItem = configDao.getAll().find {
                it.eventKey == "todo_order"
            }
            todoOrderLiveData.value = targetItem?.eventvalue
        }
        // A missing row yields 0 here, unlike the note page's fallback of 1.
        return todoOrderLiveData.value ?: 0
    }

    fun getTodoOrder(): Int{
        return loadTodoOrder()
    }

}
