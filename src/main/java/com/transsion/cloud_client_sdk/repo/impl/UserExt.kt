/*
 * Returns the user router's unique id, or null after logging the caller's message when the id is
 * null or blank.
 */
package com.transsion.cloud_client_sdk.repo.impl

import com.transsion.lib_http.router.RouterManager
import com.blankj.utilcode.util.LogUtils

fun Any.getUserId(message: String = ""): String? {
    var userId: String? = RouterManager.mUserRouter.getUniqueId()
    if (userId.isNullOrBlank()) {
        LogUtils.eTag("UserExt", "$message error ,userId is empty!")
        userId = null
    }
    return userId
}
