/*
 * Resolves the CreationExtras for an activity-scoped ViewModel: a caller-supplied producer wins,
 * and the hosting activity's default extras are used otherwise.
 */
package com.transsion.notebook.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

// Supplies creation extras for activityViewModels(), falling back to the activity's defaults.
class ActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val producer = extrasProducer
        if (producer != null) {
            val extras = producer()
            // A null result from the producer also falls through to the activity defaults.
            if (extras != null) {
                return extras
            }
        }
        // requireActivity() throws IllegalStateException when the fragment is not attached, so
        // this must only run while attached.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
