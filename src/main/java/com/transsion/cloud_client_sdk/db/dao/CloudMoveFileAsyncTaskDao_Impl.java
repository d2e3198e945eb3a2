/*
 * Stores move-file async task records in the cloud_disk_move_file_async_task table; each holds a
 * task id, a file id, a list of file ids and a target parent id. Both methods are blocking calls,
 * and each is wrapped in its own transaction. addAsyncTask writes or replaces a record through a
 * reusable insertion adapter, and removeAsyncTask deletes by task id through a pooled shared
 * statement. The list of file ids is flattened into one string column by a converter held by this
 * instance.
 */
package com.transsion.cloud_client_sdk.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.transsion.cloud_client_sdk.db.converter.StringListConverter;
import com.transsion.cloud_client_sdk.db.entity.CloudMoveFileAsyncTaskEntity;

import java.util.Collections;
import java.util.List;

public final class CloudMoveFileAsyncTaskDao_Impl implements CloudMoveFileAsyncTaskDao {
    /**
     * Used in bind to turn getFileIds into the single string stored in file_ids; a null result is
     * stored as NULL.
     */
    private final StringListConverter __stringListConverter = new StringListConverter();

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<CloudMoveFileAsyncTaskEntity> __insertionAdapterOfCloudMoveFileAsyncTaskEntity;

    /**
     * Pooled DELETE by async_task_id, acquired and released around each removal.
     */
    private final SharedSQLiteStatement __preparedStmtOfRemoveAsyncTask;

    public CloudMoveFileAsyncTaskDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfCloudMoveFileAsyncTaskEntity = new EntityInsertionAdapter<CloudMoveFileAsyncTaskEntity>(database) {
            protected String createQuery() {
                // OR REPLACE makes a constraint conflict, such as a duplicate key, replace the
                // existing row with the new one.
                return "INSERT OR REPLACE INTO `cloud_disk_move_file_async_task` (`async_task_id`,`file_id`,`file_ids`,`target_parent_id`) VALUES (?,?,?,?)";
            }

            protected void bind(SupportSQLiteStatement statement, CloudMoveFileAsyncTaskEntity entity) {
                // Bind positions follow the column order of the insert query, and each absent
                // string is bound as NULL.
                if (entity.getAsyncTaskId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getAsyncTaskId());
                }
                if (entity.getFileId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getFileId());
                }
                String _tmp = CloudMoveFileAsyncTaskDao_Impl.this.__stringListConverter.fromList(entity.getFileIds());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                if (entity.getTargetParentId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getTargetParentId());
                }
            }
        };
        this.__preparedStmtOfRemoveAsyncTask = new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "DELETE FROM cloud_disk_move_file_async_task WHERE async_task_id=?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public void addAsyncTask(CloudMoveFileAsyncTaskEntity entity) {
        // Throws if called inside a suspending Room transaction, where this blocking call is not
        // allowed. It blocks, so call it away from the main thread.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // setTransactionSuccessful is reached only if the insert returns, so a failing insert
            // is rolled back by endTransaction.
            this.__insertionAdapterOfCloudMoveFileAsyncTaskEntity.insert(entity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public void removeAsyncTask(String asyncTaskId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfRemoveAsyncTask.acquire();
        // A null id binds NULL, and async_task_id = NULL matches no row, so nothing is deleted.
        if (asyncTaskId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, asyncTaskId);
        }
        try {
            this.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            // Released in finally so the shared statement goes back to the pool even if the delete
            // throws.
            this.__preparedStmtOfRemoveAsyncTask.release(_stmt);
        }
    }
}
