/*
 * Returns the given activity's ViewModelStore on each call, as a function value.
 */
package com.transsion.notebook.sketchimage

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity : ComponentActivity) : () -> ViewModelStore?{
    override fun invoke(): ViewModelStore?{
        return activity.viewModelStore

    }
}
