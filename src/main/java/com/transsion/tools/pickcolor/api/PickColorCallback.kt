/*
 * Listener that receives one picked color as an int.
 */
package com.transsion.tools.pickcolor.api

import androidx.annotation.Keep

@Keep
interface PickColorCallback {

    fun onColorPicked(color: Int)

}
