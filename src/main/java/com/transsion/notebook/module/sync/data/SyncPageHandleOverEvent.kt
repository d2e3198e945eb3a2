/*
 * Event pairing a sync state code with an optional uuid list, compared by value rather than
 * identity.
 */
package com.transsion.notebook.module.sync.data

class SyncPageHandleOverEvent(val state: Int, private val uuids: List<String>?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SyncPageHandleOverEvent) return false

        if (state != other.state) return false
        if (uuids != other.uuids) return false

        return true
    }

    override fun hashCode(): Int {
        var result = state
        // A null uuid list hashes to 0, matching equals, which treats two null lists as equal.
        result = 31 * result + (uuids?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SyncPageHandleOverEvent(state=$state, uuidsList=$uuids)"
    }

}
