/*
 * Bit-flag state set: containsState needs all of the other mask's bits, while addState ORs them in
 * and removeState clears them, both mutating this.
 */
package com.transsion.notebook.module.sync.state

interface SyncState2 {
    var flags: Int

    fun containsState(state: SyncState2): Boolean {
        return (flags and state.flags) == state.flags
    }

    fun isEmptyState(): Boolean {
        return flags == 0
    }

    fun removeState(state: SyncState2): SyncState2 {
        flags = flags and state.flags.inv()
        return this
    }

    fun addState(state: SyncState2): SyncState2 {
        flags = flags or state.flags
        return this
    }
}
