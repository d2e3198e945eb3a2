/*
 * Room queries for upload task rows in disk_upload, keyed by file_id for lookup and bulk delete.
 */
package com.transsion.cloud_upload_sdk.v2.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface DiskUploadDao {
    @Query("select * from disk_upload")
    fun getAllUploadTask(): List<DiskUploadEntity>

    /**
     * Returns null when no row has this file_id.
     */
    @Query("select * from disk_upload where file_id = :id limit 1")
    fun getUploadTask(id: String): DiskUploadEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(task: DiskUploadEntity): Long

    /**
     * Returns the number of rows changed, which is 0 when no row has the entity's primary key.
     */
    @Update
    fun update(task: DiskUploadEntity): Int

    @Query("delete from disk_upload where file_id in(:ids)")
    fun delete(ids: List<String>): Int
}
