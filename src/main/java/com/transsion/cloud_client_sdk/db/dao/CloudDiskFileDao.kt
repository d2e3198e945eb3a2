/*
 * Room queries for cached cloud-disk file rows: listing a folder, lookups, upserts, deletes, and
 * status or parent changes for one id or many. Folder listings and clearDir only touch rows with
 * status 1, which restoreFile sets. trashFile sets status 2, so trashed rows stay stored but drop
 * out of listings.
 */
package com.transsion.cloud_client_sdk.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.transsion.cloud_client_sdk.db.entity.CloudFileEntity
import java.time.LocalDateTime

@Dao
interface CloudDiskFileDao {
    /**
     * Rows are sorted by type descending, then by sort_value descending within each type.
     */
    @Query("SELECT * FROM cloud_file_entity WHERE user_id= :userId AND parent_id= :id AND status = 1 ORDER BY type DESC,sort_value DESC")
    suspend fun getFileList(userId: String, id: String): List<CloudFileEntity>

    @Query("SELECT * FROM cloud_file_entity WHERE id= :fileId")
    suspend fun getFileById(fileId: String): CloudFileEntity

    @Query("SELECT * FROM cloud_file_entity WHERE id in (:fileIds)")
    suspend fun getFileByIds(fileIds: List<String>): List<CloudFileEntity>

    @Upsert
    suspend fun insertFile(file: CloudFileEntity)

    @Upsert
    suspend fun insertFiles(files: List<CloudFileEntity>)

    /**
     * Removes every child of the folder whatever its status, unlike clearDir, and returns the
     * number of rows deleted.
     */
    @Query("DELETE FROM cloud_file_entity WHERE parent_id= :id")
    suspend fun deleteDir(id: String): Int

    @Query("DELETE FROM cloud_file_entity WHERE status=1 AND parent_id= :id")
    suspend fun clearDir(id: String): Int

    @Query("DELETE FROM cloud_file_entity WHERE id= :fileId")
    suspend fun deleteFile(fileId: String): Int

    @Query("DELETE FROM cloud_file_entity WHERE id in (:ids)")
    suspend fun deleteFiles(ids: List<String>)

    @Query("UPDATE cloud_file_entity SET status=2 WHERE id= :id")
    suspend fun trashFile(id: String)

    @Query("UPDATE cloud_file_entity SET status=2 WHERE id in (:ids)")
    suspend fun trashFiles(ids: List<String>)

    @Query("UPDATE cloud_file_entity SET status=1 WHERE id= :id")
    suspend fun restoreFile(id: String)

    @Query("UPDATE cloud_file_entity SET status=1 WHERE id in (:ids)")
    suspend fun restoreFiles(ids: List<String>)

    @Query("UPDATE cloud_file_entity SET parent_id=:parentId WHERE id= :fileId")
    suspend fun moveFile(fileId: String, parentId: String)

    @Query("UPDATE cloud_file_entity SET parent_id=:parentId WHERE id in (:fileIds)")
    suspend fun moveFiles(fileIds: List<String>, parentId: String)

    /**
     * updateTime defaults to the moment of the call, so a caller passing only the id and name
     * still stamps the change.
     */
    @Query("UPDATE cloud_file_entity SET file_name=:name,update_time= :updateTime WHERE id=:fileId")
    suspend fun updateFileName(
        fileId: String,
        name: String,
        updateTime: LocalDateTime = LocalDateTime.now()
    )

    @Upsert
    suspend fun updateFiles(files: List<CloudFileEntity>)

    @Transaction
    suspend fun replaceFiles(
        dirId: String,
        files: List<CloudFileEntity>?
    ) {
        // Only status 1 children are deleted, so trashed children survive the refresh; the
        // transaction rolls the delete back if inserting fails.
        clearDir(dirId)
        // A null or empty list just leaves the folder with no status 1 children.
        if (!files.isNullOrEmpty()) {
            insertFiles(files)
        }
    }
}
