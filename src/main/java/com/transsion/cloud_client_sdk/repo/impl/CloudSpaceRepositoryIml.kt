/*
 * Implements the cloud space repository by passing each call straight to the shared cloudSpaceApi
 * service and returning its BaseResult unchanged, with no caching, mapping or error handling;
 * space statistics and presenter space are fetched separately.
 */
package com.transsion.cloud_client_sdk.repo.impl

import com.transsion.cloud_client_sdk.httpservice.RetrofitInstances
import com.transsion.cloud_client_sdk.httpservice.bean.CloudSpaceBean
import com.transsion.cloud_client_sdk.httpservice.bean.PresenterSpaceBean
import com.transsion.cloud_client_sdk.repo.CloudSpaceRepository
import com.transsion.lib_http.bean.BaseResult

class CloudSpaceRepositoryIml : CloudSpaceRepository {
    override suspend fun getCloudStatistics(): BaseResult<CloudSpaceBean> {
        return RetrofitInstances.cloudSpaceApi.getCloudStatistics()
    }

    override suspend fun getPresenterSpace(): BaseResult<PresenterSpaceBean> {
        return RetrofitInstances.cloudSpaceApi.getPresenterSpace()
    }

}
