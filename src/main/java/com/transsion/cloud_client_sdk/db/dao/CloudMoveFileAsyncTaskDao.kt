/*
 * Room access that records and removes move-file async tasks; these calls are blocking, not
 * suspend.
 */
package com.transsion.cloud_client_sdk.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.transsion.cloud_client_sdk.db.entity.CloudMoveFileAsyncTaskEntity

@Dao
interface CloudMoveFileAsyncTaskDao {
    /**
     * A row with the same primary key is overwritten instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addAsyncTask(task: CloudMoveFileAsyncTaskEntity)

    @Query("DELETE from cloud_move_file_async_task_entity where task_id= :taskId")
    fun removeAsyncTask(taskId: String)
}
