/*
 * Declares Retrofit suspend endpoints for token login, cloud space figures and backup metadata
 * sync, each returning its reply in BaseResult. The login call and the os-cloud-meta calls are
 * tagged with @UseGson, an annotation from lib_http's converter package. The two space calls carry
 * no such tag.
 */
package com.transsion.cloud_client_sdk.httpservice

import com.transsion.cloud_client_sdk.httpservice.bean.BackupData
import com.transsion.cloud_client_sdk.httpservice.bean.CloudSpaceBean
import com.transsion.cloud_client_sdk.httpservice.bean.FileIdsRequest
import com.transsion.cloud_client_sdk.httpservice.bean.IdsInfo
import com.transsion.cloud_client_sdk.httpservice.bean.NoSyncCountRequest
import com.transsion.cloud_client_sdk.httpservice.bean.NoSyncCountResponse
import com.transsion.cloud_client_sdk.httpservice.bean.PresenterSpaceBean
import com.transsion.cloud_client_sdk.httpservice.bean.SaveBackupRequest
import com.transsion.cloud_client_sdk.httpservice.bean.SynchronousBackupRequest
import com.transsion.lib_http.bean.BaseResult
import com.transsion.lib_http.converter.UseGson
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * loginByToken, getCloudStatistics and getPresenterSpace send no body, so their requests carry
 * only what the HTTP client itself adds. The two space paths start with a slash, so they resolve
 * from the host root rather than under the base URL's path.
 */
interface CloudHttpService {
    /**
     * 通过token登陆
     */
    @POST("os-cloud-account/account/login-by-biz-token")
    @UseGson
    suspend fun loginByToken(): BaseResult<Any>

    /**
     * 获取云空间信息
     */
    @POST("/os-cloud-space/app/space/statistics")
    suspend fun getCloudStatistics(): BaseResult<CloudSpaceBean>

    /**
     * 获取免费空间
     */
    @POST("/os-cloud-space/app/space/free/get")
    suspend fun getPresenterSpace(): BaseResult<PresenterSpaceBean>

    /**
     * 备份数据
     */
    @POST("os-cloud-meta/backups/save-backups")
    @UseGson
    suspend fun saveBackup(
        @Body backupData: SaveBackupRequest
    ): BaseResult<Boolean>

    /**
     * 同步备份数据
     */
    @POST("os-cloud-meta/backups/synchronous-backup")
    @UseGson
    suspend fun synchronousBackup(
        @Body scene: SynchronousBackupRequest
    ): BaseResult<List<BackupData>>

    /**
     * 获取文件id列表
     */
    @POST("os-cloud-meta/get-file-ids")
    @UseGson
    suspend fun getFileIds(
        @Body scene: FileIdsRequest
    ): BaseResult<List<IdsInfo>>

    /**
     * 获取未同步数量
     */
    @POST("os-cloud-meta/no-sync-count")
    @UseGson
    suspend fun noSyncCount(
        @Body scene: NoSyncCountRequest
    ): BaseResult<NoSyncCountResponse>

}
