/*
 * Implements the HTTP library's common router, supplying the advertising ID from
 * AdvertisingIdCache.
 */
package com.transsion.lib_common.router

import com.transsion.lib_http.router.ILibCommonRouter

import app.adid.AdvertisingIdCache

class CommonRouterImpl : ILibCommonRouter {

    override fun getGAId(): String {
       return AdvertisingIdCache.getAdvertisingId()
    }
}
