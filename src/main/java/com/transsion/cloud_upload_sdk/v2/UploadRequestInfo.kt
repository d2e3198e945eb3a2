/*
 * Carries one part's upload request: url, part number, file id and size, and start position.
 */
package com.transsion.cloud_upload_sdk.v2

class UploadRequestInfo(
    var url: String,
    var partNumber: Int,
    var fileId: String,
    var fileSize: Long,
    var start:Long,

    //file name
    var fileName:String ="",
    //file path
    var filePath:String ="",

    var parentId:String = "root"

)
