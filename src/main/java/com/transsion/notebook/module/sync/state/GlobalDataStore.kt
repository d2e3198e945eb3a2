package com.transsion.notebook.module.sync.state

/** The sync state store under the name its older callers use. */
typealias GlobalDataStore = SyncStateStore
