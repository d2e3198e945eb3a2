/*
 * Counts sync failures by kind, tagged with a day number; reset() moves to a new day and zeroes
 * every counter.
 */
package com.transsion.notebook.module.sync.synnew.tracker

import androidx.annotation.Keep

@Keep
data class SyncTrackerInfo(
    var day: Int = 0,
    var metadataDownloadFail: Int = 0,
    var attachmentDownloadFail: Int = 0,
    var attachmentDownloadTimeout: Int = 0,
    var attachmentUploadFail: Int = 0,
    var metadataUploadFail: Int = 0,
    var userDataDeleted: Int = 0,
    var otherErrorFail: Int = 0
) {
    /**
     * Clears each counter named in the constructor, so a new counter must be added in both places.
     */
    fun reset(day:Int){
        this.day = day
        this.metadataDownloadFail = 0
        this.attachmentDownloadFail = 0
        this.attachmentDownloadTimeout = 0
        this.attachmentUploadFail = 0
        this.metadataUploadFail = 0
        this.userDataDeleted = 0
        this.otherErrorFail = 0
    }
}
