/*
 * Copies every field one-to-one between the stored file row and the network file bean. userId is
 * the only difference between the two directions: it is dropped when a row is read back and must
 * be supplied when a row is written. Both functions list the fields by name, so a field added to
 * both classes is copied only once it is listed in both constructor calls below.
 */
package com.transsion.cloud_client_sdk.db.entity.mapper

import com.transsion.cloud_client_sdk.db.entity.CloudFileEntity
import com.transsion.cloud_client_sdk.httpservice.bean.CloudFile

object CloudFileEntityMapper : EntityMapper<CloudFile, CloudFileEntity> {

    /**
     * userId is not carried over.
     */
    override fun asDomain(entity: CloudFileEntity): CloudFile = entity.run {
        // Named arguments make the order of the arguments irrelevant, so idPath and namePath
        // appearing in a different order than in asEntity has no effect.
        CloudFile(
            fileId = fileId,
            name = name,
            parentId = parentId,
            originParentId = originParentId,
            type = type,
            size = size,
            idPath = idPath,
            namePath = namePath,
            category = category,
            contentType = contentType,
            mimeType = mimeType,
            mimeExtension = mimeExtension,
            thumbnailUrls = thumbnailUrls,
            dirInfo = dirInfo,
            hidden = hidden,
            starred = starred,
            fileExtension = fileExtension,
            trashedTime = trashedTime,
            uploadId = uploadId,
            createTime = createTime,
            updateTime = updateTime
        )
    }

    /**
     * userId comes from the caller.
     */
    override fun asEntity(userId:String,domain: CloudFile): CloudFileEntity = domain.run {
        // Unlike the category mapper, no fixed id is set here; the row takes fileId from the bean
        // and userId from the caller.
        CloudFileEntity(
            fileId = fileId,
            userId = userId,
            name = name,
            parentId = parentId,
            originParentId = originParentId,
            type = type,
            size = size,
            namePath = namePath,
            idPath = idPath,
            category = category,
            contentType = contentType,
            mimeType = mimeType,
            mimeExtension = mimeExtension,
            thumbnailUrls = thumbnailUrls,
            dirInfo = dirInfo,
            hidden = hidden,
            starred = starred,
            fileExtension = fileExtension,
            trashedTime = trashedTime,
            uploadId = uploadId,
            createTime = createTime,
            updateTime = updateTime
        )
    }
}
