/*
 * Pairs a country code with a string switch that counts as enabled only when it is exactly "1".
 */
package com.transsion.notebook.beans.aisketch

import androidx.annotation.Keep

@Keep
data class Country(val oobe_code: String, val switch: String) {

    fun getCode(): String {
        return oobe_code
    }

    fun getEnable(): Boolean {
        return switch == "1"
    }

}
