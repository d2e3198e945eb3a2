package com.transsion.notebook.module.sync.data

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.transsion.cloud_client_sdk.CloudSDKManager
import com.transsion.cloud_download_sdk.info.RecordsInfo
import com.transsion.cloud_upload_sdk.httpservice.info.PreUploadDataInfo
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.beans.note.BaseContentEntry
import com.transsion.notebook.beans.note.BaseMediaEntry
import com.transsion.notebook.beans.note.NoteContentEntry
import com.transsion.notebook.beans.note.PicEntry
import com.transsion.notebook.intelligent.parseIntSafely
import com.transsion.notebook.module.database.beans.AiBgBean
import com.transsion.notebook.module.database.beans.ConfigInfo
import com.transsion.notebook.module.database.beans.NoteBean
import com.transsion.notebook.module.database.beans.SyncEntry
import com.transsion.notebook.module.database.beans.SyncInfoLocal
import com.transsion.notebook.utils.getWrappedJson
import com.transsion.notebook.utils.wrapAsJsonObject
import feature.flags.FeatureFlags
import app.creation.TodoItemBean
import app.di.DaoComponent
import model.FolderBean
import notes.ContentTypeUtils
import dagger.hilt.android.EntryPointAccessors
import java.io.File

/**
 * Picks the decoder by dataCategory, using the same codes createSyncInfoLocal writes; any other
 * code gives null.
 */
fun SyncEntry.toData(): Any? {
    return when (dataCategory) {
        0 -> dataToNote()
        1 -> dataToTodo()
        2 -> dataToConfig()
        3 -> dataToFolder()
        4 -> dataToAiBg()
        else -> null
    }
}

/**
 * The timestamp is the current time, not the entry's syncTime; the body is this entry wrapped by
 * wrapAsJsonObject.
 */
fun SyncEntry.toPreUploadInfo(): PreUploadDataInfo {
    return PreUploadDataInfo(
        uuid,
        syncOperate,
        System.currentTimeMillis(),
        wrapAsJsonObject(),
    )
}

fun recordsToSyncEntry(recordsInfo: RecordsInfo): SyncEntry? {
    val jsonBody = recordsInfo.jsonBody
    val syncString = jsonBody.getWrappedJson()
    // A parse exception becomes null, and the elvis returns early for that case and for a null
    // result from Gson, so callers get null instead of an exception.
    val syncEntry: SyncEntry = try {
        NoteContentEntry.getGson().fromJson(syncString, object : TypeToken<SyncEntry>() {}.type)
    } catch (e: Exception) {
        null
    } ?: return null
    return syncEntry
}

/**
 * Example: "12" gives 12; "abc" and null both give 0.
 */
fun parseIntOrZero(value: String?): Int {
    return value?.toIntOrNull() ?: 0
}

fun NoteBean?.hasIntelligentMedia(): Boolean {
    this ?: return false
    // Only a positive parsed bgId counts as an AI background reference.
    return parseIntSafely(bgId) > 0
}

/**
 * Returns 3 when the note has media or an AI background, otherwise 1.
 */
fun NoteBean?.getSyncDataType(): Int {
    // A note without a content entry is type 3 when it has an AI background.
    if (this == null) return 1
    // Example: a note with a picture entry gives 3; a text-only note with bgId "0" gives 1.
    return if (contentEntry?.hasMedia() == true || hasIntelligentMedia()) 3 else 1
}

/**
 * Builds a local sync record for a note, todo, folder, config or AI background;
 * returns null for any other object.
 */
fun createSyncInfoLocal(data: Any?): SyncInfoLocal? {
    // Each recognised type overwrites both -1 values and any other object returns null, so the -1
    // placeholders never leave this function.
    val local = SyncInfoLocal(dataId = -1, dataCategory = -1)
    when (data) {
        is NoteBean -> {
            local.dataId = data.id.toLong()
            local.uuid = data.getUUID()
            local.dataCategory = 0
            local.modifyTime = data.modifyTime
            local.dataType = data.getSyncDataType()
        }

        is TodoItemBean -> {
            local.dataId = data.id.toLong()
            local.uuid = data.uuid
            local.dataCategory = 1
            local.modifyTime = data.createTime
        }

        is FolderBean -> {
            local.dataId = data.id
            local.uuid = data.uuid
            local.dataCategory = 3
            local.modifyTime = data.modifyTime
        }

        is ConfigInfo -> {
            // Configs and AI backgrounds keep the constructor defaults for modifyTime and
            // dataType.
            local.dataId = data.id.toLong()
            local.uuid = data.uuid
            local.dataCategory = 2
        }

        is AiBgBean -> {
            local.dataId = data.id.toLong()
            local.uuid = data.uuid
            local.dataCategory = 4
        }

        else -> return null
    }
    return local
}

