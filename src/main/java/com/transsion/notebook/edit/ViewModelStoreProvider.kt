/*
 * Scopes ViewModels to the fragment's activity by returning that activity's ViewModelStore.
 */
package com.transsion.notebook.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
