package com.transsion.notebook.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

// Supplies the hosting activity's default ViewModel factory.
class ActivityViewModelFactoryProvider(
    private val `$this_activityViewModels`: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The factory comes from the activity, and requireActivity() throws when the fragment is
        // detached.
        val vmEntryPoint = `$this_activityViewModels`.requireActivity().defaultViewModelProviderFactory
        return vmEntryPoint
    }
}
