/*
 * Picks CreationExtras for an activity-scoped ViewModel by taking the optional producer's result
 * first and the hosting activity's default extras otherwise.
 */
package com.transsion.notebook.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

// Supplies creation extras for activityViewModels(), falling back to the activity's defaults.
class ActivityCreationExtrasSupplier(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val producer = extrasProducer
        if (producer != null) {
            val extras = producer()
            // If the producer yields null, the activity defaults below are used instead.
            if (extras != null) {
                return extras
            }
        }
        // Throws IllegalStateException through requireActivity() if the fragment is detached when
        // invoked.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
