package com.transsion.notebook.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.transsion.notebook.utils.AppScope
import app.di.RepositoryComponent
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CheckRemindBroadcastReceiver : BroadcastReceiver() {
    companion object {
        const val TAG = "CheckRemindBroadcastReceiver"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d(TAG, "---------boot complete-------------" + intent?.action)

        // onReceive returns as soon as this launch is made, so the repository work runs outside
        // the receiver callback. A null context ends the coroutine before anything runs.
        AppScope.getAppScope().launch(Dispatchers.IO) {
            if (context == null) {
                return@launch
            }

            val component = EntryPointAccessors.fromApplication(
                context.applicationContext,
                RepositoryComponent::class.java,
            )
            val todoRepository = component.todoRepository
            val repository = component.noteRepository

            todoRepository.syncAllBeans()

            repository.handleAllReminders()
        }
    }
}
