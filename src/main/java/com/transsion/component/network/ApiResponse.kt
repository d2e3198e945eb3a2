/*
 * Contract for a response envelope. executeRequest checks success() first, then reads data(), or
 * code() and message().
 */
package com.transsion.component.network

import androidx.annotation.Keep
import java.io.Serializable

@Keep
interface ApiResponse<T> : Serializable {
    fun code(): Int
    fun message(): String
    fun data(): T
    fun success(): Boolean
}
