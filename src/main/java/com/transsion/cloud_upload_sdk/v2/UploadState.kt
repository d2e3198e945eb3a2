package com.transsion.cloud_upload_sdk.v2

/**
 * Declaration order fixes the ordinals, so reordering changes any ordinal-based comparison.
 */
enum class UploadState{
    //初始化
    INIT,
    //上传前准备
    START,
    //文件创建成功，
    FILE_CREATE,
    //正在上传中
    UPLOADING,
    //上传暂停
    PAUSE,
    //失败
    ERROR,
    COMPLETE,
    FINISH
}
