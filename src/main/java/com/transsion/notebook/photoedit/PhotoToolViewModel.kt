/*
 * Holds LiveData for a photo tool's visibility, enabled state and step; setStep writes the step
 * directly, so it must be called on the main thread.
 */
package com.transsion.notebook.photoedit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PhotoToolViewModel : ViewModel() {
    val visible = MutableLiveData<Boolean>(false)
    val enabled = MutableLiveData<Boolean>(false)
    val step = MutableLiveData<Int>(0)

    fun setStep(value: Int) {
        step.value = value
    }

    companion object
}
