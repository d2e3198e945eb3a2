/*
 * Mutable record of one attachment's ids, code, note ids and operate type.
 */
package com.transsion.notebook.module.sync.synnew.tracker

import androidx.annotation.Keep

@Keep
data class AttachmentInfo(
    var cid: String?,
    var localId: String?,
    var code: Int?,
    var noteuuid: String?,
    var noteRemoteId: String?,
    var operateType: Int,
)
