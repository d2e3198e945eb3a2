/*
 * Room queries for download task rows in the disk_download table, looked up and deleted by
 * record_id.
 */
package com.transsion.cloud_upload_sdk.v2.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface DiskDownloadDao {
    /**
     * REPLACE overwrites the row when a task with the same record_id already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: DiskDownloadEntity)

    @Update
    fun update(item: DiskDownloadEntity)

    @Query("select * from disk_download order by create_time asc")
    fun getAllDownloadTask(): List<DiskDownloadEntity>

    @Query("select * from disk_download where record_id=:recordId")
    fun getDownloadTask(recordId: String): DiskDownloadEntity?

    @Query("delete from disk_download where record_id in(:itemIds)")
    fun deleteDownloadTasks(itemIds: List<String>): Int

    /**
     * Matches only rows whose state column is 3, and returns at most one row even if several share
     * the fileId.
     */
    @Query("select * from disk_download where file_Id=:fileId and state=3 limit 1")
    fun getDownloadFile(fileId: String): DiskDownloadEntity?
}
