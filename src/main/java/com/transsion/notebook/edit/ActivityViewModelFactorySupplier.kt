/*
 * Gives activityViewModels() the hosting activity's default ViewModelProvider.Factory, looked up
 * again on each call.
 */
package com.transsion.notebook.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

// Supplies the hosting activity's default ViewModel factory.
class ActivityViewModelFactorySupplier(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    /**
     * Throws IllegalStateException if the fragment is detached when invoked.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
