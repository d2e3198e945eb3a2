/*
 * Holds the table and column names that both the schema string and the DAO queries use, so the two
 * stay in step.
 */
package com.transsion.cloud_download_sdk.v2.database

object TransferDBModel {
    object DownloadDB {
        const val table_name = "DownloadBlockInfo"
        const val id = "id"
        const val taskId = "taskId"
        const val offset = "offset"
        const val start = "start"
        const val end = "end"
    }
}
