package com.transsion.cloud_upload_sdk.v2

import com.transsion.component.network.ApiException

/**
 * Error carrying a numeric code. The message defaults to empty, so callers should branch on code
 * rather than text.
 */
class DiskErrorInfo(code:Int,message:String = "") : ApiException(code,message) {

    /**
     * HTTP statuses (201, 403, 409), 200xx codes and 90xx codes share one Int space, so a new
     * constant must not reuse any of these values.
     */
    companion object {
        const val AUTH_FAIL = 403

        //resource ready, exit
        const val RESOURCE_READY_EXIT = 409

        //usable, when the PreHash is collection
        const val FILE_PRE_HASH_COLLISION = 20079

        //usable, when the PreHash is not collection
        const val FILE_PRE_HASH_USABLE = 201

        //未知错误
        const val Unknown = 9000

        const val DISK_NOT_FOUND_UPLOAD_ID = 20078
        const val DISK_NOT_FOUND_PARENT_FILE_ID = 20072 //父文件夹不存在
        const val DISK_NOT_IN_RECYCLE_BIN = 20074 //文件未在回收站中
        const val ACCOUNT_NULL = 9012

        //文件不存在
        const val FileNotExist = 9002
        //空间不足
        const val SpaceNotEnough = 9003
        //server error,上传服务出现问题，
        const val Server = 9004

        //自定义Network异常
        const val Network = 9001
        const val Network_NO = 9010

        //违范路径规则异常
        const val PathRuleError = 9006

        //自定义Tmp文件不存在
        const val TmpFileNotExist = 9005

        //自定义，参数异常
        const val ParamError = 9007

        //非wifi状态禁止上传
        const val MoblieLimit = 9008

        //超时
        const val Timeout = 9009

        //用户主动停止
        const val USER_PAUSE = 9011
    }
}
