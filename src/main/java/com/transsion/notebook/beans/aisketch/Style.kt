/*
 * Describes one selectable style; only isChecked is mutable, defaulting to false, for selection
 * state.
 */
package com.transsion.notebook.beans.aisketch

import androidx.annotation.Keep

@Keep
data class Style(
    val name: String,
    val url: String,
    val order: Int,
    val code: String,
    val show_name: String,
    var isChecked: Boolean = false
)
