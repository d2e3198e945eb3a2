package com.transsion.notebook.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// Supplies the hosting activity's ViewModelStore for activityViewModels().
class ActivityViewModelStoreGetter(
    private val `$this_activityViewModels`: Fragment,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // requireActivity() throws IllegalStateException when the fragment is not attached, so
        // invoke only after attach.
        val vmStore = `$this_activityViewModels`.requireActivity().viewModelStore
        return vmStore
    }
}
