/*
 * Serializable wrapper holding a single numeric api value.
 */
package com.transsion.notebook.beans.dto

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AiConnectVerifiedDto(
    val api:Double
) : Serializable
