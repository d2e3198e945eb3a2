package com.transsion.notebook.edit

import androidx.fragment.app.Fragment

// Supplies the fragment itself as the ViewModel owner for viewModels().
class FragmentSupplier(
    private val fragment: Fragment,
) : () -> Fragment {
    /**
     * Always returns this same fragment, so viewModels() is scoped to it.
     */
    override fun invoke(): Fragment = fragment
}
