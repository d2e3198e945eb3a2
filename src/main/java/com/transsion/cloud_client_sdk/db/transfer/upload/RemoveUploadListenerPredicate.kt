/*
 * Builds a predicate that matches a reference currently pointing to this listener; a cleared
 * reference never matches.
 */
package com.transsion.cloud_client_sdk.db.transfer.upload

import com.transsion.cloud_upload_sdk.v2.listener.UploadListener
import java.lang.ref.SoftReference

internal fun UploadListener.removeUploadListenerPredicate():
        (SoftReference<UploadListener>) -> Boolean = { it.get() == this }
