/*
 * Extension shortcuts that forward single items and lists to CloudFileCategoryEntityMapper, so
 * callers can write entity.asDomain() or beans.asEntity(userId).
 */
package com.transsion.cloud_client_sdk.db.entity.mapper

import com.transsion.cloud_client_sdk.db.entity.CloudFileCategoryEntity
import com.transsion.cloud_client_sdk.httpservice.bean.CloudFileCategory

fun CloudFileCategoryEntity.asDomain(): CloudFileCategory =
    CloudFileCategoryEntityMapper.asDomain(this)

fun CloudFileCategory.asEntity(userId:String): CloudFileCategoryEntity =
    CloudFileCategoryEntityMapper.asEntity(userId = userId,this)

fun List<CloudFileCategoryEntity>.asDomain(): List<CloudFileCategory> =
    map(CloudFileCategoryEntity::asDomain)

/**
 * Every element gets the same userId, and order and size are kept; an empty list gives an empty
 * list.
 */
fun List<CloudFileCategory>.asEntity(userId:String): List<CloudFileCategoryEntity> =
    map{
        it.asEntity(userId)
    }
