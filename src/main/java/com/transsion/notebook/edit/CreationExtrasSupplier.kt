/*
 * Supplies CreationExtras for ViewModel creation. The given producer's result wins when present;
 * otherwise the activity's default extras are used.
 */
package com.transsion.notebook.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplier(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        extrasProducer?.invoke()?.let { extras -> return extras }
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
