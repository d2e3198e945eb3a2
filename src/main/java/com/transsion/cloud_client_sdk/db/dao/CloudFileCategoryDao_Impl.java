/*
 * Stores and reads per-user category rows, each holding a category name and a file count, in the
 * cloud_file_category_entity table through a Room database given once at construction. The batch
 * insert, the per-user delete and the sequence reset each run as a transactional coroutine call.
 * The delete and the reset reuse statements built in the constructor, and the insert reuses an
 * insertion adapter built there. Reads build a fresh bound query per call and run without a
 * transaction, but can be cancelled. updateCategories wraps the interface's own default logic in
 * one Room transaction, so the work it does through this DAO commits or rolls back together.
 */
package com.transsion.cloud_client_sdk.db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.transsion.cloud_client_sdk.db.entity.CloudFileCategoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the cloud_file_category_entity table. Each suspend method takes a Continuation and
 * returns whatever CoroutinesRoom hands back, not the result itself.
 */
public final class CloudFileCategoryDao_Impl implements CloudFileCategoryDao {
    /**
     * The single database that every query, statement and transaction here goes through.
     */
    private final RoomDatabase __db;

    /**
     * Built once and reused for every insert; it binds an entity's four fields into the prepared
     * INSERT OR REPLACE.
     */
    private final EntityInsertionAdapter<CloudFileCategoryEntity> __insertionAdapterOfCloudFileCategoryEntity;

    /**
     * Pooled DELETE for one user's rows, which must be acquired before each use and released after
     * it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Pooled statement that removes this table's entry from sqlite_sequence.
     */
    private final SharedSQLiteStatement __preparedStmtOfResetSequence;

    public CloudFileCategoryDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfCloudFileCategoryEntity = new EntityInsertionAdapter<CloudFileCategoryEntity>(database) {
            protected String createQuery() {
                // nullif turns an id of 0 into NULL, so a new entity whose id is still 0 lets
                // SQLite choose the key (when id is an integer primary key) instead of storing 0.
                // OR REPLACE makes an incoming row with an existing id overwrite the stored one.
                return "INSERT OR REPLACE INTO `cloud_file_category_entity` (`id`,`user_id`,`category`,`file_count`) VALUES (nullif(?, 0),?,?,?)";
            }

            // Indexes 1 to 4 follow the column order in the query above, and nullable strings go
            // through bindNull because bindString does not accept null.
            protected void bind(SupportSQLiteStatement statement, CloudFileCategoryEntity entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getUserId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUserId());
                }
                if (entity.getCategory() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getCategory());
                }
                statement.bindLong(4, entity.getFileCount());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "DELETE FROM cloud_file_category_entity WHERE user_id = ?";
            }
        };
        this.__preparedStmtOfResetSequence = new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "DELETE FROM sqlite_sequence WHERE name='cloud_file_category_entity'";
            }
        };
    }

    /**
     * Reports no type converters, since every column here is read and written as a plain number or
     * string.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public Object insertCategories(final List<CloudFileCategoryEntity> categories, Continuation<? super Unit> $completion) {
        // The true flag marks this call as a write, so CoroutinesRoom runs the callable on Room's
        // transaction executor.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                // One transaction around the whole list makes the batch all-or-nothing. If any row
                // fails, endTransaction runs without setTransactionSuccessful and rolls back the
                // rows already inserted. An empty list commits nothing.
                CloudFileCategoryDao_Impl.this.__db.beginTransaction();
                try {
                    CloudFileCategoryDao_Impl.this.__insertionAdapterOfCloudFileCategoryEntity.insert(categories);
                    CloudFileCategoryDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CloudFileCategoryDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    public Object deleteAll(final String userId, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = CloudFileCategoryDao_Impl.this.__preparedStmtOfDeleteAll.acquire();
                // A null userId binds NULL, and because user_id = NULL is never true in SQL, no
                // row is deleted.
                if (userId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, userId);
                }
                try {
                    CloudFileCategoryDao_Impl.this.__db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        CloudFileCategoryDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        CloudFileCategoryDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    // Releasing in finally returns the shared statement to the pool even when the
                    // delete throws, so later calls can acquire it again.
                    CloudFileCategoryDao_Impl.this.__preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Removing the sqlite_sequence entry restarts AUTOINCREMENT numbering, so once the table is
     * empty the next generated id starts again from 1. The table's own rows are left untouched.
     */
    public Object resetSequence(Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = CloudFileCategoryDao_Impl.this.__preparedStmtOfResetSequence.acquire();
                try {
                    CloudFileCategoryDao_Impl.this.__db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        CloudFileCategoryDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        CloudFileCategoryDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    CloudFileCategoryDao_Impl.this.__preparedStmtOfResetSequence.release(_stmt);
                }
            }
        }, $completion);
    }

    public Object getAll(String uid, Continuation<? super List<CloudFileCategoryEntity>> $completion) {
        // The query is acquired and bound on the caller's thread, then released in the callable's
        // finally block once the cursor has been read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cloud_file_category_entity WHERE user_id = ?", 1);
        if (uid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uid);
        }
        // false means this read runs without a transaction, and the cancellation signal lets the
        // query stop if the calling coroutine is cancelled.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<CloudFileCategoryEntity>>() {
            public List<CloudFileCategoryEntity> call() throws Exception {
                Cursor _cursor = DBUtil.query(CloudFileCategoryDao_Impl.this.__db, _statement, false, null);
                try {
                    // Column indexes are looked up once by name, so SELECT * is read correctly
                    // whatever the column order; a missing column throws.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    int _cursorIndexOfFileCount = CursorUtil.getColumnIndexOrThrow(_cursor, "file_count");
                    // The list is sized from the row count up front. Zero rows, or a null uid
                    // (which matches nothing), give an empty list.
                    List<CloudFileCategoryEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        CloudFileCategoryEntity _item;
                        int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        String _tmpUserId = null;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        String _tmpCategory = null;
                        if (_cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        }
                        int _tmpFileCount = _cursor.getInt(_cursorIndexOfFileCount);
                        _item = new CloudFileCategoryEntity(_tmpId, _tmpUserId, _tmpCategory, _tmpFileCount);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    public Object getCount(Continuation<? super Integer> $completion) {
        // Counts the rows of every user, unlike getAll, which filters by user_id. For example, two
        // users with 3 and 2 categories give 5.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM cloud_file_category_entity", 0);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<Integer>() {
            public Integer call() throws Exception {
                Cursor _cursor = DBUtil.query(CloudFileCategoryDao_Impl.this.__db, _statement, false, null);
                try {
                    Integer _tmpResult = null;
                    // The result stays null only when no row comes back or the value read is NULL.
                    if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                        _tmpResult = Integer.valueOf(_cursor.getInt(0));
                    }
                    return _tmpResult;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * The continuation supplied by withTransaction is what the default body suspends on, so its
     * work runs inside the transaction opened here.
     */
    public Object updateCategories(String uid, List<CloudFileCategoryEntity> list, Continuation<? super Unit> $completion) {
        // Runs the interface's default implementation inside a single transaction
        return RoomDatabaseKt.withTransaction(this.__db,
                (continuation) -> CloudFileCategoryDao.DefaultImpls.updateCategories(CloudFileCategoryDao_Impl.this, uid, list, continuation),
                $completion);
    }
}
