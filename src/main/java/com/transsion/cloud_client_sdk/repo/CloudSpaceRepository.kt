/*
 * Declares two suspend queries for space data, each returned wrapped in BaseResult rather than as
 * a bare bean like the other repositories.
 */
package com.transsion.cloud_client_sdk.repo

import com.transsion.cloud_client_sdk.httpservice.bean.CloudSpaceBean
import com.transsion.cloud_client_sdk.httpservice.bean.PresenterSpaceBean
import com.transsion.lib_http.bean.BaseResult

interface CloudSpaceRepository {
    suspend fun getCloudStatistics(): BaseResult<CloudSpaceBean>
    suspend fun getPresenterSpace(): BaseResult<PresenterSpaceBean>
}
