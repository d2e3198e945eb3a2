/*
 * Launches a Runnable in the fragment's lifecycleScope, deferred until the fragment is at least
 * created or at least resumed, respectively.
 */
package com.transsion.notebook.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

fun Fragment.runOnLifecycleScope(runnable: Runnable) {
    lifecycleScope.launchWhenCreated {
        runnable.run()
    }
}

fun Fragment.runOnViewLifecycleScope(runnable: Runnable) {
    lifecycleScope.launchWhenResumed {
        runnable.run()
    }
}
