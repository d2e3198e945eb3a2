/*
 * Single-item and list extension wrappers over CloudFileEntityMapper; the list versions map one
 * element at a time and keep order and size, and asEntity puts one userId on every row.
 */
package com.transsion.cloud_client_sdk.db.entity.mapper

import com.transsion.cloud_client_sdk.db.entity.CloudFileEntity
import com.transsion.cloud_client_sdk.httpservice.bean.CloudFile

fun CloudFileEntity.asDomain(): CloudFile =
    CloudFileEntityMapper.asDomain(this)

fun CloudFile.asEntity(userId:String): CloudFileEntity =
    CloudFileEntityMapper.asEntity(userId = userId,this)

fun List<CloudFileEntity>.asDomain(): List<CloudFile> =
    map(CloudFileEntity::asDomain)

fun List<CloudFile>.asEntity(userId:String): List<CloudFileEntity> =
    map{
        it.asEntity(userId)
    }
