/*
 * Adapts a server reply whose status code is a string to ApiResponse, where success means the code
 * parses to 200.
 */
package com.transsion.notebook.intelligent.http

import android.text.TextUtils
import androidx.annotation.Keep
import com.transsion.component.network.ApiResponse

@Keep
@Suppress("unused")
open class NotesResponse<T>(
    val code: String? = null,
    val data: T? = null,
    val message: String? = null,
    val trace_id: String? = null
) :
    ApiResponse<T> {
    /**
     * A null or empty code gives 0; a non-numeric one makes toInt throw.
     */
    override fun code(): Int = if (TextUtils.isEmpty(code)) 0 else code?.toInt() ?: 0

    @Suppress("UNCHECKED_CAST")
    override fun data(): T = data as T

    override fun message(): String = message ?: ""

    override fun success(): Boolean = code() == 200

}
