/*
 * Wraps one sync record whose data field holds a JSON payload, with integer codes for its category
 * and its operation. Each dataTo method parses that payload with the Gson instance from
 * NoteContentEntry, but only when dataCategory matches its kind; otherwise, or when parsing
 * throws, it returns null. operate picks one of the caller's handlers by syncOperate without
 * running it. Equality and hashing cover the routing and payload fields but not fileMap,
 * downloadCount or remoteId, so two entries that differ only there compare equal.
 */
package com.transsion.notebook.module.database.beans

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import com.transsion.notebook.beans.note.NoteContentEntry
import model.FolderBean
import app.creation.TodoItemBean
import java.io.Serializable
import java.util.UUID
import java.util.function.Consumer

@Keep
data class SyncEntry(
    var uuid: String = UUID.randomUUID().toString(),
    var dataCategory: Int,     // 0 note, 1 todo, 2 config, 3 folder, 4 aiBg
    var dataType: Int,
    var syncOperate: Int,       // 0: delete, 1: add, 2:modify, 3:forever delete, 4: recover
    var syncType: Int,
    var syncStatus: Int,
    var dataVersion: Int,
    var syncTime: Long,
    var data: String,           // data content
    var extInfo: String? = null,
    var fileMap: Map<String, String>? = null,
    var downloadCount: Int = 0,
    var remoteId: String? = null,
) : Serializable {

    /**
     * Copies the first eleven fields but passes 0 for downloadCount and leaves remoteId at its
     * null default. The same fileMap reference is passed, not a copy of the map, and the copy
     * still equals the original because equals ignores these three fields.
     */
    fun clone(): SyncEntry {
        return SyncEntry(
            uuid, dataCategory, dataType, syncOperate, syncType, syncStatus, dataVersion, syncTime, data, extInfo, fileMap, 0
        )
    }

    /**
     * A null result means either the category is not 0 or the payload failed to parse, so the
     * caller cannot tell which. The anonymous TypeToken gives Gson the target type.
     */
    fun dataToNote(): NoteBean? {
        return if (dataCategory == 0) {
            try {
                NoteContentEntry.getGson().fromJson<NoteBean?>(data, object : TypeToken<NoteBean?>() {}.type)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    /**
     * Same pattern for category 1: an entry with dataCategory 0 returns null here without reading
     * data.
     */
    fun dataToTodo(): TodoItemBean? {
        return if (dataCategory == 1) {
            try {
                NoteContentEntry.getGson().fromJson<TodoItemBean?>(data, object : TypeToken<TodoItemBean?>() {}.type)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    /**
     * Same pattern for category 3; a malformed payload gives null rather than an exception.
     */
    fun dataToFolder(): FolderBean? {
        return if (dataCategory == 3) {
            try {
                NoteContentEntry.getGson().fromJson<FolderBean?>(data, object : TypeToken<FolderBean?>() {}.type)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    /**
     * Same pattern for category 2.
     */
    fun dataToConfig(): ConfigInfo? {
        return if (dataCategory == 2) {
            try {
                NoteContentEntry.getGson().fromJson<ConfigInfo?>(data, object : TypeToken<ConfigInfo?>() {}.type)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    /**
     * Same pattern for category 4.
     */
    fun dataToAiBg(): AiBgBean? {
        return if (dataCategory == 4) {
            try {
                NoteContentEntry.getGson().fromJson<AiBgBean?>(data, object : TypeToken<AiBgBean?>() {}.type)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    /**
     * Compares ten fields and leaves out fileMap, downloadCount and remoteId.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SyncEntry) return false

        if (uuid != other.uuid) return false
        if (dataCategory != other.dataCategory) return false
        if (dataType != other.dataType) return false
        if (syncOperate != other.syncOperate) return false
        if (syncType != other.syncType) return false
        if (syncStatus != other.syncStatus) return false
        if (dataVersion != other.dataVersion) return false
        if (syncTime != other.syncTime) return false
        if (data != other.data) return false
        if (extInfo != other.extInfo) return false

        return true
    }

    /**
     * Uses the same ten fields as equals with a 31 multiplier, so entries that are equal also hash
     * the same; a null extInfo adds 0.
     */
    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + dataCategory
        result = 31 * result + dataType
        result = 31 * result + syncOperate
        result = 31 * result + syncType
        result = 31 * result + syncStatus
        result = 31 * result + dataVersion
        result = 31 * result + syncTime.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + (extInfo?.hashCode() ?: 0)
        return result
    }

    /**
     * Maps syncOperate 0 to onDelete, 1 to onAdd, 2 to onModify, 3 to onForeverDelete and 4 to
     * onRecover. For example, syncOperate 2 returns onModify. Any other code, or a handler left at
     * its default, yields null, so the caller must check for null before calling accept.
     */
    inline fun operate(
        onAdd: Consumer<SyncEntry>? = null,
        onDelete: Consumer<SyncEntry>? = null,
        onModify: Consumer<SyncEntry>? = null,
        onForeverDelete: Consumer<SyncEntry>? = null,
        onRecover: Consumer<SyncEntry>? = null
    ): Consumer<SyncEntry>? {
        return when (syncOperate) {
            0 -> onDelete
            1 -> onAdd
            2 -> onModify
            3 -> onForeverDelete
            4 -> onRecover
            else -> null
        }
    }

    /**
     * Prints the full data payload but leaves out downloadCount and remoteId.
     */
    override fun toString(): String {
        return "SyncEntry(uuid='$uuid', dataCategory=$dataCategory, dataType=$dataType, syncOperate=$syncOperate, syncType=$syncType, syncStatus=$syncStatus, dataVersion=$dataVersion, syncTime=$syncTime, data='$data', extInfo=$extInfo, fileMap=$fileMap)"
    }

}
