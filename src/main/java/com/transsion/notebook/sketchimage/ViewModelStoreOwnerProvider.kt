/*
 * Returns the activity's default ViewModelProvider.Factory, read from the activity each time it is
 * invoked.
 */
package com.transsion.notebook.sketchimage

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelStoreOwnerProvider(private val activity : ComponentActivity) : () -> ViewModelProvider.Factory?{
    override fun invoke(): ViewModelProvider.Factory?{
        return activity.defaultViewModelProviderFactory

    }
}
