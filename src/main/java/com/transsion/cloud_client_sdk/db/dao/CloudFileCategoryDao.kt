/*
 * Room queries for per-user file categories. updateCategories replaces one user's rows inside a
 * single transaction.
 */
package com.transsion.cloud_client_sdk.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.transsion.cloud_client_sdk.db.entity.CloudFileCategoryEntity

@Dao
interface CloudFileCategoryDao {
    @Query("SELECT * FROM cloud_file_category_entity WHERE user_id= :userId")
    suspend fun getAll(userId: String): List<CloudFileCategoryEntity>

    @Query("SELECT COUNT(1) FROM cloud_file_category_entity")
    suspend fun getCount(): Int

    @Insert(entity = CloudFileCategoryEntity::class)
    suspend fun insertCategories(categories: List<CloudFileCategoryEntity>)

    @Query("DELETE FROM cloud_file_category_entity WHERE user_id = :userId")
    suspend fun deleteAll(userId: String)

    @Query("DELETE FROM sqlite_sequence WHERE name = 'cloud_file_category_entity'")
    suspend fun resetSequence()

    @Transaction
    suspend fun updateCategories(
        userId: String,
        categories: List<CloudFileCategoryEntity>
    ) {
        deleteAll(userId)
        // getCount counts rows for all users, so the autoincrement sequence is reset only when the
        // whole table is empty, letting new ids start again from 1.
        if (getCount() == 0) {
            resetSequence()
        }
        insertCategories(categories)
    }
}
