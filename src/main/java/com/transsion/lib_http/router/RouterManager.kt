/*
 * Holds the two router implementations in lateinit properties, so init must run before either is
 * read or access throws UninitializedPropertyAccessException.
 */
package com.transsion.lib_http.router

object RouterManager {
    lateinit var mCommonRouter: ILibCommonRouter
    lateinit var mUserRouter: ILibUserRouter

    fun init(commonRouter: ILibCommonRouter, userRouter: ILibUserRouter) {
        mCommonRouter = commonRouter
        mUserRouter = userRouter
    }
}
