/*
 * Lists the download task states and maps stored ordinal numbers back to them.
 */
package com.transsion.cloud_download_sdk

enum class DownloadState {
    INIT,
    URL_CREATE,
    DOWNLOADING,
    PAUSED,
    CANCELLED,
    FINISH,
    ERROR,
    WAITING,
    PAUSED_AUTO;

    companion object {
        /**
         * Cached once because values() returns a new array on every call.
         */
        private val values = values()

        fun fromOrdinal(ordinal: Int): DownloadState? {
            return values.getOrNull(ordinal)
        }

        /**
         * Out-of-range ordinals such as -1 or 9 fall back to the default, which is INIT unless one
         * is given.
         */
        fun safeFromOrdinal(ordinal: Int, default: DownloadState = INIT): DownloadState {
            return fromOrdinal(ordinal) ?: default
        }
    }
}
