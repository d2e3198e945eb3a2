/*
 * Lists the outcomes a transfer can report: None means no error, and each other constant names one
 * failure category.
 */
package com.transsion.cloud_download_sdk.v2

enum class SDTransferError {
    /**
     * 未出错
     * */
    None,

    /**
     * 未知错误
     * */
    Unknown,

    /**
     * 网络连接异常
     * */
    Network,

    /**
     * 文件不存在
     * */
    FileNotExist,

    /**
     * 空间不足
     * */
    SpaceNotEnough,

    /**
     * 服务端错误
     * */
    Server,

    /**
     * 未找到暂存文件
     * */
    TmpFileNotExist,

    /**
     * 路径格式不正确
     * */
    PathRuleError
}
