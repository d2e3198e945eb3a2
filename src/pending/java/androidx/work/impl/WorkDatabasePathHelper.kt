package androidx.work.impl

import androidx.work.Logger

/**
 * Log tag for this file, built with the shared work log tag prefix.
 */
val tag: String = Logger.tagWithPrefix("WrkDbPathHelper")

// Files SQLite keeps next to the database file
val sidecarSuffixes = arrayOf("-journal", "-shm", "-wal")
