/*
 * Exposes one coroutine scope for callers to launch work in.
 */
package app.di

import kotlinx.coroutines.CoroutineScope

interface CoroutineScopeProvider {
    val scope: CoroutineScope
}
