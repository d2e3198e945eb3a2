package com.transsion.notebook.edit

import androidx.lifecycle.ViewModelStoreOwner

// Resolves the ViewModelStoreOwner from the owner producer.
class ViewModelOwnerSupplier(
    private val ownerProducer: () -> Any?,
) : () -> ViewModelStoreOwner {
    /**
     * The cast throws if the producer returns null or anything that is not a ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
