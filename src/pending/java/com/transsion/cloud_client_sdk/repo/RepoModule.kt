/*
 * Holds one shared instance of each repository, exposed only through its interface type so callers
 * never depend on the concrete classes. Each instance is built on first access through Kotlin's
 * lazy delegate, which synchronizes by default, so concurrent first reads get the same object.
 */
package com.transsion.cloud_client_sdk.repo

import com.transsion.cloud_client_sdk.repo.impl.CloudFileCategoryRepositoryImpl
import com.transsion.cloud_client_sdk.repo.impl.CloudFileRepositoryImpl
import com.transsion.cloud_client_sdk.repo.impl.CloudFolderRepositoryImpl
import com.transsion.cloud_client_sdk.repo.impl.CloudSpaceRepositoryIml
import com.transsion.cloud_client_sdk.repo.impl.RecycleBinRepositoryImpl
import com.transsion.cloud_client_sdk.repo.impl.SearchRepositoryImpl

object RepoModule {

    /**
     * Swapping an implementation only requires changing the constructor call inside the matching
     * lazy block.
     */
    val fileRepository : CloudFileRepository by lazy {
        CloudFileRepositoryImpl()
    }

    val folderRepository : CloudFolderRepository by lazy {
        CloudFolderRepositoryImpl()
    }

    val fileCategoryRepository : CloudFileCategoryRepository by lazy {
        CloudFileCategoryRepositoryImpl()
    }

    val searchRepository : SearchRepository by lazy {
        SearchRepositoryImpl()
    }

    val recycleBinRepository : RecycleBinRepository by lazy {
        RecycleBinRepositoryImpl()
    }

    val cloudSpaceRepository : CloudSpaceRepository by lazy {
        CloudSpaceRepositoryIml()
    }
}
