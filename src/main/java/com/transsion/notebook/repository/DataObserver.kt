package com.transsion.notebook.repository

import android.app.Application
import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.transsion.notebook.application.NotePadApplication

/**
 * Abstract class for observing data changes in the database.
 * It generates notifications by monitoring changes to a URI with a ContentObserver.
 */
abstract class DataObserver(vararg daoUri: Uri) {

    // Lazily initializes the Application instance.
    private val applicationLazy = lazy {
        // The value is first read by the init block, so the application instance must already
        // exist when any subclass is constructed.
        lookupApplication()
    }

    // Looks up and retrieves the singleton instance of the Application.
    private fun lookupApplication(): Application {
        return NotePadApplication.getApplication()
    }

    // Returns the current Application instance.
    private fun getApplication() = applicationLazy.value

    // Handler on the main looper, on which the observer's callbacks run.
    private val mainThreadHandler = Handler(Looper.getMainLooper())

    // Internal ContentObserver that triggers notifyListeners() on data change.
    private val observer = object : ContentObserver(mainThreadHandler) {
        // Callbacks are posted through mainThreadHandler, so listeners are always called on the
        // main thread.
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            notifyListeners()
        }
    }

    /**
     * Every URI is registered with the same observer, without descendant notifications. With no
     * URIs nothing is registered.
     */
    init {
        // Register `observer` to listen for changes on the specified URIs.
        daoUri.forEach {
            getApplication().contentResolver?.registerContentObserver(it, false, observer)
        }
    }

    // List of registered change listeners.
    private val listeners = mutableListOf<ChangeCallback>()

    /**
     * Registers a custom listener to receive change events.
     */
    fun addListener(listener: ChangeCallback) {
        listeners.add(listener)
    }

    /**
     * Unregisters a previously added change listener.
     */
    fun removeListener(listener: ChangeCallback) {
        listeners.remove(listener)
    }

    /**
     * Notifies all registered listeners that data has changed.
     * Can be overridden to customize the notification behavior.
     */
    open fun notifyListeners() {
        // The list is iterated directly, so listeners must not add or remove listeners from inside
        // onChanged.
        listeners.forEach { it.onChanged() }
    }
}
