package app.di

import com.transsion.notebook.module.sync.state.SyncStateStore

/**
 * Implementers decide whether each read of syncState returns the same store.
 */
interface SyncStateComponent {
    val syncState: SyncStateStore
}
