/*
 * Declares the user-session operations the host must implement, covering token state, login,
 * authorization and refresh; useCloudServerAuth returns false unless overridden.
 */
package com.transsion.lib_http.router

import android.app.Activity

/**
 * user router
 */
interface ILibUserRouter {

    fun isTokenExpired(): Boolean

    suspend fun reLogin(activity: Activity)

    fun getUniqueId(): String

    fun isPalmIdLogin(): Boolean

    fun getAccessToken(): String

    fun getOpenId(): String

    fun clearToken()

    fun authorize()

    fun refreshToken()

    fun useCloudServerAuth() = false
}
