/*
 * Carries an error from the download SDK: a required code, an optional message and exception, and
 * a second code and message pair that default to 0 and an empty string. The companion groups the
 * known code values into three sets by their comment headings.
 */
package com.transsion.cloud_download_sdk.model

class DiskErrorInfo(
    val code: Int,
    val message: String?,
    val exception: Exception? = null,
    val errorCode :Int = 0,
    val errorMessage:String = ""
) {

    /**
     * Business codes reuse HTTP status numbers, console report codes lie from 9000 to 9013, and
     * disk codes lie from 20078 to 20083. Nothing here checks that code or errorCode holds one of
     * these values.
     */
    companion object{
        //business error code
        const val FILE_PRE_HASH_USABLE = 201
        const val RESOURCE_READY_EXIT = 409
        const val AUTH_FAIL = 403
        const val ServerError = 500

        //console report error code
        const val Unknown = 9000
        const val Network = 9001
        const val FileNotExist = 9002
        const val SpaceNotEnough = 9003
        const val Server = 9004
        const val TmpFileNotExist = 9005
        const val PathRuleError = 9006
        const val ParamError = 9007
        const val MoblieLimit = 9008
        const val Timeout = 9009
        const val Network_NO = 9010
        const val FileSizeUnknow = 9013

        //disk error code
        const val DISK_NOT_FOUND_UPLOAD_ID = 20078
        const val FILE_PRE_HASH_COLLISION = 20079  //文件秒传 hash 碰撞问题
        const val DOWNLOADING_CANCELLED = 20080
        const val DOWNLOADING_CHECK_SUM_EXCEPTION = 20081
        const val DOWNLOADING_NETWORK_DISCONNECT = 20082
        const val DOWNLOADING_NETWORK_CONNECT = 20083
    }

}
