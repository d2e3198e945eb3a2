/*
 * Unit of work that SDBaseTask builds on each start, then executes or stops.
 */
package com.transsion.cloud_download_sdk.v2

interface Operation {
    fun execute()
    fun stop(clean: Boolean)
}
