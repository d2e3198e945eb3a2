/*
 * One server sketch style, convertible to the app's Style model.
 */
package com.transsion.notebook.beans.remote

import androidx.annotation.Keep
import com.transsion.notebook.beans.aisketch.Style

@Keep
data class AiSketchStyleResp(
    val name: String,
    val order: Int,
    val url: String,
    val language_code: String,
    val code: String,
    val show_name: String
)
{
    /**
     * language_code is dropped; url is passed before order.
     */
    fun toStyle():Style{
        return Style(name, url, order, code, show_name)
    }

}
