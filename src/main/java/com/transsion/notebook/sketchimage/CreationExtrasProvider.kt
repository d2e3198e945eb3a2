/*
 * Supplies ViewModel CreationExtras from the optional producer, falling back to the activity's
 * default extras when there is no producer or it returns null.
 */
package com.transsion.notebook.sketchimage

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val extrasProducer: (() -> CreationExtras)?, private val activity : ComponentActivity) : () -> CreationExtras{
    override fun invoke() : CreationExtras{
        val extra = extrasProducer?.invoke()
        return extra ?: activity.defaultViewModelCreationExtras
    }
}
