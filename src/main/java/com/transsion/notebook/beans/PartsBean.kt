/*
 * One text part inside a ContentBean, kept from shrinking by @Keep.
 */
package com.transsion.notebook.beans

import androidx.annotation.Keep

@Keep
data class PartsBean(
    val text: String,
)
