/*
 * Contract for an upload action that takes a JSON payload string.
 */
package com.transsion.lib_common.router

interface IUploadApi {
    fun upload(json: String)
}
