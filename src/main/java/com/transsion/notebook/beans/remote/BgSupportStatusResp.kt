/*
 * Holds one status string; @Keep stops code shrinking from removing or renaming it.
 */
package com.transsion.notebook.beans.remote

import androidx.annotation.Keep

@Keep
data class BgSupportStatusResp(
    val status : String
)
