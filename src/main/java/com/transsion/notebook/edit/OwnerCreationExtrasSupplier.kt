/*
 * Resolves CreationExtras for a ViewModel scoped to a lazily produced owner. The caller's producer
 * is tried first, then the owner's default extras, and then CreationExtras.Empty.
 */
package com.transsion.notebook.edit

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// Supplies creation extras for viewModels(), falling back to the owner's defaults or empty extras.
class OwnerCreationExtrasSupplier(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val producer = extrasProducer
        if (producer != null) {
            val extras = producer()
            if (extras != null) {
                return extras
            }
        }
        // Reading ownerLazy.value resolves the owner on first use. An owner that does not
        // implement HasDefaultViewModelProviderFactory yields Empty rather than failing.
        val owner = ownerLazy.value
        val factoryOwner = owner as? HasDefaultViewModelProviderFactory
        val creationExtras = factoryOwner?.defaultViewModelCreationExtras
        return creationExtras ?: CreationExtras.Empty
    }
}
