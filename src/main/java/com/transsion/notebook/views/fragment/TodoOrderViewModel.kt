package com.transsion.notebook.views.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.transsion.notebook.module.database.ConfigDao
import com.transsion.notebook.module.sync.state.SyncStateStore
import com.transsion.notebook.repository.ChangeCallback
import kotlinx.coroutines.launch

class TodoOrderViewModel(
    private val globalDataStore: SyncStateStore,
    private val configDao: ConfigDao
) : ViewModel() {

    private val orderLiveData = MutableLiveData<Int?>()

    private val configListener = object : ChangeCallback {
        override fun onChanged() {
            // The reload runs in viewModelScope, whose default main dispatcher lets setValue in
            // loadTodoOrder run on the main thread.
            viewModelScope.launch {
                loadTodoOrder(true)
            }
        }
    }

    init {
        configDao.addListener(configListener)
    }

    override fun onCleared() {
        configDao.removeListener(configListener)
        super.onCleared()
    }

    /**
     * Same as an unforced load: it returns the cached value and queries only when nothing is
     * cached.
     */
    fun getTodoOrder(): Int {
        return loadTodoOrder()
    }

    /**
     * Queries only when forced or when the value is null. The value starts unset, so the first
     * call queries the stored order. A null value reads as 0.
     */
    fun loadTodoOrder(force: Boolean = false): Int {
        if (force || orderLiveData.value == null) {
            orderLiveData.setValue(
                configDao.queryAll()
                    .firstOrNull { it.eventKey == "todo_order" }
                    ?.eventvalue
            )
        }
        return orderLiveData.value ?: 0
    }

    /**
     * Returns the mutable LiveData itself, so callers can observe it and can also set its value.
     */
    fun getOrderLiveData(): MutableLiveData<Int?> {
        return orderLiveData
    }
}
