/*
 * Supplies the list of file categories, either fetched from the server or read from the local
 * database. getCategoryList asks the server for per-category statistics, converts them with
 * CloudFileCategoryHelper, stores a non-empty result under the current user and returns it;
 * getLocalCategoryList reads back what that call stored. Both fall back to the helper's default
 * list when there is nothing to show.
 */
package com.transsion.cloud_client_sdk.repo.impl

import com.transsion.cloud_client_sdk.db.CloudDiskDatabaseHolder
import com.transsion.cloud_client_sdk.db.entity.mapper.asDomain
import com.transsion.cloud_client_sdk.db.entity.mapper.asEntity
import com.transsion.cloud_client_sdk.helpers.CloudFileCategoryHelper
import com.transsion.cloud_client_sdk.httpservice.RetrofitInstances
import com.transsion.cloud_client_sdk.httpservice.bean.CloudFileCategory
import com.transsion.cloud_client_sdk.httpservice.requests.FileStatRequest
import com.transsion.cloud_client_sdk.repo.CloudFileCategoryRepository
import com.blankj.utilcode.util.LogUtils

class CloudFileCategoryRepositoryImpl : CloudFileCategoryRepository {

    private val tag = "CloudFileCategoryRepository"

    override suspend fun getCategoryList(): List<CloudFileCategory> {
        val request = FileStatRequest()

        val fileStatResp = RetrofitInstances.diskCloudApi.getFileCategoryStat(request)
        val model = fileStatResp.data
        if (model != null) {
            val list = CloudFileCategoryHelper.handleCategoryStat(model)
            if (list.isNotEmpty()) {
                // Without a user id the fetched list is still returned, only not stored.
                getUserId("getCategoryList")?.let {
                    CloudDiskDatabaseHolder.categoryDao.updateCategories(
                        it,
                        list.asEntity(it)
                    )
                }
                return list
            } else {
                return CloudFileCategoryHelper.getDefaultCategoryList()
            }
        } else {
            // No data in the response: fall back to defaults
            return CloudFileCategoryHelper.getDefaultCategoryList()
        }
    }

    override suspend fun getLocalCategoryList(): List<CloudFileCategory> {
        // getUserId gives null for a blank id; turning that into an empty string lets the blank
        // check below handle it.
        val userId = getUserId("getLocalCategoryList") ?: ""
        if (userId.isBlank()) {
            LogUtils.eTag(tag, "get file cache category error ,userId is empty!")
            return emptyList()
        } else {
            val list = CloudDiskDatabaseHolder.categoryDao.getAll(userId).asDomain()
            // An empty table, for example before getCategoryList has stored anything for this
            // user, yields the defaults rather than an empty list.
            if (list.isEmpty()) {
                return CloudFileCategoryHelper.getDefaultCategoryList()
            } else {
                return list
            }
        }
    }

}