fun List<SyncEntry>.filterNonNoteEntries(): List<SyncEntry> {
    // Keeps every entry except notes (category 0).
    return this.filter { it.dataCategory != 0 }
}

/**
 * Copies the sync metadata. A null data becomes an empty string in the entry, but the file map is
 * still built from the original value.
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
        fileMap = if (hasFilePath()) {
            // When hasFilePath() is true the map is never null; a null or unparsable payload
            // leaves it empty. LinkedHashMap keeps the paths in collection order.
            LinkedHashMap<String, String>().apply {
                data?.let { noteData ->
                    val noteBean: NoteBean? = try {
                        // The payload is decoded as a NoteBean whatever the category; a parse
                        // failure gives null and adds no paths.
                        NoteContentEntry.getGson().fromJson(
                            noteData,
                            object : TypeToken<NoteBean?>() {}.getType()
                        )
                    } catch (e: Exception) {
                        null
                    }

                    // Each path with existing files is mapped to the value getLocalIdToId returns
                    // for the path plus "_File".
                    noteBean?.collectFilePaths()
                        ?.forEach { put(it, CloudSDKManager.getInstance().getLocalIdToId("401", it + "_File")) }
                }
            }
        } else {
            null
        },
    )
}

/**
 * With checkFileExists true, only files present on disk are returned and paint directories are
 * listed. With false, the disk is never read: recorded paths and derived names are returned as
 * they are.
 */
fun NoteBean.collectFilePaths(checkFileExists: Boolean = true): List<String> {
    val paths = mutableListOf<String>()
    val entry = this.contentEntry
    if (entry != null) {
        val list: List<BaseContentEntry>? = entry.contentList
        if (list != null) {
            for (v in list) {
                if (ContentTypeUtils.isSpecialContentType(v)) {
                    val media = v as BaseMediaEntry
                    val path = media.filePath
                    if (checkFileExists) {
                        val f = File(path)
                        if (f.exists()) paths.add(path)
                    } else {
                        paths.add(path)
                    }

                    if (v is PicEntry) {
                        val paintPath = v.getPaintPath()
                        val canvasEntry = v.canvasEntry
                        // For an edited picture with a paintDir, the checked mode adds every
                        // regular file in that directory except .tmp files. The unchecked mode
                        // adds paintPath and paintPath plus ".png".
                        if (canvasEntry != null && canvasEntry.picEdit) {
                            if (!TextUtils.isEmpty(canvasEntry.paintDir)) {
                                if (checkFileExists) {
                                    val paintDirPath = v.canvasEntry?.paintDir!!
                                    val dir = File(paintDirPath)
                                    if (dir.exists()) {
                                        val files = dir.listFiles()
                                        if (files != null) {
                                            for (file in files) {
                                                if (file.isFile) {
                                                    if (!file.absolutePath.endsWith(".tmp")) {
                                                        paths.add(file.absolutePath)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else paintPath?.let {
                                    paths.add(it)
                                    paths.add(it + ".png")
                                }
                            }
                        }

                        if (paintPath != null) {
                            if (checkFileExists) {
                                val baseFile = File(paintPath)
                                if (baseFile.exists()) paths.add(paintPath)

                                // Example: paintPath "/x/p" adds "/x/p" itself, files in
                                // "/x/p_dir", and entries one level inside its subfolders such as
                                // "/x/p_dir/sub/b".
                                val pairDirPath = paintPath + "_dir"
                                val dir = File(pairDirPath)
                                if (dir.exists()) {
                                    val files = dir.listFiles()
                                    if (files != null) {
                                        for (file in files) {
                                            if (file.isFile) {
                                                paths.add(file.absolutePath)
                                            } else {
                                                val plugins = file.listFiles()
                                                if (plugins != null) {
                                                    for (plugin in plugins) {
                                                        paths.add(plugin.absolutePath)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Without checks, paintPath is added only when the canvas type is
                                // 0.
                                if (v.canvasEntry?.type == 0) paths.add(
                                    paintPath
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // Add the AI background image path if its file exists
    val aiId = parseIntSafely(this.bgId)
    // The AI background is looked up only in checked mode and only when the feature flag is on. A
    // missing record or file adds nothing.
    if (FeatureFlags.aiBgSupported && aiId > 0 && checkFileExists) {
        val ctx = NotePadApplication.getApplication()
        val aiDao = EntryPointAccessors.fromApplication(ctx, DaoComponent::class.java).aiBgDao
        val localPath = aiDao?.getByPicId(aiId)?.filePath ?: ""
        if (File(localPath).exists()) paths.add(localPath)
    }

    // Drops empty paths and any path containing "Thumbnail", then removes duplicates and keeps the
    // first occurrence. A file reached through two branches is listed once.
    return paths.filter { !TextUtils.isEmpty(it) && !it.contains("Thumbnail") }
        .distinct().toMutableList()
}
