package com.transsion.notebook.module.sync.data

import com.transsion.notebook.module.database.beans.NoteBean

/**
 * The sync data type of a note's record: 3 when the note holds media, whose files sync too (the
 * bit worth 2 that SyncInfoLocal.hasFilePath tests), else 1.
 */
fun NoteBean.getSyncDataType(): Int = if (contentEntry?.hasMedia() == true) 3 else 1
