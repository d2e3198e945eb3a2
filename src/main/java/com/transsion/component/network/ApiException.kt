/*
 * Unchecked exception that carries a response code. By default the code is 0 and the message is
 * empty.
 */
package com.transsion.component.network

import androidx.annotation.Keep

@Keep
open class ApiException(
    val code: Int = 0,
    message: String = "",
) : RuntimeException(message)
