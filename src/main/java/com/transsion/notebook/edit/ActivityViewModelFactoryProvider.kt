/*
 * Lets a fragment resolve ViewModels through its activity's factory; requireActivity throws
 * IllegalStateException if the fragment is not attached when this is invoked.
 */
package com.transsion.notebook.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

// Supplies the hosting activity's default ViewModel factory.
class ActivityViewModelFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
