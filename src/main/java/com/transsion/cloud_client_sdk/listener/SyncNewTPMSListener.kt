/*
 * Single-method callback taking a scene string and returning a Boolean; callers can supply it as a
 * lambda.
 */
package com.transsion.cloud_client_sdk.listener

fun interface SyncNewTPMSListener {
    fun onSyncNewTPMS(scene: String) : Boolean
}
