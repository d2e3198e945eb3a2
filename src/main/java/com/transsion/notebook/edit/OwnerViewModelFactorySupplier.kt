/*
 * Picks the factory for a ViewModel scoped to a lazily produced owner, using the owner's default
 * factory when the owner offers one.
 */
package com.transsion.notebook.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// Supplies the owner's default factory, falling back to the fragment's own.
class OwnerViewModelFactorySupplier(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerLazy.value
        val factoryOwner = owner as? HasDefaultViewModelProviderFactory
        val defaultFactory = factoryOwner?.defaultViewModelProviderFactory
        // An owner without HasDefaultViewModelProviderFactory, such as a plain
        // ViewModelStoreOwner, falls back to the fragment's own default factory.
        return defaultFactory ?: fragment.defaultViewModelProviderFactory
    }
}
