/*
 * Supplies extra headers that are added to each outgoing request. A null map adds none.
 */
package com.transsion.component.network

import androidx.annotation.Keep

@Keep
interface CustomHeaderProvider {
    fun getCustomHeader(): Map<String, String>?
}
