package androidx.work.impl

import model.WorkGenerationalId
import model.WorkSpec
import model.generationalId

/**
 * Thread-safe set of [StartStopToken]s, keyed by [WorkGenerationalId].
 */
class StartStopTokens {
    /**
     * Guards every read and write of tokens, because a LinkedHashMap is not thread-safe by itself.
     */
    private val lock = Any()
    private val tokens: MutableMap<WorkGenerationalId, StartStopToken> =
        LinkedHashMap<WorkGenerationalId, StartStopToken>()

    /**
     * Returns true if there is a [StartStopToken] associated with the given
     * [WorkGenerationalId]
     */
    operator fun contains(id: WorkGenerationalId): Boolean {
        synchronized(lock) {
            return tokens.containsKey(id)
        }
    }

    /**
     * Removes the [StartStopToken] for the given [WorkGenerationalId] and returns it.
     */
    fun remove(id: WorkGenerationalId): StartStopToken? {
        synchronized(lock) {
            return tokens.remove(id)
        }
    }

    /**
     * Removes any tokens that might be associated with the given [WorkSpec.id].
     *
     * There *can* be multiple tokens, if there are multiple generations for the same ID.
     */
    fun removeByWorkSpecId(workSpecId: String): List<StartStopToken> {
        synchronized(lock) {
            // using LinkedHashMap to preserve order
            val result = LinkedHashMap<WorkGenerationalId, StartStopToken>()
            // Matches are collected first and removed afterwards, since removing during this
            // iteration would throw ConcurrentModificationException.
            for (entry in tokens.entries) {
                if (entry.key.workSpecId == workSpecId) {
                    result[entry.key] = entry.value
                }
            }
            for (workGenerationalId in result.keys) {
                tokens.remove(workGenerationalId)
            }
            // Copied out under the lock. Empty when no generation of workSpecId holds a token.
            val newList = result.values.toList()
            return newList
        }
    }

    /**
     * Returns either an existing [StartStopToken] for the [WorkGenerationalId] or a new one.
     */
    fun getOrCreate(id: WorkGenerationalId): StartStopToken {
        synchronized(lock) {
            // Repeated calls with the same id return the same token instance until it is removed.
            return tokens.getOrPut(id) { StartStopToken(id) }
        }
    }

    fun getOrCreateForSpec(spec: WorkSpec): StartStopToken {
        return getOrCreate(spec.generationalId())
    }
}
