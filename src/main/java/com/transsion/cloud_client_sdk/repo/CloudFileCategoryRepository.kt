/*
 * Declares two suspend lookups that each return a list of categories; the second, per its comment,
 * reads the locally cached copy.
 */
package com.transsion.cloud_client_sdk.repo

import com.transsion.cloud_client_sdk.httpservice.bean.CloudFileCategory

interface CloudFileCategoryRepository {

    /**
     * 分类列表
     * @return
     */
    suspend fun getCategoryList() : List<CloudFileCategory>

    /**
     * 本地缓存分类列表
     * @return
     */
    suspend fun getLocalCategoryList():List<CloudFileCategory>
}
