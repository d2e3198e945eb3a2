package com.transsion.notebook.module.sync.data

import com.transsion.notebook.module.database.beans.NoteBean
import com.transsion.notebook.module.database.beans.SyncEntry
import com.transsion.notebook.module.database.beans.SyncInfoLocal

// Shared minimal version until the sync part brings the full file in (it waits for the cloud
// SDK): the local sync record that the note DAO registers for a new note, and the entry the sync
// repository builds from it. Notes with media are type 3, others type 1 (the full file also counts
// an AI background as media).

fun NoteBean?.getSyncDataType(): Int {
    // A note without a content entry is type 1.
    if (this == null || contentEntry == null) return 1
    return if (contentEntry?.hasMedia() == true) 3 else 1
}

fun createSyncInfoLocal(data: Any?): SyncInfoLocal? {
    if (data !is NoteBean) {
        return null
    }
    val local = SyncInfoLocal(dataId = data.id.toLong(), dataCategory = 0)
    local.uuid = data.getUUID()
    local.modifyTime = data.modifyTime
    local.dataType = data.getSyncDataType()
    return local
}

/**
 * The sync record as an entry to send. The cloud ids of a note's files come from the cloud SDK's
 * id map, which this build lacks, so the entry carries no file map.
 */
fun SyncInfoLocal.toSyncEntry(
    uuid: String,
    data: String?,
    extra: String? = null,
): SyncEntry {
    return SyncEntry(
        uuid = uuid,
        dataCategory = dataCategory,
        dataType = dataType,
        syncOperate = syncOperate,
        syncType = syncType,
        syncStatus = syncStatus,
        dataVersion = dataVersion,
        syncTime = syncTime,
        data = data.orEmpty(),
        extInfo = extra,
    )
}
