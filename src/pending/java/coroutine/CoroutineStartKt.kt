@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Runs the block in the caller's thread, with the completion's context installed,
 * until its first suspension point.
 */
fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
        receiver: R,
        completion: Continuation<T>
) {
    // The probe result, not the raw completion, is what gets resumed below.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // The completion's thread-context elements are installed on the caller's thread only while
        // the block runs up to its first suspension; the finally restores them even when the block
        // throws.
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // An exception thrown before the first suspension is delivered to the completion as a
        // failure and never reaches the caller.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // The block finished without suspending, so the result is delivered here. Otherwise the block
    // resumes the completion itself later.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Starts the block on this scope coroutine and returns its final state,
 * or [COROUTINE_SUSPENDED] when it has not completed yet.
 */
fun <T, R> ScopeCoroutine<T>.startInScopeOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // A thrown exception is wrapped so it completes the scope the same way a returned value
        // does.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // The block is done but children are still running, so the caller must suspend until they
    // finish.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}

/**
 * Like [startInScopeOrReturn], but a timeout raised by this very coroutine does not
 * propagate; the block's own result is returned instead.
 */
fun <T, R> ScopeCoroutine<T>.startInScopeOrReturnIgnoringTimeout(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val cause = state.cause
        // Only a timeout raised for this very coroutine is swallowed. Any other cause, including
        // an outer coroutine's timeout, is rethrown.
        if (cause !is TimeoutCancellationException || cause.coroutine !== this) throw cause
        // When the timeout is swallowed, the block's own outcome wins: its exception is rethrown,
        // otherwise its value is returned.
        if (result is CompletedExceptionally) throw result.cause
        return result
    }
    return state.unboxState()
}
