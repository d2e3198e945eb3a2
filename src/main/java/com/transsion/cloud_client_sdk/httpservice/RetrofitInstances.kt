/*
 * Holds two service proxies from RetrofitBuildHelper, both created once when this object is first
 * used.
 */
package com.transsion.cloud_client_sdk.httpservice

import com.transsion.lib_http.RetrofitBuildHelper

object RetrofitInstances {
    val diskCloudApi: CloudDiskHttpService = RetrofitBuildHelper.create(CloudDiskHttpService::class.java)
    val cloudSpaceApi: CloudHttpService = RetrofitBuildHelper.create(CloudHttpService::class.java)
}
