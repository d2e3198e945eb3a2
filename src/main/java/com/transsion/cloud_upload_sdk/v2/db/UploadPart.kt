/*
 * Holds one part's number and integer status; copy() gives an independent instance for entity
 * snapshots.
 */
package com.transsion.cloud_upload_sdk.v2.db

class UploadPart(
    var indexNumber: Int = 0,
    var uploadStatue: Int = 0
){
    fun copy(): UploadPart {
        return UploadPart(
            indexNumber = this.indexNumber,
            uploadStatue = this.uploadStatue
        )
    }

}
