/*
 * Gathers task, device, locale, style and source details for a sketch draw.
 */
package com.transsion.notebook.beans.remote

import androidx.annotation.Keep
import java.io.File

@Keep
class AiSketchDrawReq(
    val task_id: String,
    val device_id: String,
    val country_code: String,
    val language_code: String,
    val style: String,
    val device_model: String,
    val brand: String,
    val source: String,
    val img: File?,
    val img_id: String
)
