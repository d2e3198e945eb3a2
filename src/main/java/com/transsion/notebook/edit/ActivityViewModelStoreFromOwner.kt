package com.transsion.notebook.edit

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

// Supplies the ViewModelStore of the lazily resolved owner.
class ActivityViewModelStoreFromOwner(
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Reading value resolves the owner on the first call, and later calls reuse it.
        return ownerLazy.value.viewModelStore
    }
}
