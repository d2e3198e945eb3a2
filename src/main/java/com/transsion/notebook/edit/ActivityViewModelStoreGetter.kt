/*
 * Gives activityViewModels() the hosting activity's ViewModelStore, so the ViewModel is shared
 * across that activity's fragments.
 */
package com.transsion.notebook.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// Supplies the hosting activity's ViewModelStore for activityViewModels().
class ActivityViewModelStoreGetter(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Throws IllegalStateException if the fragment is detached.
        return fragment.requireActivity().viewModelStore
    }
}
