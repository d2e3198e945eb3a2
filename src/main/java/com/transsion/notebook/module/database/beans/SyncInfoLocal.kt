/*
 * Records the local sync state of one item: which item it is (dataId, uuid), its category and
 * version, and integer flags for what must be synced and what already has been. dataType is read
 * as a bit set, and syncStatus is compared against it as a whole, so an item counts as synced only
 * when syncStatus equals dataType exactly. type() turns the category code into a short tag, and
 * equals and hashCode cover all twelve fields.
 */
package com.transsion.notebook.module.database.beans

import androidx.annotation.Keep

@Keep
data class SyncInfoLocal(
    var id: Int = 0,
    var dataId: Long = 0,
    var uuid: String? = null,
    var data: String? = null,
    var dataCategory: Int = 0,  // 0 note, 1 todo, 2 conf, 3 folder, 4 aiBg
    var dataType: Int = 1,      // bit flags, bit 2 set means it has a file path
    var dataVersion: Int = 0,
    var syncStatus: Int = 0,    // complete once it equals dataType
    var syncOperate: Int = 1,
    var syncType: Int = 1,
    var modifyTime: Long = 0,
    var syncTime: Long =  0,
) {

    fun isNote(): Boolean = dataCategory == 0

    /**
     * Tests the mask 2: dataType 3 gives true and the default dataType 1 gives false.
     */
    fun hasFilePath(): Boolean = (dataType and 2) == 2

    /**
     * Checks exact equality, not a subset. With dataType 3, a syncStatus of 1 is incomplete, and a
     * syncStatus with extra bits beyond dataType is incomplete too. Defaults of dataType 1 and
     * syncStatus 0 start out incomplete.
     */
    fun syncComplete(): Boolean = syncStatus == dataType

    override fun toString(): String {
        return "SyncInfoLocal(id=$id, dataId=$dataId, uuid=$uuid, data=$data, dataCategory=$dataCategory, dataType=$dataType, dataVersion=$dataVersion, syncStatus=$syncStatus, syncOperate=$syncOperate, syncType=$syncType, modifyTime=$modifyTime, syncTime=$syncTime)"
    }

    /**
     * Returns null for any category code outside 0 to 4; each tag has four letters, so a folder
     * gives "fold".
     */
    fun type(): String? {
        return when(dataCategory) {
            0 -> "note"
            1 -> "todo"
            2 -> "conf"
            3 -> "fold"
            4 -> "aibg"
            else -> null
        }
    }

    /**
     * Compares all twelve fields, including the nullable uuid and data.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SyncInfoLocal) return false

        if (id != other.id) return false
        if (dataId != other.dataId) return false
        if (uuid != other.uuid) return false
        if (data != other.data) return false
        if (dataCategory != other.dataCategory) return false
        if (dataType != other.dataType) return false
        if (dataVersion != other.dataVersion) return false
        if (syncStatus != other.syncStatus) return false
        if (syncOperate != other.syncOperate) return false
        if (syncType != other.syncType) return false
        if (modifyTime != other.modifyTime) return false
        if (syncTime != other.syncTime) return false

        return true
    }

    /**
     * Folds every field compared in equals with a 31 multiplier; a null uuid or null data adds 0.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + dataId.hashCode()
        result = 31 * result + (uuid?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + dataCategory.hashCode()
        result = 31 * result + dataType.hashCode()
        result = 31 * result + dataVersion.hashCode()
        result = 31 * result + syncStatus.hashCode()
        result = 31 * result + syncOperate.hashCode()
        result = 31 * result + syncType.hashCode()
        result = 31 * result + modifyTime.hashCode()
        result = 31 * result + syncTime.hashCode()
        return result
    }

}
