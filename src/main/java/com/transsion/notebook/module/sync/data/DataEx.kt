package com.transsion.notebook.module.sync.data

import com.transsion.notebook.module.database.beans.NoteBean
import com.transsion.notebook.module.database.beans.SyncInfoLocal

// Shared minimal version until the sync part brings the full file in: the local sync record
// that the note DAO registers for a new note. Notes with media are type 3, others type 1.

fun createSyncInfoLocal(data: Any?): SyncInfoLocal? {
    if (data !is NoteBean) {
        return null
    }
    val local = SyncInfoLocal(dataId = data.id.toLong(), dataCategory = 0)
    local.uuid = data.getUUID()
    local.modifyTime = data.modifyTime
    local.dataType = if (data.contentEntry?.hasMedia() == true) 3 else 1
    return local
}
