package app.di

import com.transsion.notebook.module.sync.data.SyncDataProcessor

/**
 * Shared minimal version until the start part brings the full component in: the sync processor
 * that the note DAO reports deletions and restores to.
 */
interface RepositoryComponent {
    val syncDataSource: SyncDataProcessor
}
