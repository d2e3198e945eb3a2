package com.transsion.cloud_upload_sdk.v2.model

/**
 * Entries are declared in upload order, so reordering them changes their ordinals.
 */
enum class PartUploadState {
    FILE_INIT,              // 初始状态

    UPLOADING, //上传中

    FINISH, // 上传完成

}
