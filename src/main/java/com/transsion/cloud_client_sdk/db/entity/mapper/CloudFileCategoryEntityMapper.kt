/*
 * Converts between the stored category row and the network category bean. Only the category name
 * and file count cross in both directions, so a round trip drops the row's id and userId.
 */
package com.transsion.cloud_client_sdk.db.entity.mapper

import com.transsion.cloud_client_sdk.db.entity.CloudFileCategoryEntity
import com.transsion.cloud_client_sdk.httpservice.bean.CloudFileCategory

object CloudFileCategoryEntityMapper : EntityMapper<CloudFileCategory, CloudFileCategoryEntity> {

    override fun asDomain(entity: CloudFileCategoryEntity): CloudFileCategory = entity.run {
        CloudFileCategory(
            name = category,
            fileCount = fileCount
        )
    }

    override fun asEntity(userId:String,domain: CloudFileCategory): CloudFileCategoryEntity = domain.run {
        // id is fixed at 0 on every conversion, so rows built here never carry an id taken from
        // the bean.
        CloudFileCategoryEntity(
            id = 0,
            userId = userId,
            category = name,
            fileCount = fileCount
        )
    }
}
