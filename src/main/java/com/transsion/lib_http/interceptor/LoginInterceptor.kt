/*
 * Decides, per request, whether the user router must supply a valid token before the call
 * continues. A request opts out by carrying the __no_login__ header, and that marker is stripped
 * from every request before it goes on.
 */
package com.transsion.lib_http.interceptor

import com.transsion.lib_http.router.RouterManager
import okhttp3.Interceptor
import okhttp3.Response

/**
 *desc   :无token 拦截器
 */
public class LoginInterceptor : Interceptor {
    companion object {
        private const val HEADER_KEY_NO_LOGIN = "__no_login__"
        /**
         * The opt-out marker in "name:value" form, with value 1.
         */
        const val HEADER_NO_LOGIN = "$HEADER_KEY_NO_LOGIN:1"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val userRouter = RouterManager.mUserRouter
        val originRequest = chain.request()
        val noLogin = originRequest.header(HEADER_KEY_NO_LOGIN)
        // Any non-blank value counts as opting out, not only "1".
        val hasHeaderNoLogin = noLogin != null && !noLogin.isBlank()
        val newRequest = originRequest.newBuilder().removeHeader(HEADER_KEY_NO_LOGIN).build()
        if (hasHeaderNoLogin || !userRouter!!.useCloudServerAuth()) {
            return chain.proceed(newRequest)
        }
        // When the user is not logged in, the call is cancelled before proceeding, so the rest of
        // the chain sees a cancelled call.
        if (!userRouter.isPalmIdLogin()) {
            chain.call().cancel()
            return chain.proceed(newRequest)
        }
        // Authorization runs first, and then the expiry check may refresh the token that was just
        // obtained.
        if (userRouter.getAccessToken().isBlank())
            userRouter.authorize()
        if (userRouter.isTokenExpired())
            userRouter.refreshToken()
        return chain.proceed(newRequest)
    }
}
