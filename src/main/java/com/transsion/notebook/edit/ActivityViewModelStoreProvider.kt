/*
 * Returns the activity's ViewModelStore, so ViewModels requested through it are shared with the
 * activity; throws when the fragment is detached.
 */
package com.transsion.notebook.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
