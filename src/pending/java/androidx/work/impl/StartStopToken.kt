package androidx.work.impl

import model.WorkGenerationalId

/**
 * Not a data class, so two tokens with the same id are never equal.
 */
class StartStopToken(
    /**
     * [WorkGenerationalId] of the [WorkSpec] associated with this token.
     */
    val id: WorkGenerationalId
)
